import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A barn product waiting to be harvested: its icon at a map position with the count beside it, a rising "+n" when
 * more arrive (BarnScreen.setValue), and a flight to the store (BarnScreen.refresh) after which it is hidden and empty until more arrive.
 */
public final class ItemSprite extends ImageUtil {

    public int itemId;
    public int count;
    public boolean shown = true;

    private final BarnScreen owner;
    private String floatText;
    private long floatStart;
    private boolean flying;
    private int targetX;
    private int targetY;
    private int homeX;
    private int homeY;
    private long flyStart;

    public ItemSprite(Image image, BarnScreen owner) {
        super(image);
        this.owner = owner;
    }

    public final void paintItem(Graphics g) {
        int sx = x - owner.scrollX;
        int sy = y - owner.pos;
        if (image != null) {
            g.drawImage(image, sx, sy, 0);
        } else {
            g.setColor(128, 128, 128);
            g.fillRect(sx, sy, 14, 14);
        }
        int w = image != null ? image.getWidth() : 14;
        if (!flying) {
            Resources.numberFont.drawString(g, "x" + count, sx + w + 2, sy, 0);
        }
        if (floatText != null) {
            int rise = (int) ((System.currentTimeMillis() - floatStart) / 40L);
            Resources.numberFont.drawString(g, floatText, sx + w + 2, sy - 10 - rise, 0);
        }
    }

    public final void update(long now) {
        if (floatText != null && now - floatStart > 1000L) {
            floatText = null;
        }
        if (flying) {
            int dx = targetX - x;
            int dy = targetY - y;
            if ((dx > -4 && dx < 4 && dy > -4 && dy < 4) || now - flyStart > 3000L) {
                x = homeX;
                y = homeY;
                count = 0;
                flying = false;
                shown = false;
                return;
            }
            x += step(dx);
            y += step(dy);
        }
    }

    private static int step(int d) {
        if (d / 4 != 0) {
            return d / 4;
        }
        return d > 0 ? 1 : (d < 0 ? -1 : 0);
    }

    public final void showAddedCount(byte n) {
        shown = true;
        floatText = "+" + n;
        floatStart = System.currentTimeMillis();
    }

    public final void moveTo(int tx, int ty) {
        homeX = x;
        homeY = y;
        targetX = tx;
        targetY = ty;
        flying = true;
        flyStart = System.currentTimeMillis();
    }
}
