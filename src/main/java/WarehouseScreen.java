/*
 * Singleton storage panel with two states. State 1 shows a header with the total value and fill
 * level above a scrollable ItemListWidget. State 3 shows a sell form for one crop, with a quantity
 * field and the running proceeds. The public items vector of Crop entries is never filled here;
 * after it changes, buildItemList rebuilds the rows and resetToList recomputes totalValue and
 * storedCount. update, paint and handleKey each dispatch on state, and enterSellMode switches to
 * state 3 and swaps the soft-key commands.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class WarehouseScreen extends Component {

    /**
     * 1 is the list view and 3 is the sell form. update and paint do nothing for any other value,
     * and handleKey only returns true.
     */
    private int state;
    /**
     * Left soft key in the list view when EventDispatcher.screenId is 11; farmMenuCommand is used
     * for every other screen id. Both carry the same label.
     */
    private NamedAction barnMenuCommand;
    private NamedAction farmMenuCommand;
    private NamedAction viewCommand;
    private NamedAction closeCommand;
    /**
     * Left soft key while selling. Right is set to null in that state.
     */
    private NamedAction closeCommandSell;
    private NamedAction selectCommand;
    private NamedAction unusedCommand;
    /**
     * Row i of itemList shows entry i of this vector, because buildItemList adds one row per entry
     * in order.
     */
    public Vector items;
    /**
     * Captured from items at the list selection when entering sell mode. Its price drives
     * sellTotal and the unit price line.
     */
    public Crop selectedItem;
    private BitmapFont font;
    /**
     * Top-left offset for the list view: centres the panel horizontally and splits the leftover
     * height above the bottom bar.
     */
    private int originX;
    private int originY;
    /**
     * Sum of price × count over all items, recomputed only by resetToList. The products are int,
     * so a sum past Integer.MAX_VALUE wraps.
     */
    private int totalValue = 0;
    /**
     * Proceeds shown in the sell form, equal to the quantity field value × selectedItem.price.
     */
    private int sellTotal = 0;
    NumberField quantityField;
    /**
     * Maximum number of stored units. It is the denominator in the header and the limit checked by
     * isFull.
     */
    public int capacity;
    /**
     * Counts units, not distinct crops: 3 wheat and 2 corn give 5.
     */
    private int storedCount = 0;
    /**
     * requiredLevel, neighborRequirement and upgradePrice each add a line to showUpgradeDialog
     * only when non-zero.
     */
    public int requiredLevel = 0;
    public int neighborRequirement = 0;
    public int upgradePrice = 0;
    private int scrollOffset = 0;
    private static WarehouseScreen instance;
    private int panelWidth;
    /**
     * Three 18-pixel rows, 54 px. The list widget starts 5 px below this band.
     */
    private int headerHeight = 18 * 3;
    ItemListWidget itemList;

    public static WarehouseScreen getInstance() {
        if (instance == null) {
            instance = new WarehouseScreen();
        }
        return instance;
    }

    /**
     * The width is 192, or 160 if 192 exceeds the screen. The height fills the space above the
     * bottom bar minus 20, snapped by alignToTile. For example, on a 176-wide screen x becomes 160
     * and originX becomes centerX - 80.
     */
    private WarehouseScreen() {
        this.font = Resources.menuFont;
        this.font.measureWidth("000");
        this.barnMenuCommand = new MenuOpenCommand(this, "C.năng khác");
        this.farmMenuCommand = new CloseCommand2(this, "C.năng khác");
        this.viewCommand = new CollectCommand(this, "Xem");
        this.closeCommand = new ResetAndNewCommand(this, "Đóng");
        this.closeCommandSell = new HomeMenuAction(this, "Đóng");
        this.selectCommand = new FoodMenuCommand(this, "Chọn");
        this.unusedCommand = null;
        this.x = 192;
        if (this.x > GameCanvas.screenWidth) {
            this.x = 160;
        }
        this.y = GameCanvas.screenHeight - UiManager.barHeight - 20;
        this.y = UiDrawing.alignToTile(this.y);
        this.originX = GameCanvas.centerX - (this.x >> 1);
        // The shift binds after the subtractions, so this halves the leftover height: (320 - 20 -
        // 280) >> 1 = 10.
        this.originY = GameCanvas.screenHeight - UiManager.barHeight - this.y >> 1;
    }

    /**
     * Returns the selection to the first row before restoring the list view. The null check allows
     * calls before buildItemList has ever run.
     */
    public final void reset() {
        if (this.itemList != null) {
            this.itemList.selected = 0;
        }
        this.resetToList();
    }

    public final void resetToList() {
        this.visible = false;
        this.state = 1;
        // Screen id 11 picks barnMenuCommand; any other id picks farmMenuCommand.
        this.leftCommand = EventDispatcher.screenId == 11 ? this.barnMenuCommand : this.farmMenuCommand;
        this.fireCommand = this.viewCommand;
        this.rightCommand = this.closeCommand;
        this.totalValue = 0;
        // An empty vector here lets the loop run when no items have been set, leaving the totals
        // at 0.
        if (this.items == null) {
            this.items = new Vector();
        }
        int count = this.items.size();
        for (int i = 0; i < count; i++) {
            Crop item = (Crop) this.items.elementAt(i);
            this.totalValue += item.price * item.count;
        }
        this.recountStored();
    }

    /**
     * Called from resetToList and from isFull, so the fill check uses current counts rather than
     * those at the last reset.
     */
    private void recountStored() {
        this.storedCount = 0;
        if (this.items == null) {
            this.items = new Vector();
        }
        int count = this.items.size();
        for (int i = 0; i < count; i++) {
            Crop item = (Crop) this.items.elementAt(i);
            this.storedCount += item.count;
        }
    }

    /**
     * buildItemList must have run before state 1 is updated, and enterSellMode before state 3,
     * because itemList and quantityField start null.
     */
    public final void update() {
        switch (this.state) {
            case 1:
                this.itemList.update();
                return;
            case 3:
                this.quantityField.update();
                return;
        }
    }

    public final void paint(Graphics g) {
        switch (this.state) {
            case 1: {
                // The whole list view is drawn in panel coordinates after shifting by the origin.
                g.translate(this.originX, this.originY);
                this.panelWidth = this.x - 8;
                UiDrawing.drawFrame(4, 0, this.panelWidth, this.headerHeight, false, g);
                Resources.titleFont.drawString(g, "KHO", this.x >> 1, 2, BitmapFont.alignCenter, 0);
                String priceText = "Tổng giá trị: " + TeaCipher.formatNumber(this.totalValue);
                // The second header line sits below the title: a 2 px top margin, the title glyph
                // height and a 4 px gap.
                int headerY = 2 + Resources.titleFont.getGlyphHeight() + 4;
                // The text starts at x = 8, but the coin position is based on 3, so the icon lands
                // 3 px after the end of a w-wide text at 8 + w.
                int coinX = 3 + Resources.bodyFont.measureWidth(priceText) + 8;
                Resources.bodyFont.drawString(g, priceText, 8, headerY, BitmapFont.alignStart);
                UiManager.getInstance().drawCoinIcon(g, coinX, headerY + (this.font.getGlyphHeight() >> 1), 6);
                String capacityText = EventDispatcher.screenId == 11 ? "Chứa: " + this.storedCount + "/" + this.capacity : "Chứa: " + this.storedCount + "/" + this.capacity;
                // The capacity line moves down by the menu font height plus 2.
                headerY += this.font.getGlyphHeight() + 2;
                Resources.bodyFont.drawString(g, capacityText, 8, headerY, BitmapFont.alignStart);
                // The tiled background fills the area below the header, and the 1 px light-blue
                // line drawn at headerHeight separates the two.
                UiDrawing.drawTiledBackground(0, this.headerHeight, this.x, this.y - this.headerHeight, g);
                g.setColor(UiDrawing.lightBlueColor());
                g.fillRect(5, this.headerHeight, this.panelWidth - 2, 1);
                this.itemList.paint(g);
                return;
            }
            case 3: {
                // The sell form is inset 20 px in width and height. It is centred by translating
                // half of the leftover space, and the shift again applies after the subtractions.
                int dialogWidth = GameCanvas.screenWidth - 20;
                int dialogHeight = GameCanvas.screenHeight - UiManager.barHeight - 20;
                g.translate(GameCanvas.screenWidth - dialogWidth >> 1, GameCanvas.screenHeight - dialogHeight - UiManager.barHeight >> 1);
                int rowHeight = this.font.getGlyphHeight() + 6;
                UiDrawing.drawOutlinedBox(0, 0, dialogWidth, dialogHeight, g);
                String title = this.selectedItem.imageName;
                int titleX = dialogWidth - Resources.bodyFont.measureWidth(title) >> 1;
                g.setColor(0xffffff);
                // White rounded box behind the title, extending 4 px beyond the text on each side.
                UiDrawing.drawRoundBox(titleX - 4, 5, this.font.measureWidth(title) + 8, this.font.getGlyphHeight() + 4, g);
                Resources.bodyFont.drawString(g, title, titleX, 5 + 2, 0);
                int infoY = 7 + 4 + Resources.bodyFont.getGlyphHeight();
                UiDrawing.drawAvatar(g, 5, infoY, this.selectedItem);
                // Moves down 35 px past the avatar drawn above.
                infoY += 35;
                // The count comes from the live list entry, while the price comes from
                // selectedItem, which was captured in enterSellMode.
                Crop item = (Crop) this.items.elementAt(this.itemList.selected);
                this.font.drawString(g, "Số lượng: " + item.count, 5, infoY, 0);
                infoY += rowHeight;
                String priceText = "Giá bán mỗi đơn vị: " + this.selectedItem.price;
                this.font.drawString(g, priceText, 5, infoY, 0);
                UiManager.getInstance().drawCoinIcon(g, 5 + (5 + this.font.measureWidth(priceText)), infoY, 0);
                infoY += rowHeight;
                String sellLabel = "Số lượng bán: ";
                this.font.drawString(g, sellLabel, 5, infoY, 0);
                int fieldX = 5 + (5 + this.font.measureWidth(sellLabel));
                // Centres the field on the label line by adding (glyph height - field height) >> 1
                // to infoY.
                int fieldY = infoY + (this.font.getGlyphHeight() - this.quantityField.height >> 1);
                // The position is set on every paint because it depends on the measured label
                // width.
                this.quantityField.posX = fieldX;
                this.quantityField.posY = fieldY;
                this.quantityField.paint();
                infoY = fieldY + rowHeight;
                String totalText = "Tổng tiền thu về: " + TeaCipher.formatNumber(this.sellTotal);
                this.font.drawString(g, totalText, 5, infoY, 0);
                UiManager.getInstance().drawCoinIcon(g, 5 + (5 + this.font.measureWidth(totalText)), infoY, 0);
                return;
            }
        }
    }

    /**
     * Always returns true. In the sell form, key -2 lowers and key -1 raises the quantity, kept
     * between 0 and the selected crop's count; any other key goes to the field.
     */
    public final boolean handleKey(int key) {
        switch (this.state) {
            case 1:
                this.itemList.handleKey(key);
                return true;
            case 3:
                switch (key) {
                    case -2:
                        if (this.quantityField.getIntValue() > 0) {
                            this.quantityField.setIntValue(this.quantityField.getIntValue() - 1);
                        }
                        break;
                    case -1:
                        if (this.quantityField.getIntValue() < ((Crop) this.items.elementAt(this.itemList.selected)).count) {
                            this.quantityField.setIntValue(this.quantityField.getIntValue() + 1);
                        }
                        break;
                    default:
                        this.quantityField.handleKey(key);
                        break;
                }
                // Recomputed after every key, even keys the field ignores. Quantity 4 at price 25
                // shows 100.
                this.sellTotal = this.quantityField.getIntValue() * this.selectedItem.price;
                return true;
        }
        return true;
    }

    /**
     * Full means storedCount >= capacity, so a capacity of 0 counts as full even with nothing
     * stored.
     */
    public final boolean isFull() {
        this.recountStored();
        if (this.storedCount >= this.capacity) {
            return true;
        }
        return false;
    }

    /**
     * Shows only the requirements that are non-zero. The fire key is bound to
     * DismissAndResetCommand ("Có") and the right key to DismissDialogCommand ("Không").
     */
    public final void showUpgradeDialog() {
        String message = "Nâng cấp để kho có thể chứa nhiều nông sản hơn.";
        Dialog popup = new Dialog(0, message, false);
        if (this.upgradePrice != 0) {
            popup.addLine("Giá tiền: " + this.upgradePrice);
        }
        if (this.requiredLevel != 0) {
            popup.addLine("Cấp độ yêu cầu: " + this.requiredLevel);
        }
        if (this.neighborRequirement != 0) {
            popup.addLine("Số hàng xóm yêu cầu: " + this.neighborRequirement);
        }
        popup.rightCommand = new DismissDialogCommand(this, "Không", popup);
        popup.fireCommand = new DismissAndResetCommand(this, "Có", popup);
        UiManager.getInstance().showDialog(popup);
    }

    /**
     * Creates the widget once, sized to the panel below the header with room left at the bottom
     * for one text line plus 10 px. Each later call refills it with one row per crop, labelled
     * with the crop's formatted count.
     */
    public final void buildItemList() {
        if (this.itemList == null) {
            this.itemList = new ItemListWidget(5, this.headerHeight + 5, this.x - 10, this.y - this.headerHeight - 5 - this.font.getGlyphHeight() - 10);
        }
        // Clearing before the empty check means an empty or null items vector leaves an empty
        // list, and focus is then not set.
        this.itemList.clear();
        if (this.items == null || this.items.isEmpty()) {
            return;
        }
        int count = this.items.size();
        for (int i = 0; i < count; i++) {
            Crop crop = (Crop) this.items.elementAt(i);
            ListItem listItem = new ListItem();
            listItem.attach(crop, TeaCipher.formatNumber(crop.count));
            this.itemList.addItem(listItem);
        }
        this.itemList.setFocused(true);
    }

    /**
     * Opens a three-entry function menu, building a new command object for each label on every
     * call.
     */
    static void showMenu(WarehouseScreen menu) {
        NamedAction[] actions = new NamedAction[3];
        actions[0] = new RefreshListCommand(menu, "Bán tất cả");
        actions[1] = new ShowBoardCommand(menu, "Tạo thức ăn");
        actions[2] = new HideMenuCommand(menu, "Nâng cấp kho");
        UiManager.getInstance().showMenuDefault(actions);
    }

    /**
     * Needs a built, non-empty list, since it reads the selected row. The quantity field is
     * created once with room for five digits and reset to 1 on each entry, so the first total
     * equals one unit's price.
     */
    static void enterSellMode(WarehouseScreen menu) {
        menu.visible = true;
        menu.state = 3;
        menu.leftCommand = menu.closeCommandSell;
        menu.fireCommand = menu.selectCommand;
        menu.rightCommand = null;
        menu.selectedItem = (Crop) menu.items.elementAt(menu.itemList.selected);
        if (menu.quantityField == null) {
            menu.quantityField = new NumberField(0, 0, Resources.buttonFont.measureWidth("00000") + 10, Resources.buttonFont.getGlyphHeight() + 4);
            menu.quantityField.setMaxDigits(5);
        }
        menu.quantityField.setIntValue(1);
        menu.sellTotal = menu.quantityField.getIntValue() * menu.selectedItem.price;
    }
}
