/**
 * Holds four static slots, each with an array of image sprites and a boolean flag, addressed by
 * indices 0 to 3. Callers allocate a slot's array with a size, fill it by position with setItem,
 * and read it back whole. The flags are set one at a time and cleared together.
 */
public final class ItemTableCache {
    private static ImageSprite[][] items = new ImageSprite[4][];
    private static boolean[] flags = new boolean[4];

    static {
        for (int i = 0; i < 4; ++i) {
            flags[i] = false;
        }

    }

    public static boolean isFlagSet(int index) {
        return flags[index];
    }

    public static void clearFlags(boolean value) {
        for (int i = 0; i < 4; ++i) {
            flags[i] = false;
        }

    }

    public static void setFlag(int index, boolean value) {
        flags[index] = true;
    }

    /**
     * A slot that was never allocated counts as 0 items, so callers need no null check to test for
     * an empty slot.
     */
    public static int getItemCount(int index) {
        return items[index] != null ? items[index].length : 0;
    }

    public static ImageSprite[] getItems(int index) {
        return items[index];
    }

    public static void allocateItems(int index, int size) {
        items[index] = new ImageSprite[size];
    }

    public static void setItem(int index, int position, ImageSprite item) {
        items[index][position] = item;
    }
}
