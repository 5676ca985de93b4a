import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Per-tab "unread" indicators (friends, messages, requests, gifts): blinking tab icons in a screen corner.
 */
public final class EffectManager {

    private static EffectManager instance;

    private final boolean[] active = new boolean[4];
    private boolean blinkOn = true;
    private long lastBlink;

    public static EffectManager getInstance() {
        if (instance == null) {
            instance = new EffectManager();
        }
        return instance;
    }

    public void setUnread(int tab, boolean on) {
        active[tab] = on;
    }

    public void update() {
        long now = System.currentTimeMillis();
        if (now - lastBlink > 250L) {
            lastBlink = now;
            blinkOn = !blinkOn;
        }
    }

    public void reset() {
        for (int i = 0; i < active.length; i++) {
            active[i] = false;
        }
    }

    public void paint(Graphics g) {
        if (!blinkOn) {
            return;
        }
        int px = GameCanvas.screenWidth - 4;
        int py = 50;
        for (int i = active.length - 1; i >= 0; i--) {
            if (!active[i]) {
                continue;
            }
            Image icon = iconFor(i);
            int w = icon.getWidth();
            px -= w;
            g.drawImage(icon, px, py, Graphics.TOP | Graphics.LEFT);
            // red "new" dot on the icon's corner (the placeholder icons are blank)
            g.setColor(0xff3030);
            g.fillArc(px + w - 8, py, 8, 8, 0, 360);
            px -= 2;
        }
    }

    private static Image iconFor(int i) {
        switch (i) {
            case 0:
                return Resources.activityTabIcon;
            case 1:
                return Resources.messagesTabIcon;
            case 2:
                return Resources.giftsTabIcon;
            default:
                return Resources.friendRequestsTabIcon;
        }
    }
}
