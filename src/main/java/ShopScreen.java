/*
 * Runs a single shop popup in two states: state 1 shows the carousel's item list, and state 2
 * shows one item's details with a quantity picker. setItems fills the list, openDetail moves to
 * state 2, and tryBuy checks money before asking for confirmation. paint, update and handleKey
 * each branch on state. In state 1 they defer to the list or to CarouselView; in state 2 they
 * drive the picker and the detail view. The soft-key commands are swapped on each state change:
 * view and close in the list, back and buy in the detail view.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ShopScreen extends CarouselView {

    // 1 = item list, 2 = item detail
    private int state;
    boolean awaitingItems;
    /**
     * Created on the first openDetail and reused after that; paint moves it to a new position on
     * every frame.
     */
    NumberField quantityPicker;
    /**
     * Set by openDetail and read by paint while state is 2.
     */
    ImageSprite selectedItem;
    private ItemListWidget itemList;
    private NamedAction viewCommand = null;
    private NamedAction closeCommand = null;
    private NamedAction buyCommand = null;

    /**
     * Popup geometry is computed once in the static initializer and shared by the single instance,
     * which passes it to the CarouselView constructor.
     */
    private static int popupX;
    private static int popupY;
    private static int popupWidth;
    private static int popupHeight;

    private static ShopScreen instance;
    private NamedAction defaultCommand = null;
    private NamedAction backCommand = null;
    private NamedAction extraCommand = null;

    static {
        // A 192-pixel popup that would be wider than the screen falls back to 160 pixels.
        popupWidth = 192;
        if (popupWidth > GameCanvas.screenWidth) {
            popupWidth = 160;
        }

        // The height is the screen minus the bar and a 20-pixel margin, snapped by alignToTile.
        // For example, screenHeight 320 and barHeight 30 give 270 before snapping.
        popupHeight = UiManager.barHeight + 20;
        popupHeight = GameCanvas.screenHeight - popupHeight;
        popupHeight = UiDrawing.alignToTile(popupHeight);

        // Centres the popup horizontally, and vertically within the area above the bar.
        popupX = GameCanvas.centerX - (popupWidth >> 1);
        popupY = (GameCanvas.screenHeight - UiManager.barHeight - popupHeight) >> 1;
    }

    /**
     * The instance is built on the first call, and later calls return the same object.
     */
    public static ShopScreen getInstance() {
        if (instance == null) {
            instance = new ShopScreen();
        }
        return instance;
    }

    private ShopScreen() {
        super(popupX, popupY, popupWidth, popupHeight, 40);
        this.defaultCommand = null;
        this.viewCommand = new PickUpAction(this, "Xem");
        this.closeCommand = new SyncAction(this, "Đóng");
        this.backCommand = new ReturnAction(this, "Đóng");
        this.buyCommand = new UpgradeAction(this, "Mua");
        this.extraCommand = null;
        this.setImages(new Image[]{Resources.carouselImage1,
                    Resources.carouselImage2,
                    Resources.carouselImage3,
                    Resources.carouselImage4});
        // Carousel callbacks for the menu and for page changes are wired to this popup.
        this.onMenu = new CanDeleteAction(this);
        this.onPrevious = new PrevPageAction(this);
        this.onNext = new NextPageAction(this);
    }


    public final void reset() {
        this.resetToList();
    }

    public static void closeScreen() {
        UiManager.popScreen();
    }

    /**
     * Restores list mode: Xem on fire, Đóng on the right, no left command, and the popup hidden.
     * Focus returns to the list only once setItems has assigned it.
     */
    public final void resetToList() {
        state = 1;
        this.leftCommand = null;
        this.fireCommand = this.viewCommand;
        this.rightCommand = this.closeCommand;
        this.visible = false;
        if (this.child != null) {
            this.focusChild();
        }
    }

    public final void update() {
        if (this.state == 2) {
            // The picker is only touched in state 2, which always follows openDetail, where the
            // picker is created.
            this.quantityPicker.update();
        }
        this.itemList.update();
    }

    public final void setItems(ImageSprite[] items) {
        // Each call builds a new list and drops the old entries. With null or empty input the list
        // is left empty and child is not reassigned.
        this.itemList = new ItemListWidget(5, 5, this.x - 10, this.y - this.barHeight - 10);
        this.itemList.clear();
        if (items == null || items.length == 0) {
            return;
        }
        int count = items.length;
        int maxHeight = 0;

        int index;
        ListItem listItem;
        for (index = 0; index < count; ++index) {
            listItem = new ListItem();
            // imageType acts as the price. A price of zero shows the "m.phí" label, and any other
            // value is formatted by TeaCipher.formatNumber.
            String priceText = items[index].imageType == 0 ? "m.phí" : TeaCipher.formatNumber(items[index].imageType);
            listItem.attach(items[index], priceText);
            // The entry is flagged when the player's level is below requiredLevel or their money
            // is below the price.
            listItem.selected = EventDispatcher.currentPlayer.level < items[index].requiredLevel
                    || EventDispatcher.currentPlayer.money < items[index].imageType;
            this.itemList.addItem(listItem);
            if (maxHeight < listItem.height) {
                maxHeight = listItem.height;
            }
        }

        // A second pass runs after every height is known and makes all rows equal to the tallest.
        // For example, heights 30, 34 and 32 all become 34.
        for (index = 0; index < count; ++index) {
            listItem = (ListItem) this.itemList.items.elementAt(index);
            listItem.height = maxHeight;
        }

        this.child = this.itemList;
    }

    public final void paint(Graphics g) {
        if (this.state == 2) {
            ImageSprite item = this.selectedItem;
            WrappedText font = Resources.wrappedText;
            int lineHeight = font.getLineHeight();
            // Rows get 2 extra pixels of spacing only in portrait on screens that are not small.
            int lineStep = !UiManager.landscape && !UiManager.smallScreen ? lineHeight + 2 : lineHeight;
            int boxW = GameCanvas.screenWidth;
            int boxH = GameCanvas.screenHeight - UiManager.barHeight;
            if (!UiManager.smallScreen) {
                boxW -= 20;
                boxH -= 20;
            }

            // The shift operator binds after the minus, so this centres the box. All drawing below
            // is relative to the box's top-left corner.
            g.translate(GameCanvas.screenWidth - boxW >> 1, GameCanvas.screenHeight - boxH - UiManager.barHeight >> 1);
            UiDrawing.drawOutlinedBox(0, 0, boxW, boxH, g);
            String title = item.imageName;
            int titleX = boxW - font.measureWidth(title) >> 1;
            g.setColor(16777215);
            UiDrawing.drawRoundBox(titleX - 4, 5, font.measureWidth(title) + 8, lineHeight + 4, g);
            Resources.boldFont.drawString(g, title, titleX, 7, 0);
            // The row sits under the title: a top of 7, plus a 4-pixel gap, plus the bold font's
            // glyph height.
            int rowY = 7 + (4 + Resources.boldFont.getGlyphHeight());
            UiDrawing.drawAvatar(g, 5, rowY, item);
            String priceText = "Giá: " + item.imageType;
            font.drawString(g, priceText, 39, rowY, 0);
            int iconX = 39 + (font.measureWidth(priceText) + 5);
            UiManager.getInstance().drawCoinIcon(g, iconX, rowY, 0);
            // Text starts 5 pixels below the item's image, or one line down when there is no
            // image.
            int y = item.image != null ? rowY + (item.image.getHeight() + 5) : rowY + font.getLineHeight();
            // loadMode 1 and 2 are treated as Crop and mode 3 as DescribedItem. Any other mode
            // draws only the title and price header.
            switch (item.loadMode) {
                case 1:
                case 2: {
                    Crop crop = (Crop) item;
                    font.drawString(g, "Loại: Thu hoạch " + crop.harvestCount + " " + "lần", 5, y, 0);
                    y += lineStep;
                    font.drawString(g, "Sản lượng: " + crop.yield, 5, y, 0);
                    y += lineStep;
                    String growText = "Sinh trưởng trong: ";
                    if (crop.growHours > 0 || crop.growDays > 0) {
                        // Days are folded into hours. For example, growDays 1, growHours 3 and
                        // growMinutes 20 give "27h20ph".
                        growText = growText + (crop.growHours + crop.growDays * 24) + "h";
                    }

                    if (crop.growMinutes > 0) {
                        growText = growText + crop.growMinutes + "ph";
                    }

                    font.drawString(g, growText, 5, y, 0);
                    y += lineStep;
                    font.drawString(g, "(TGST giảm nếu nhiều bạn)", 5, y, 0);
                    y += lineStep;
                    if (crop.regrowTime > 0) {
                        String regrowText = "Tái sinh trưởng trong: ";
                        if (crop.regrowHours > 0 || crop.regrowDays > 0) {
                            regrowText = regrowText + (crop.regrowHours + crop.regrowDays * 24) + "h";
                        }

                        if (crop.regrowMinutes > 0) {
                            regrowText = regrowText + crop.regrowMinutes + "ph";
                        }

                        font.drawString(g, regrowText, 5, y, 0);
                        y += lineStep;
                    }

                    // Percentage of the sell price above or below the base price
                    int percent = (crop.sellPrice - crop.basePrice) * 100 / crop.basePrice;
                    // Integer division truncates toward zero. For example, basePrice 100 and
                    // sellPrice 120 give "(+20%)", while 90 gives "(-10%)".
                    String sellText;
                    if (percent >= 0) {
                        sellText = "Giá bán mỗi đơn vị: " + crop.sellPrice + "(+" + percent + "%)";
                    } else {
                        sellText = "Giá bán mỗi đơn vị: " + crop.sellPrice + "(" + percent + "%)";
                    }

                    font.drawString(g, sellText, 5, y, 0);
                    y += lineStep;
                    font.drawString(g, "Tổng tiền thu về: " + crop.sellPrice * crop.yield, 5, y, 0);
                    y += lineStep;
                    if (crop.requiredLevel > EventDispatcher.currentPlayer.level) {
                        String levelText = "Cấp độ yêu cầu: " + crop.requiredLevel;
                        Resources.smallFont.drawString(g, levelText, 5, y, 0);
                        y += lineStep;
                    }

                    y += 2;
                    String label = "Số lượng";
                    int labelW = font.measureWidth(label);
                    // The label and the picker are centred as one unit: labelX = (boxW - (labelW +
                    // 5 + pickerWidth)) / 2.
                    int labelX = boxW - (labelW + 5 + this.quantityPicker.width) >> 1;
                    font.drawString(g, label, labelX, y, 0);
                    int pickerX = labelX + (labelW + 5);
                    // Centres the picker vertically on the text line.
                    int pickerY = y + (font.getLineHeight() - this.quantityPicker.height >> 1);
                    this.quantityPicker.posX = pickerX;
                    this.quantityPicker.posY = pickerY;
                    this.quantityPicker.paint();
                    // Returning here skips super.paint, so the carousel is not drawn under the
                    // detail view.
                    return;
                }
                case 3: {
                    DescribedItem described = (DescribedItem) item;
                    // The description is wrapped 20 pixels narrower than the box to leave room for
                    // the 5-pixel left inset.
                    String[] lines = font.wrapText(described.description, boxW - 20);

                    for (int i = 0; i < lines.length; ++i) {
                        font.drawString(g, lines[i], 5, y, 0);
                        y += lineStep;
                    }

                    if (described.requiredLevel > EventDispatcher.currentPlayer.level) {
                        String levelText = "Cấp độ yêu cầu: " + described.requiredLevel;
                        Resources.smallFont.drawString(g, levelText, 5, y, 0);
                        y += lineStep;
                    }

                    this.quantityPicker.posX = 5;
                    this.quantityPicker.posY = y;
                    this.quantityPicker.paint();
                    break;
                }
                default:
                    break;
            }
            return;
        }
        super.paint(g);
    }

    public final boolean handleKey(int keyCode) {
        if (this.state == 2) {
            switch (keyCode) {
                // Key -2 lowers the quantity but never below 1, and key -1 raises it. The key is
                // then passed on to the picker as well.
                case -2: {
                    int value = this.quantityPicker.getIntValue();
                    if (value > 1) {
                        this.quantityPicker.setIntValue(value - 1);
                    }
                    break;
                }
                case -1:
                    this.quantityPicker.setIntValue(this.quantityPicker.getIntValue() + 1);
                    break;
                default:
                    break;
            }

            return this.quantityPicker.handleKey(keyCode);
        } else {
            return super.handleKey(keyCode);
        }
    }

    /**
     * The item is looked up in ItemTableCache by the carousel page and the list's selected row.
     * The picker is created once, sized to fit two digits ("00") plus 10 pixels, and capped at 2
     * digits.
     */
    static void openDetail(ShopScreen popup) {
        popup.visible = true;
        popup.state = 2;
        popup.selectedItem = ItemTableCache.getItems(popup.selectedIndex)[popup.itemList.selected];
        if (popup.quantityPicker == null) {
            int width = Resources.textFont.measureWidth("00") + 10;
            int height = Resources.textFont.getGlyphHeight() + 4;
            popup.quantityPicker = new NumberField(0, 0, width, height);
            popup.quantityPicker.setMaxDigits(2);
        }

        popup.quantityPicker.selected = true;
        // Each opening resets the quantity to 1 and swaps the commands to back on the left and buy
        // on fire.
        popup.quantityPicker.setIntValue(1);
        popup.leftCommand = popup.backCommand;
        popup.rightCommand = null;
        popup.fireCommand = popup.buyCommand;
    }

    static void tryBuy(ShopScreen popup) {
        // The item is looked up again from the cache rather than taken from selectedItem. The
        // player's money is compared with its price (imageType).
        ImageSprite item = ItemTableCache.getItems(popup.selectedIndex)[popup.itemList.selected];
        boolean canAfford = EventDispatcher.currentPlayer.money >= item.imageType;
        if (canAfford) {
            UiManager manager = UiManager.getInstance();

            String question = "Mua avatar " + item.imageName + "?";
            // The purchase itself is deferred to SubmitAction and runs only if the player confirms
            // the dialog.
            manager.showConfirm(question, new SubmitAction(popup, item));
        } else {
            UiManager.getInstance().showMessage("Bạn không đủ tiền");
        }

    }
}
