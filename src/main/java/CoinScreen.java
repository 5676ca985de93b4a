/*
 * Shows a scrollable list of RecordStoreUtil entries, each drawn as an icon plus its text, under a
 * titled top bar, with a white box around the selected row. The instance is a lazily created
 * singleton. setItems must supply the Vector before paint, handleKey or confirmSelection run.
 * reset sets the viewport size and puts the selection back on row 0. handleKey and reset move
 * selectedIndex and then call scrollToSelection, which only sets targetPos. confirmSelection acts
 * on the selected entry according to its flag.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CoinScreen
extends Component {
    private int selectedIndex;
    private Vector items;
    private Image coinIcon;
    private BitmapFont textFont;
    private Image background;
    private int padding;
    private int topOffset;
    private int clipTop;
    /**
     * Static and set by the constructor to the larger of the font's glyph height and the icon
     * height; rows are laid out on a stride of rowHeight + 6.
     */
    private static int rowHeight;
    private String title;
    /**
     * Built once in the static initializer; showMessage dismisses it before showing its own
     * message.
     */
    public static Dialog loadingForm;
    private static CoinScreen instance;

    public static CoinScreen getInstance() {
        if (instance == null) {
            instance = new CoinScreen();
        }
        return instance;
    }

    private CoinScreen() {
        this.textFont = Resources.smallFont;
        this.background = Resources.tileImage;
        this.padding = 10;
        try {
            this.coinIcon = Resources.loadImage("/coin.dat");
        }
        catch (java.io.IOException e) {
        }
        this.leftCommand = null;
        this.fireCommand = new OkCommand(this, "N\u1ea1p");
        this.rightCommand = new CloseCommand(this, "\u0110\u00f3ng");
        CoinScreen.rowHeight = this.textFont.getGlyphHeight() > this.coinIcon.getHeight() ? this.textFont.getGlyphHeight() : this.coinIcon.getHeight();
        this.title = "Qu\u1ea3n l\u00fd coin";
    }

    public final void reset() {
        this.pos = 0;
        // x and y serve as the width and height of the list viewport; with a 240x320 screen and
        // barHeight 20, x = 220 and y = 320 - 20 - 20 = 280.
        this.x = GameCanvas.screenWidth - 2 * this.padding;
        this.topOffset = UiManager.barHeight;
        this.y = GameCanvas.screenHeight - UiManager.barHeight - this.topOffset;
        this.clipTop = this.topOffset;
        this.selectedIndex = 0;
        this.scrollToSelection();
    }

    protected final void confirmSelection() {
        // flag selects the action: 0 sends an SMS, 1 opens a serial/PIN form, and any other value
        // only shows a message.
        RecordStoreUtil record = (RecordStoreUtil)this.items.elementAt(this.selectedIndex);
        String s = EventDispatcher.currentPlayer.name.trim();
        switch (record.flag) {
            case 0: {
                UiManager.getInstance().showPendingDialog();
                NetworkClient2.sendSms(new StringBuffer().append(record.extra).append(s).toString(), new StringBuffer().append("sms://").append(record.note).toString(), new SmsSuccessListener(this, record, s), new SmsFailureListener(this));
                break;
            }
            case 1: {
                // The form is screenWidth - 20 wide with left = 10, so it sits 10 px from both
                // edges; each field is 20 px narrower than the form and one glyph plus 10 px tall.
                Dialog form = new Dialog(0, record.text, false);
                form.left = 10;
                form.width = GameCanvas.screenWidth - 20;
                ScrollMessage serialField = new ScrollMessage();
                serialField.height = Resources.smallFont.getGlyphHeight() + 10;
                serialField.width = form.width - 20;
                form.addField("Serial", serialField);
                ScrollMessage pinField = new ScrollMessage();
                pinField.height = Resources.smallFont.getGlyphHeight() + 10;
                pinField.width = form.width - 20;
                form.addField("Pin", pinField);
                // PayListener gets the form, the record and both fields, so it can read Serial and
                // Pin when fired.
                form.fireCommand = new PayListener(this, "N\u1ea1p", form, record, serialField, pinField);
                UiManager.getInstance().showDialog(form);
                break;
            }
            default: {
                UiManager.getInstance().showMessage("Kh\u00f4ng h\u1ed7 tr\u1ee3 ph\u01b0\u01a1ng th\u1ee9c n\u00e0y.");
            }
        }
    }

    /**
     * Stores the caller's Vector itself; later changes the caller makes to it show up in paint and
     * in key handling.
     */
    public final void setItems(Vector items) {
        this.items = items;
    }

    public final void paint(Graphics graphics) {
        UiDrawing.drawTopBar(graphics, UiManager.barHeight);
        Resources.mainFont.drawAligned(graphics, this.title, GameCanvas.centerX, 3, BitmapFont.alignCenter);
        // The clip and the translation make y = 0 the top of the list area, so row positions below
        // are relative to the bar.
        graphics.setClip(0, this.clipTop, GameCanvas.screenWidth, this.y);
        graphics.translate(0, this.clipTop);
        // Ceiling division so partial tiles still cover the edge: 240 px with 32 px tiles gives
        // 240 % 32 = 16, so 7 + 1 = 8 columns.
        int columns = GameCanvas.screenWidth % this.background.getWidth() == 0 ? GameCanvas.screenWidth / this.background.getWidth() : GameCanvas.screenWidth / this.background.getWidth() + 1;
        int rows = this.y % this.background.getHeight() == 0 ? this.y / this.background.getHeight() : this.y / this.background.getHeight() + 1;
        int width = this.background.getWidth();
        int height = this.background.getHeight();
        for (int col = 0; col < columns; ++col) {
            for (int row = 0; row < rows; ++row) {
                graphics.drawImage(this.background, width * col, height * row, 0);
            }
        }
        int size = this.items.size();
        for (int index = 0; index < size; ++index) {
            // Each row sits rowHeight + 6 below the previous one, shifted by the scroll offset
            // pos; with rowHeight 16 and pos 0, row 3 starts at y = 66.
            int rowY = (CoinScreen.rowHeight + 6) * index + this.pos;
            // Anchor 20 is Graphics.TOP | Graphics.LEFT (16 | 4).
            graphics.drawImage(this.coinIcon, this.padding, rowY, 20);
            int iconWidth = this.coinIcon.getWidth();
            RecordStoreUtil record = (RecordStoreUtil)this.items.elementAt(index);
            this.textFont.drawString(graphics, record.text, this.padding + iconWidth + 3, rowY, BitmapFont.alignStart);
            if (index != this.selectedIndex) continue;
            graphics.setColor(0xFFFFFF);
            // The box starts 3 px left of and above the row and is rowHeight + 5 tall, inside the
            // 6 px gap between rows.
            graphics.drawRect(this.padding - 3, rowY - 3, this.x + 5, CoinScreen.rowHeight + 5);
        }
    }

    /**
     * -2 advances and wraps from the last row to the first, -1 goes back and wraps from the first
     * row to the last; every key, handled or not, returns true.
     */
    public final boolean handleKey(int key) {
        switch (key) {
            case -2: {
                if (this.selectedIndex < this.items.size() - 1) {
                    ++this.selectedIndex;
                } else {
                    this.selectedIndex = 0;
                }
                this.scrollToSelection();
                break;
            }
            case -1: {
                if (this.selectedIndex > 0) {
                    --this.selectedIndex;
                } else {
                    this.selectedIndex = this.items.size() - 1;
                }
                this.scrollToSelection();
            }
        }
        return true;
    }

    private void scrollToSelection() {
        this.targetPos = this.pos;
        // rowTop includes the 3 px box margin. With rowHeight 16, y 280, pos 0 and selectedIndex
        // 12: rowTop = 22 * 12 - 3 = 261 and 261 + 22 = 283 > 280, so targetPos becomes -3. A row
        // above the top shifts targetPos down by -rowTop.
        int rowTop = (CoinScreen.rowHeight + 6) * this.selectedIndex + this.pos - 3;
        int rowSpan = CoinScreen.rowHeight + 6;
        if (rowTop < 0) {
            this.targetPos -= rowTop;
            return;
        }
        if (rowTop + rowSpan > this.y) {
            this.targetPos -= rowTop + rowSpan - this.y;
        }
    }

    public final void update() {
        this.animate();
    }

    public static void showMessage(String message) {
        // Closes loadingForm first so the message does not appear behind it.
        UiManager.getInstance().dismissDialog(loadingForm);
        UiManager.getInstance().showMessage(message);
    }

    static {
        loadingForm = new Dialog(0, "\u0110ang g\u1eedi th\u00f4ng tin n\u1ea1p ti\u1ec1n...", false);
    }
}
