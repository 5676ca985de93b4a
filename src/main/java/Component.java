/*
 * Base class for screen elements. Subclasses supply paint and handleKey, and each update call runs
 * animate, which eases pos toward targetPos. The left, fire and right command slots start out
 * null. getWaitDialog builds a wait dialog on first use and returns that same dialog on every
 * later call.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Component
{

    public Component()
    {
        visible = false;
        leftCommand = null;
        fireCommand = null;
        rightCommand = null;
    }

    public abstract void paint(Graphics graphics);

    public void onShow()
    {
    }

    public void reset()
    {
        pos = 0;
    }

    public void update()
    {
        animate();
    }

    public void onPointer(int i, int j)
    {
    }

    // Eases pos toward targetPos; speed keeps the fractional remainder in its low 4 bits
    public void animate()
    {
        if(pos != targetPos)
        {
            // The shift applies to the difference. For example, pos 0 and target 10 give step 40,
            // speed 40, pos 2 and speed 8; the next call gives step 32, speed 40 and pos 4.
            step = targetPos - pos << 2;
            speed += step;
            pos += speed >> 4;
            speed &= 0xf;
        }
    }

    public abstract boolean handleKey(int i);

    public final Dialog getWaitDialog()
    {
        if(waitDialog == null)
        {
            // Built on the first request and cached in the field; its right command is a
            // ConfirmCommand bound to this component.
            waitDialog = new Dialog(0, "Xin chờ giây lát...", true);
            waitDialog.rightCommand = new ConfirmCommand(this, "Thôi");
        }
        return waitDialog;
    }

    /**
     * Returns the cached field without creating the dialog, so the result is null until
     * getWaitDialog has run.
     */
    static Dialog waitDialogOf(Component component)
    {
        return component.waitDialog;
    }

    public boolean visible;
    public NamedAction leftCommand;
    public NamedAction fireCommand;
    public NamedAction rightCommand;
    public int x;
    public int y;
    public int pos;
    public int targetPos;
    public int step;
    public int speed;
    public int width;
    public int left;
    public int top;
    private Dialog waitDialog;
    public boolean active;
    public boolean pressed;
}
