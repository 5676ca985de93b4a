import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Popup message box: wrapped text, optional extra lines and input rows, and a busy spinner.
 * Geometry follows the Component convention: x = width, y = height.
 */
public class Dialog extends Component {

    private static final int margin = 8;
    private static final int gap = 4;
    // offsets of the busy spinner's eight dots from its centre
    private static final int[] spinnerDotX = { 0, 5, 7, 5, 0, -5, -7, -5 };
    private static final int[] spinnerDotY = { -7, -5, 0, 5, 7, 5, 0, -5 };

    private String text;
    private boolean busy;
    private String[] textLines;
    private Vector extraLines = new Vector();
    private Vector children = new Vector();
    private Vector labels = new Vector();
    private int selectedIndex;
    private int spinFrame;
    private int lastScreenW = -1;

    public Dialog(int type, String text, boolean busy) {
        this.text = text;
        this.busy = busy;
        this.left = 10;
        this.x = GameCanvas.screenWidth - 20;
        this.width = this.x;
        if (!busy) {
            this.rightCommand = new DismissAlertCommand(this, "\u0110\u00f3ng");
        }
        relayout();
    }

    public static Vector getChildren(Dialog dialog) {
        return dialog.children;
    }

    public static int getSelectedIndex(Dialog dialog) {
        return dialog.selectedIndex;
    }

    public void setContent(String label, Widget widget) {
        addLine(label, widget);
    }

    public void addField(String label, Widget widget) {
        addLine(label, widget);
    }

    public void addLine(String label, Widget widget) {
        if (widget == null) {
            if (label != null) {
                addLine(label);
            }
            return;
        }
        widget.selected = children.isEmpty();
        children.addElement(widget);
        labels.addElement(label);
        rightCommand = new SelectItemAction(this, "X\u00f3a");
        leftCommand = new DismissNoticeCommand(this, "Th\u00f4i");
        relayout();
    }

    public void addLine(String line) {
        if (line != null) {
            extraLines.addElement(line);
        }
        relayout();
    }

    private int innerWidth() {
        return dialogWidth() - 2 * margin;
    }

    private static int dialogWidth() {
        return GameCanvas.screenWidth - 20;
    }

    private void relayout() {
        WrappedText f = Resources.font;
        int lineH = f == null ? 16 : f.getGlyphHeight() + 2;
        int w = innerWidth();
        if (w < 20) {
            w = 20;
        }
        textLines = f == null || text.length() == 0 ? new String[0] : f.wrapParagraphs(text, w);
        int h = margin + textLines.length * lineH;
        for (int i = 0; i < extraLines.size(); i++) {
            String line = (String) extraLines.elementAt(i);
            h += (f == null || line.length() == 0 ? 1 : f.wrapParagraphs(line, w).length) * lineH;
        }
        if (busy) {
            h += 20;
        }
        for (int i = 0; i < children.size(); i++) {
            Widget c = (Widget) children.elementAt(i);
            if (labels.elementAt(i) != null) {
                h += lineH;
            }
            h += c.height + gap;
        }
        h += margin;
        this.y = h;
        this.top = top();
    }

    private int top() {
        int t = (GameCanvas.screenHeight - UiManager.barHeight - y) / 2;
        return t < 0 ? 0 : t;
    }

    public void update() {
        spinFrame = (spinFrame + 1) % 8;
        for (int i = 0; i < children.size(); i++) {
            ((Widget) children.elementAt(i)).update();
        }
    }

    public boolean handleKey(int key) {
        if (children.isEmpty()) {
            return true;
        }
        if (key == -1 || key == -2) {
            int n = children.size();
            selectedIndex = key == -1 ? (selectedIndex + n - 1) % n : (selectedIndex + 1) % n;
            for (int i = 0; i < n; i++) {
                ((Widget) children.elementAt(i)).selected = i == selectedIndex;
            }
            return true;
        }
        ((Widget) children.elementAt(selectedIndex)).handleKey(key);
        return true;
    }

    public void onPointer(int px, int py) {
        for (int i = 0; i < children.size(); i++) {
            Widget c = (Widget) children.elementAt(i);
            if (px >= c.posX && px < c.posX + c.width && py >= c.posY && py < c.posY + c.height) {
                selectedIndex = i;
                for (int j = 0; j < children.size(); j++) {
                    ((Widget) children.elementAt(j)).selected = j == i;
                }
                c.openEditor();
                return;
            }
        }
    }

    public void paint(Graphics g) {
        if (UiManager.currentScreen() == this) {
            // painted as a root screen: fill the background first
            g.setColor(0x0099ff);
            g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        }
        relayoutIfNeeded();
        WrappedText f = Resources.font;
        int left = 10;
        int w = dialogWidth();
        int top = top();
        this.top = top;
        UiDrawing.drawOutlinedBox(left, top, w, y, g);
        if (f == null) {
            return;
        }
        int lineH = f.getGlyphHeight() + 2;
        int cx = left + (w >> 1);
        int ty = top + margin;
        for (int i = 0; i < textLines.length; i++) {
            f.drawString(g, textLines[i], cx, ty, BitmapFont.centerAlign);
            ty += lineH;
        }
        for (int i = 0; i < extraLines.size(); i++) {
            String line = (String) extraLines.elementAt(i);
            String[] parts = line.length() == 0 ? new String[] { "" } : f.wrapParagraphs(line, innerWidth());
            for (int k = 0; k < parts.length; k++) {
                f.drawString(g, parts[k], left + margin, ty, BitmapFont.leftAlign);
                ty += lineH;
            }
        }
        if (busy) {
            int sx = cx;
            int sy = ty + 8;
            for (int i = 0; i < 8; i++) {
                int dx = spinnerDotX[i];
                int dy = spinnerDotY[i];
                g.setColor(i == spinFrame ? 0xffffff : 0x004488);
                g.fillRect(sx + dx - 1, sy + dy - 1, 3, 3);
            }
            ty += 20;
        }
        for (int i = 0; i < children.size(); i++) {
            Widget c = (Widget) children.elementAt(i);
            String label = (String) labels.elementAt(i);
            if (label != null) {
                f.drawString(g, label, left + margin, ty, BitmapFont.leftAlign);
                ty += lineH;
            }
            c.posX = left + margin;
            c.posY = ty;
            c.width = innerWidth();
            Graphics saved = GameCanvas.graphics;
            GameCanvas.graphics = g;
            c.paint();
            GameCanvas.graphics = saved;
            ty += c.height + gap;
        }
    }

    private void relayoutIfNeeded() {
        if (lastScreenW != GameCanvas.screenWidth) {
            lastScreenW = GameCanvas.screenWidth;
            relayout();
        }
    }
}
