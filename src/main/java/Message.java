import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The barn shop ("Cửa hàng" in BarnScreen's menu), pushed by ServerMessageDispatcher once the 97/5 lists have
 * arrived. Three tabs: 0 animals (shopLists[0]), 1 food (shopLists[1]), 2 medicine (shopLists[2]).
 * List: [F] "Xem" opens the detail, [R] "Đóng" closes the shop. Detail: [F] "Mua"; animals [R] "Thôi",
 * food/medicine a quantity field with [L] "Trở về" (the right key then edits the field).
 */
public final class Message extends CarouselView {

    // current tab
    public int mode;
    public NumberField valueInput;

    // 1 = list, 2 = detail
    private int state;
    private ItemListWidget itemList;
    private ImageItem selectedImage;
    private NamedAction viewCommand;
    private NamedAction closeCommand;
    private NamedAction buyCommand;
    private NamedAction backCommand;
    private NamedAction cancelCommand;

    private static int popupX;
    private static int popupY;
    private static int popupWidth;
    private static int popupHeight;

    static {
        popupWidth = 192;
        if (popupWidth > GameCanvas.screenWidth) {
            popupWidth = 160;
        }
        popupHeight = GameCanvas.screenHeight - (UiManager.barHeight + 20);
        popupHeight = UiDrawing.alignToTile(popupHeight);
        popupX = GameCanvas.centerX - (popupWidth >> 1);
        popupY = (GameCanvas.screenHeight - UiManager.barHeight - popupHeight) >> 1;
    }

    public Message() {
        super(popupX, popupY, popupWidth, popupHeight, 40);
        viewCommand = new ReloadAction(this, "Xem");
        closeCommand = new RefreshAction(this, "\u0110\u00f3ng");
        buyCommand = new SaveChoiceAction(this, "Mua");
        backCommand = new ClosePanelAction(this, "Tr\u1edf v\u1ec1");
        cancelCommand = new RefreshPanelAction(this, "Th\u00f4i");
        setImages(new Image[]{Resources.carouselImage1, Resources.carouselImage2, Resources.carouselImage3});
        onMenu = new ConditionalCloseAction(this);
        onPrevious = new ResetStateAction(this);
        onNext = new ResetViewAction(this);
        setMode(0);
    }

    public final void reset() {
        resetToList();
        if (!itemList.isEmpty()) {
            focusChild();
        }
    }

    // loads the list of tab t
    public final void setType(int t) {
        setMode(t);
    }

    public final void setMode(int m) {
        mode = m;
        itemList = new ItemListWidget(5, 5, this.x - 10, this.y - this.barHeight - 10);
        Vector list = ServerMessageDispatcher.shopLists[m];
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                itemList.addItem((ImageItem) list.elementAt(i));
            }
        }
        child = itemList;
        resetToList();
    }

    public final void show(byte tab) {
        setSelectedIndex(tab);
        setMode(selectedIndex);
    }

    // previous tab
    public final void previousTab() {
        selectPrevious();
        mode = selectedIndex;
    }

    // next tab
    public final void nextTab() {
        selectNext();
        mode = selectedIndex;
    }

    private void resetToList() {
        state = 1;
        visible = false;
        leftCommand = null;
        fireCommand = itemList.isEmpty() ? null : viewCommand;
        rightCommand = closeCommand;
    }

    public final void update() {
        if (state == 2 && valueInput != null && mode != 0) {
            valueInput.update();
        }
        itemList.update();
    }

    public final void paint(Graphics g) {
        if (state != 2) {
            super.paint(g);
            return;
        }
        ImageItem item = selectedImage;
        WrappedText font = Resources.wrappedText;
        int lineHeight = font.getLineHeight();
        int lineStep = !UiManager.landscape && !UiManager.smallScreen ? lineHeight + 2 : lineHeight;
        int boxW = GameCanvas.screenWidth;
        int boxH = GameCanvas.screenHeight - UiManager.barHeight;
        if (!UiManager.smallScreen) {
            boxW -= 20;
            boxH -= 20;
        }
        g.translate(GameCanvas.screenWidth - boxW >> 1, GameCanvas.screenHeight - boxH - UiManager.barHeight >> 1);
        UiDrawing.drawOutlinedBox(0, 0, boxW, boxH, g);
        String title = item.imageName;
        int titleX = boxW - font.measureWidth(title) >> 1;
        g.setColor(0xffffff);
        UiDrawing.drawRoundBox(titleX - 4, 5, font.measureWidth(title) + 8, lineHeight + 4, g);
        Resources.boldFont.drawString(g, title, titleX, 7, 0);
        int rowY = 7 + (4 + Resources.boldFont.getGlyphHeight());
        UiDrawing.drawAvatar(g, 5, rowY, item);
        String priceText = "Gi\u00e1: " + TeaCipher.formatNumber(item.price);
        font.drawString(g, priceText, 39, rowY, 0);
        UiManager.getInstance().drawCoinIcon(g, 39 + font.measureWidth(priceText) + 5, rowY, 0);
        int y = item.image != null ? rowY + item.image.getHeight() + 5 : rowY + lineHeight + 5;
        if (item.subtitle != null && item.subtitle.length() > 0) {
            String[] lines = font.wrapParagraphs(item.subtitle, boxW - 20);
            for (int i = 0; i < lines.length; i++) {
                font.drawString(g, lines[i], 5, y, 0);
                y += lineStep;
            }
        }
        if (item.requiredLevel > EventDispatcher.currentPlayer.level) {
            Resources.smallFont.drawString(g, "C\u1ea5p \u0111\u1ed9 y\u00eau c\u1ea7u: " + item.requiredLevel, 5, y, 0);
            y += lineStep;
        }
        if (mode != 0) {
            y += 2;
            String label = "S\u1ed1 l\u01b0\u1ee3ng";
            int labelW = font.measureWidth(label);
            int labelX = boxW - (labelW + 5 + valueInput.width) >> 1;
            font.drawString(g, label, labelX, y, 0);
            valueInput.posX = labelX + labelW + 5;
            valueInput.posY = y + (lineHeight - valueInput.height >> 1);
            valueInput.paint();
        }
        g.translate(-g.getTranslateX(), -g.getTranslateY());
    }

    public final boolean handleKey(int keyCode) {
        // the shop is modal: no key goes on to the barn below it
        if (state != 2) {
            super.handleKey(keyCode);
            return true;
        }
        if (mode == 0) {
            return true;
        }
        switch (keyCode) {
            case -2: {
                int value = valueInput.getIntValue();
                if (value > 1) {
                    valueInput.setIntValue(value - 1);
                }
                break;
            }
            case -1:
                valueInput.setIntValue(valueInput.getIntValue() + 1);
                break;
            default:
                break;
        }
        valueInput.handleKey(keyCode);
        return true;
    }

    static ItemListWidget getItemList(Message m) {
        return m.itemList;
    }

    static void setSelectedImage(Message m, ImageItem item) {
        m.selectedImage = item;
    }

    // detail of the selected entry
    static void showSelectedImage(Message m) {
        if (m.selectedImage == null) {
            return;
        }
        m.state = 2;
        m.fireCommand = m.buyCommand;
        if (m.mode == 0) {
            m.visible = false;
            m.leftCommand = null;
            m.rightCommand = m.cancelCommand;
            return;
        }
        if (m.valueInput == null) {
            int width = Resources.textFont.measureWidth("00") + 10;
            int height = Resources.textFont.getGlyphHeight() + 4;
            m.valueInput = new NumberField(0, 0, width, height);
            m.valueInput.setMaxDigits(2);
        }
        m.valueInput.selected = true;
        m.valueInput.setIntValue(1);
        m.visible = true;
        m.leftCommand = m.backCommand;
        m.rightCommand = null;
    }

    // detail back to the list
    static void closePanel(Message m) {
        m.resetToList();
    }

    static ImageItem getSelectedImage(Message m) {
        return m.selectedImage;
    }
}
