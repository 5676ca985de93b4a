import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Grid of ImageUtil items; x and y hold the visible width and height, and pos is the vertical
 * scroll offset.
 */
public final class ItemListWidget extends Component {

    public Vector items = new Vector();

    private byte columns;

    private int gridCellWidth;

    private int gridCellHeight;

    public int selected;

    /**
     * Static, so it is shared by every widget and recomputed on each addItem.
     */
    private static int gap = 2;

    private static int rowGap = 8;

    /**
     * Left is fixed at 5 whatever the first argument is.
     */
    public ItemListWidget(int unusedLeft, int top, int width, int height) {
        left = 5;
        this.top = top;
        this.x = width;
        this.y = height;
        columns = 0;
        gridCellHeight = 0;
        gridCellWidth = 0;
        selected = 0;
        pos = 0;
    }

    public final boolean isEmpty() {
        if (items == null || items.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The cell grows to the largest item seen and shrinks only on clear.
     */
    public final void addItem(ImageUtil e) {
        items.addElement(e);
        int w = 0, h = 0;
        // The loaded image size wins; the declared size is used when it is 0.
        if (e.imageWidth != 0) {
            w += e.imageWidth;
        } else {
            w += e.width;
        }
        if (e.imageHeight != 0) {
            h += e.imageHeight;
        } else {
            h += e.height;
        }
        if (w > gridCellWidth) {
            gridCellWidth = w;
        }
        if (h > gridCellHeight) {
            gridCellHeight = h;
        }
        gap = 2;
        // Example: x 100 with a 30-pixel cell gives (100-2)/32 = 3 columns; never fewer than 1.
        columns = (byte) Math.max(1, (x - gap) / (gridCellWidth + gap));
        // spread the leftover width evenly between the columns
        gap = (x - columns * gridCellWidth) / (columns + 1);
        scrollToSelected();
    }

    public final void update() {
        animate();
    }

    public final void paint(Graphics g) {
        g.setClip(left, top, x, y);
        g.translate(left, top);
        int rowX = gap, rowY = 0;
        int colCount = 0;
        int n = items.size();
        for (int i = 0; i < n; i++) {
            ImageUtil e = (ImageUtil) items.elementAt(i);
            boolean skip = false;
            // Rows wholly above or below the visible band are laid out but not painted.
            if (rowY + gridCellHeight + pos < 0 || rowY + pos > y) {
                skip = true;
            }
            if (!skip) {
                e.x = rowX;
                e.y = rowY + pos;
                // Highlighting needs focus as well as the matching index.
                if (active && i == selected) {
                    e.paintSelected(g);
                } else {
                    e.paintNormal(g);
                }
            }
            // Skipped items still advance the column count, so later positions stay aligned.
            colCount++;
            if (colCount >= columns) {
                colCount = 0;
                rowX = gap;
                rowY += rowGap + gridCellHeight;
            } else {
                rowX += gap + gridCellWidth;
            }
        }
        // The clip is reset to the whole screen, not to any earlier clip.
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.translate(-left, -top);
    }

    /**
     * Keys -4 and -3 step forward and back with wraparound, -2 and -1 move by a row; false means
     * the key was not consumed.
     */
    public final boolean handleKey(int key) {
        switch (key) {
            case -4:
                if (!items.isEmpty()) {
                    if (columns != 1) {
                        selected = (selected + 1) % items.size();
                    } else {
                        return false;
                    }
                }
                break;
            case -3:
                if (!items.isEmpty()) {
                    if (columns != 1) {
                        if (selected > 0) {
                            selected--;
                        } else {
                            selected = items.size() - 1;
                        }
                    } else {
                        return false;
                    }
                }
                break;
            case -2:
                if (!items.isEmpty()) {
                    // Wraps modulo the count: with 7 items and 3 columns, 5 moves to 1.
                    selected = (selected + columns) % items.size();
                }
                break;
            case -1:
                // In the first row the key is reported unconsumed instead of wrapping.
                if (selected < columns || items == null || items.isEmpty()) {
                    return false;
                }
                selected -= columns;
                break;
            default:
                break;
        }
        // Unknown keys also return true and re-run the scroll check.
        scrollToSelected();
        return true;
    }

    /**
     * Restores the constructor state; gap keeps its last static value.
     */
    public final void clear() {
        items.removeAllElements();
        columns = 0;
        gridCellHeight = 0;
        gridCellWidth = 0;
        selected = 0;
        pos = 0;
    }

    public final void setFocused(boolean focused) {
        active = focused;
    }

    /**
     * Only targetPos changes here; pos itself is not moved.
     */
    private void scrollToSelected() {
        if (items == null || items.isEmpty()) {
            return;
        }
        // columns is at least 1 once addItem has run, so the division needs items added through
        // addItem.
        int row = selected / columns;
        targetPos = pos;
        int rowTop = (rowGap + gridCellHeight) * row + pos;
        int rowHeight = rowGap + gridCellHeight;
        // A 3-pixel margin above the row. Example: row 2, cell 30, pos -100 gives -27, so
        // targetPos becomes -73.
        rowTop -= 3;
        if (rowTop < 0) {
            targetPos -= rowTop;
        } else if (rowTop + rowHeight > y) {
            targetPos -= (rowTop + rowHeight) - y;
        }
    }

    /**
     * Throws on an empty list, since selected is then 0.
     */
    public final ImageUtil getSelectedItem() {
        return (ImageUtil) items.elementAt(selected);
    }
}
