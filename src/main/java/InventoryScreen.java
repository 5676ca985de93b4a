/*
 * Shows ImageSprite items as one horizontal row of slots inside a boxed panel 10 px above the
 * bottom bar, each slot with its count and a name tooltip above the selected one. items and counts
 * are parallel Vectors that share one index. addItem, removeItem and clear change both together.
 * Key presses move selectedIndex, then clampScroll sets targetPos and showTooltip stamps the time.
 * update hides the tooltip after a second and switches the fire command between choosing and the
 * shop, depending on whether the bag is empty.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class InventoryScreen
extends Component {
    /**
     * counts holds an Integer at the same index as each sprite here; the two Vectors must stay the
     * same length.
     */
    private Vector items = new Vector();
    private Vector counts = new Vector();
    public int selectedIndex;
    private WrappedText font;
    private int itemWidth;
    private int itemHeight;
    private int iconOffsetY;
    /**
     * Static flag set false at class load, in the constructor and by clear; nothing shown here
     * sets it true.
     */
    public static boolean bagLoaded;
    private Command2 listener;
    private NamedAction chooseCommand;
    private NamedAction shopCommand;
    private static InventoryScreen instance;
    /**
     * Time of the last showTooltip call, checked by update to hide the tooltip 1000 ms later.
     */
    private long lastSelectTime;
    private int tooltipWidth;
    private int tooltipHeight;
    private boolean tooltipVisible = false;
    private String tooltipText;
    private String[] emptyMessageLines;

    public static InventoryScreen getInstance() {
        if (instance == null) {
            instance = new InventoryScreen();
        }
        return instance;
    }

    private InventoryScreen() {
        this.listener = null;
        this.chooseCommand = new GuardedAction(this, "Ch\u1ecdn");
        this.fireCommand = this.chooseCommand;
        this.shopCommand = new LogoutAction2(this, "C\u1eeda h\u00e0ng");
        this.rightCommand = new RefreshAction2(this, "\u0110\u00f3ng");
        this.font = Resources.mainFont;
        // A slot is a 30 px icon, room for a three-digit count, and a 3 px gap.
        this.itemWidth = 30 + this.font.measureWidth("000") + 3;
        this.itemHeight = this.font.getHeight() > 30 ? this.font.getHeight() : 30;
        // Offset that vertically centres the count text beside a 30 px icon; a 14 px font gives
        // (30 - 14) / 2 = 8.
        this.iconOffsetY = (30 - this.font.getHeight()) / 2;
        this.x = GameCanvas.screenWidth - 20;
        // x and y are the panel's width and height: one row plus 12 px of border. With itemHeight
        // 30, y = 42; on a 320 px screen with barHeight 20, top = 320 - 20 - 10 - 42 = 248.
        this.y = 1 * this.itemHeight + 8 + 4;
        this.top = GameCanvas.screenHeight - UiManager.barHeight - 10 - this.y;
        this.left = 10;
        bagLoaded = false;
        this.emptyMessageLines = this.font.wrapParagraphs("T\u00fai \u0111\u1ed3 r\u1ed7ng, v\u00e0o c\u1eeda h\u00e0ng \u0111\u1ec3 mua.", this.x - 10);
    }

    public final void update() {
        this.animate();
        long currentTime = System.currentTimeMillis();
        if (currentTime - this.lastSelectTime >= 1000) {
            this.tooltipVisible = false;
        }
        // The fire command is picked here on each update, so it follows items added or removed
        // since the last call.
        if (this.items.isEmpty()) {
            this.fireCommand = this.shopCommand;
        } else {
            this.fireCommand = this.chooseCommand;
        }
    }

    public final void paint(Graphics graphics) {
        graphics.translate(this.left, this.top);
        UiDrawing.drawOutlinedBox(0, 0, this.x, this.y, graphics);
        int itemX = 0 + 6;
        int textY = 0 + 6;
        // Clip to the inside of the outlined box so scrolled slots are cut at its border.
        graphics.setClip(0 + 4, 4, this.x - 12 + 4, this.y - 12 + 4);
        if (this.items.isEmpty()) {
            for (int line = 0; line < this.emptyMessageLines.length; ++line) {
                this.font.drawAligned(graphics, this.emptyMessageLines[line], this.x >> 1, textY, BitmapFont.alignCenter);
                textY += this.font.getHeight();
            }
            return;
        }
        int size = this.items.size();
        for (int index = 0; index < size; ++index) {
            ImageSprite item = (ImageSprite)this.items.elementAt(index);
            int count = (Integer)this.counts.elementAt(index);
            int slotX = itemX + this.pos;
            Image image;
            // Until the sprite's image exists, a grey 10x10 square is drawn and loadImage is
            // called again on every paint.
            if ((image = item.image) != null) {
                graphics.drawImage(image, slotX, 0 + 6, 0);
            } else {
                graphics.setColor(128, 128, 128);
                graphics.fillRect(slotX, 0 + 6, 10, 10);
                item.loadImage();
            }
            // A count of zero or less is not drawn.
            if (count > 0) {
                this.font.drawAligned(graphics, Integer.toString(count), slotX + 30 + 3, 0 + 6 + this.iconOffsetY, BitmapFont.alignStart);
            }
            if (index == this.selectedIndex) {
                graphics.setColor(0xFFFFFF);
                graphics.drawRect(itemX - 1 + this.pos, 0 + 6 - 1, this.itemWidth + 2, this.itemHeight + 2);
                if (this.tooltipVisible && this.tooltipText != null && !this.tooltipText.equals("")) {
                    graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                    int tipX;
                    // Centres the tooltip over the slot in screen coordinates, then clamps it to
                    // the screen; a slot centred at x = 20 with an 80 px tooltip gives -20, which
                    // is clamped to 0.
                    if ((tipX = itemX + (this.itemWidth >> 1) - (this.tooltipWidth >> 1) + this.left + this.pos) < 0) {
                        tipX = 0;
                    }
                    if (tipX + this.tooltipWidth > GameCanvas.screenWidth) {
                        tipX = GameCanvas.screenWidth - this.tooltipWidth;
                    }
                    // Places the tooltip's bottom 3 px above the slot's top edge.
                    int tipY = 0 + 6 - this.tooltipHeight - 3 + this.top;
                    graphics.setColor(0);
                    graphics.drawRect(tipX, tipY, this.tooltipWidth - 1, this.tooltipHeight - 1);
                    graphics.setColor(0xFFFFFF);
                    graphics.fillRect(tipX + 1, tipY + 1, this.tooltipWidth - 2, this.tooltipHeight - 2);
                    Resources.smallFont.drawString(graphics, this.tooltipText, tipX + 5, tipY + 5, 0);
                    graphics.translate(this.left, this.top);
                    graphics.setClip(0 + 4, 4, this.x - 12 + 4, this.y - 12 + 4);
                }
            }
            itemX += this.itemWidth;
        }
    }

    /**
     * -4 and -2 move forward, -3 and -1 move back, stopping at the ends without wrapping.
     * Scrolling and the tooltip are refreshed even when the index does not change.
     */
    public final boolean handleKey(int key) {
        switch (key) {
            case -4: {
                if (this.selectedIndex + 1 < this.items.size()) {
                    ++this.selectedIndex;
                }
                this.clampScroll();
                this.showTooltip();
                break;
            }
            case -3: {
                if (this.selectedIndex > 0) {
                    --this.selectedIndex;
                }
                this.clampScroll();
                this.showTooltip();
                break;
            }
            case -2: {
                if (this.selectedIndex + 1 < this.items.size()) {
                    ++this.selectedIndex;
                }
                this.clampScroll();
                this.showTooltip();
                break;
            }
            case -1: {
                if (this.selectedIndex > 0) {
                    --this.selectedIndex;
                }
                this.clampScroll();
                this.showTooltip();
            }
        }
        return true;
    }

    /**
     * Does nothing on an empty bag. Otherwise it removes the entry from both Vectors and moves the
     * selection to the first slot.
     */
    public final void removeItem(int index) {
        if (this.items.isEmpty()) {
            return;
        }
        this.items.removeElementAt(index);
        this.counts.removeElementAt(index);
        this.selectedIndex = 0;
    }

    /**
     * Items are matched by imageId. A new id is appended and the selection is reset, while a known
     * id adds to its count: id 5 with count 2 plus 3 more gives 5.
     */
    public final void addItem(ImageSprite item, int count) {
        int found = -1;
        int size = this.items.size();
        for (int index = 0; index < size; ++index) {
            if (((ImageSprite)this.items.elementAt(index)).imageId != item.imageId) continue;
            found = index;
            break;
        }
        if (found == -1) {
            this.items.addElement(item);
            Integer integer = new Integer(count);
            this.counts.addElement(integer);
            this.selectedIndex = 0;
        } else {
            this.setCount(found, this.getCount(found) + count);
        }
    }

    public final void reset() {
        super.reset();
        this.selectedIndex = 0;
        this.showTooltip();
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * Needs a non-empty bag; Vector.elementAt throws on an out-of-range index.
     */
    public final ImageSprite getSelectedItem() {
        return (ImageSprite)this.items.elementAt(this.selectedIndex);
    }

    public final int getCount(int index) {
        return (Integer)this.counts.elementAt(index);
    }

    public final void setCount(int index, int count) {
        this.counts.setElementAt(new Integer(count), index);
    }

    public final boolean isEmpty() {
        return this.items.isEmpty();
    }

    public final void clear() {
        this.items.removeAllElements();
        this.counts.removeAllElements();
        bagLoaded = false;
    }

    public final void setListener(Command2 listener) {
        this.listener = listener;
    }

    public final int getSelectedCount() {
        return this.getCount(this.selectedIndex);
    }

    /**
     * Asks for confirmation with the item's name and the target's name; ConfirmItemAction gets
     * both the item and the target.
     */
    public final void giveSelectedTo(ItemRecord target) {
        if (this.items.isEmpty()) {
            return;
        }
        ImageSprite item = InventoryScreen.getInstance().getSelectedItem();
        String question = new StringBuffer().append("T\u1eb7ng ").append(item.imageName).append(" cho ").append(target.name).append("?").toString();
        UiManager.getInstance().showConfirm(question, new ConfirmItemAction(this, item, target));
    }

    /**
     * Bounds are 4 px on the left and x - 11 on the right. With itemWidth 50, x 220, pos 0 and
     * index 4: itemLeft = 199 and 199 + 52 = 251 > 209, so targetPos becomes -42.
     */
    private void clampScroll() {
        this.targetPos = this.pos;
        int itemLeft = this.itemWidth * this.selectedIndex + 0 + this.pos - 1;
        int itemSpan = this.itemWidth + 2;
        if (itemLeft < 0 + 4) {
            this.targetPos -= itemLeft;
            return;
        }
        if (itemLeft + itemSpan <= this.x - 6 - 5) return;
        this.targetPos -= itemLeft + itemSpan - (this.x - 6 - 5);
    }

    /**
     * Width and height add 10 px so that the text, drawn at a 5 px inset, has padding on every
     * side.
     */
    private void showTooltip() {
        if (this.items.isEmpty()) return;
        this.tooltipVisible = true;
        this.lastSelectTime = System.currentTimeMillis();
        this.tooltipText = this.getSelectedItem().imageName;
        this.tooltipWidth = Resources.smallFont.measureWidth(this.tooltipText) + 10;
        this.tooltipHeight = Resources.smallFont.getGlyphHeight() + 10;
    }

    static {
        bagLoaded = false;
    }

    static Command2 getListener(InventoryScreen inventory) {
        return inventory.listener;
    }
}
