import java.util.Vector;

/**
 * One shared instance, created on the first getInstance call.
 */
public final class ItemRegistry {

    public byte capacity = 16;

    public byte revision = 6;

    public boolean ready;

    public Vector items = new Vector(capacity);

    public boolean[] flags;

    private static ItemRegistry instance;

    private ItemRegistry() {
        resetFlags();
    }

    public static ItemRegistry getInstance() {
        if (instance == null) {
            instance = new ItemRegistry();
        }
        return instance;
    }

    /**
     * Allocates a fresh 100-entry array; the loop only restates the default false.
     */
    public final void resetFlags() {
        flags = new boolean[100];
        for (int i = 0; i < 100; i++) {
            flags[i] = false;
        }
    }

    /**
     * An index past the end gives null; a negative index throws.
     */
    public final Plot getItem(int index) {
        if (items.size() > index) {
            return (Plot) items.elementAt(index);
        }
        return null;
    }

    /**
     * revision rises on every add and, being a byte, wraps after 127.
     */
    public final void addItem(Plot item) {
        revision++;
        items.addElement(item);
    }
}
