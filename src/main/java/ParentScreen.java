import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The second mini-game (94/3/arg/2), opened by MessageHandler: it keeps the session key and the
 * 3-byte entries, paints them as a grid of cells, the arrows move the pick, fire sends it with PacketSender2.sendPickGameResult(key, pick) (94/4/key/2,
 * pick = 0-based index of the chosen entry) and goes back to the barn; the reward arrives as 94/5 (MessageHandler).
 */
public final class ParentScreen extends Component {
    private static final int columns = 3;
    private static ParentScreen instance;
    private static int key;
    private static Vector entries = new Vector();
    private int selected;

    public static ParentScreen getInstance() {
        if (instance == null) {
            instance = new ParentScreen();
        }
        return instance;
    }

    private ParentScreen() {
        this.rightCommand = new ShowMenuCommand2(this, "Thoát");
    }

    public static void loadResources() {
        entries = new Vector();
    }

    public static void startSession(byte sessionKey, int a, int b) {
        key = sessionKey;
        entries.removeAllElements();
    }

    public static void addEntry(byte a, byte b, byte c) {
        entries.addElement(new byte[]{a, b, c});
    }

    public final void finish() {
        this.selected = 0;
    }

    public final void paint(Graphics g) {
        int w = GameCanvas.screenWidth;
        int h = GameCanvas.screenHeight - UiManager.barHeight;
        g.setColor(0x2f6f1f);
        g.fillRect(0, 0, w, h);
        Resources.font.drawString(g, "Chọn một ô", w >> 1, 4, BitmapFont.centerAlign);
        int top = 8 + Resources.font.getGlyphHeight();
        int cellW = (w - 10) / columns;
        int cellH = Resources.font.getGlyphHeight() + 10;
        int count = entries.size();
        for (int i = 0; i < count; i++) {
            byte[] entry = (byte[]) entries.elementAt(i);
            int cx = 5 + (i % columns) * cellW;
            int cy = top + (i / columns) * (cellH + 4);
            g.setColor(i == this.selected ? 0xffcc00 : 0xffffff);
            g.fillRect(cx + 2, cy, cellW - 4, cellH);
            g.setColor(0);
            g.drawRect(cx + 2, cy, cellW - 5, cellH - 1);
            Resources.font.drawString(g, entry[0] + " " + entry[1] + " " + entry[2], cx + (cellW >> 1), cy + 5, BitmapFont.centerAlign);
        }
    }

    public final boolean handleKey(int keyCode) {
        int count = entries.size();
        switch (keyCode) {
            case -3:
                if (this.selected > 0) this.selected--;
                return true;
            case -4:
                if (this.selected < count - 1) this.selected++;
                return true;
            case -1:
                if (this.selected >= columns) this.selected -= columns;
                return true;
            case -2:
                if (this.selected + columns < count) this.selected += columns;
                return true;
            case -5:
                if (count > 0) {
                    PacketSender2.sendPickGameResult(key, this.selected);
                    new ShowHomeCommand(this, "Về chuồng").execute();
                }
                return true;
        }
        return true;
    }
}
