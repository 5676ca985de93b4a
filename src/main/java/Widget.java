import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * One-line text-input field (base of ScrollMessage and NumberField).
 * Keys: digits use multi-tap letters (style 1: digits only), printable characters typed on a
 * keyboard are inserted as they are, -3/-4 move the caret, -7/-8 delete, '#' opens the native editor.
 * Style 2 masks the text with '*'.
 */
public class Widget extends Box {

    public static int platform;

    private static final String[] keyChars = {
        " 0", ".,?!@-_1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"
    };
    private static final int hold = 8;
    private static final long tapMs = 900L;

    public WrappedText font;
    public WrappedText font2;
    public int fillColor = 0xffffff;
    public int borderColor = 0x787878;
    public int activeColor = 0x6d92ff;
    public int inactiveColor = 0x6d92ff;
    public int lineLimit;
    public int alignment;
    public int maxLength = 40;
    public int textX = 4;
    public int textHeight;
    public int state;
    public int holdTicks;
    public int blinkTick;
    public int cursorPos;
    public int style;

    private StringBuffer text = new StringBuffer();
    private int lastKey = -1000;
    private int tapIndex;
    private long lastTapTime;

    public Widget(WrappedText font, WrappedText font2) {
        this(0, 0, 0, font.getGlyphHeight() + 10, font, font2);
    }

    public Widget(int x, int y, int w, int h, WrappedText font, WrappedText font2) {
        super(x, y, w, h);
        this.font = font;
        this.font2 = font2;
        this.textHeight = font.getGlyphHeight();
    }

    public static void setPlatform(int p) {
        platform = p;
    }

    public String getText() {
        return text.toString();
    }

    public void setText(String s) {
        text = new StringBuffer(s == null ? "" : s);
        cursorPos = text.length();
        state = 0;
        holdTicks = 0;
        lastKey = -1000;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setMaxDigits(int n) {
        maxLength = n;
    }

    private void commit() {
        state = 0;
        holdTicks = 0;
        lastKey = -1000;
    }

    private void insert(char c) {
        if (text.length() >= maxLength) {
            return;
        }
        text.insert(cursorPos, c);
        cursorPos++;
    }

    public boolean handleKey(int key) {
        int fire = platform == 1 ? -20 : -5;
        if (key >= 48 && key <= 57) {
            if (style == 1) {
                commit();
                insert((char) key);
                return true;
            }
            String chars = keyChars[key - 48];
            tick();
            if (state == 1 && key == lastKey && cursorPos > 0) {
                tapIndex = (tapIndex + 1) % chars.length();
                text.setCharAt(cursorPos - 1, chars.charAt(tapIndex));
            } else {
                commit();
                if (text.length() >= maxLength) {
                    return true;
                }
                tapIndex = 0;
                insert(chars.charAt(0));
                state = 1;
                lastKey = key;
            }
            holdTicks = hold;
            lastTapTime = System.currentTimeMillis();
            return true;
        }
        switch (key) {
            case -3:
                commit();
                if (cursorPos > 0) {
                    cursorPos--;
                }
                return true;
            case -4:
                commit();
                if (cursorPos < text.length()) {
                    cursorPos++;
                }
                return true;
            case -7:
            case -8:
            case 8:
                commit();
                if (cursorPos > 0) {
                    text.deleteCharAt(cursorPos - 1);
                    cursorPos--;
                }
                return true;
            case 35:
                commit();
                new ScreenRefreshAction(this, "#").execute();
                return true;
            case 42:
                if (style == 1) {
                    return true;
                }
                // toggles the case of the character before the caret
                commit();
                if (cursorPos > 0) {
                    char c = text.charAt(cursorPos - 1);
                    char u = Character.toUpperCase(c);
                    text.setCharAt(cursorPos - 1, u == c ? Character.toLowerCase(c) : u);
                }
                return true;
            default:
                break;
        }
        if (key == fire) {
            return false;
        }
        if (key >= 32 && key != 127 && style != 1) {
            // a character typed on a full keyboard
            commit();
            insert((char) key);
            return true;
        }
        return false;
    }

    public void update() {
        tick();
        animate();
    }

    /** Time based, so it works whichever of update()/animate()/paint() the owner calls each frame. */
    private void tick() {
        long now = System.currentTimeMillis();
        blinkTick = (int) (now / 100L);
        if (state == 1) {
            long left = tapMs - (now - lastTapTime);
            if (left <= 0) {
                commit();
            } else {
                holdTicks = (int) (left / 100L) + 1;
            }
        }
    }

    public void animate() {
    }

    private String shownText() {
        if (style != 2) {
            return text.toString();
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            sb.append(state == 1 && i == cursorPos - 1 ? text.charAt(i) : '*');
        }
        return sb.toString();
    }

    public void paint() {
        Graphics g = GameCanvas.graphics;
        tick();
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        g.setColor(fillColor);
        g.fillRect(posX + 1, posY + 1, width - 1, height - 1);
        g.setColor(selected ? activeColor : borderColor);
        g.drawRect(posX, posY, width, height);
        if (selected) {
            g.drawRect(posX + 1, posY + 1, width - 2, height - 2);
        }
        g.clipRect(posX + 2, posY + 1, width - 3, height - 1);
        String shown = shownText();
        int caretX = font.measureWidth(shown.substring(0, cursorPos));
        int avail = width - textX - 6;
        int shift = caretX > avail ? caretX - avail : 0;
        int ty = posY + ((height - font.getGlyphHeight()) >> 1);
        font.drawString(g, shown, posX + textX - shift, ty, BitmapFont.leftAlign);
        if (selected && (state == 1 || (blinkTick / 5) % 2 == 0)) {
            g.setColor(0x646464);
            g.fillRect(posX + textX - shift + caretX - 1, posY + ((height - textHeight) >> 1) + 1, 1, textHeight);
        }
        g.setClip(cx, cy, cw, ch);
    }

    public void onBlur() {
        paint();
    }

    public boolean isFocusable() {
        openEditor();
        return true;
    }

    /** Opens the native TextBox editor pre-filled with the current text. */
    public void openEditor() {
        commit();
        GameCanvas canvas = GameCanvas.getInstance();
        int constraints = style == 1 ? TextField.NUMERIC : TextField.ANY;
        if (style == 2) {
            constraints |= TextField.PASSWORD;
        }
        int max = maxLength > 0 ? maxLength : 40;
        String current = getText();
        if (current.length() > max) {
            current = current.substring(0, max);
        }
        TextBox box;
        try {
            box = new TextBox("", current, max, constraints);
        } catch (IllegalArgumentException e) {
            box = new TextBox("", "", max, constraints);
        }
        box.addCommand(new Command("OK", Command.OK, 1));
        box.addCommand(new Command("Th\u00f4i", Command.BACK, 2));
        box.setCommandListener(new TextBoxListener(this, box));
        Display.getDisplay(canvas.midlet).setCurrent(box);
    }

    public void onTextEntered(String s) {
        setText(s);
    }
}
