/**
 * Callbacks for a frame tick, key presses, pointer releases and painting.
 */
public interface Listener
{

    public abstract void tick();

    public abstract void keyPressed(int keyCode);

    public abstract void pointerReleased(int x, int y);

    public abstract void paint();
}
