/*
 * Holds shared game state in static fields and routes events between parts of the game. Integer
 * ids map to Command2 actions that are registered and later run by id, a Vector of PlayerRecord
 * objects is kept and searched by id, and each dispatch method calls one StateListener method on
 * every entry of listeners, in Vector order. A disease cure cost is looked up from parallel id and
 * cost arrays.
 */
import java.util.Hashtable;
import java.util.Vector;

public final class EventDispatcher {
    private static Hashtable handlers = new Hashtable();
    public static ItemRecord currentPlayer;
    public static ItemRecord visitedBarnOwner;
    /**
     * ScreenSwitchAction reads this: 11 switches to BarnScreen, 10 to FarmScene.
     */
    public static byte screenId;
    /**
     * Entries are cast to PlayerRecord when read; clearActiveObjects creates the Vector if it is
     * null.
     */
    public static Vector activeObjects;
    public static Vector listeners = new Vector();
    /**
     * diseaseIds and cureCosts are read as parallel arrays: cureCosts[i] is the cost for
     * diseaseIds[i].
     */
    public static byte[] diseaseIds = null;
    public static String[] diseaseNames = null;
    public static int[] cureCosts = null;
    public static int[] codes = null;
    public static boolean enabled = true;

    /**
     * Scans diseaseIds for the id and returns the cost at the same index, or -1 when the cost
     * table is null or empty or the id is absent. Example: ids {3, 7} and costs {50, 80}: looking
     * up 7 gives 80, looking up 5 gives -1. diseaseIds must be non-null and no longer than
     * cureCosts.
     */
    public static int lookupCureCost(byte diseaseId) {
        if (cureCosts != null && cureCosts.length != 0) {
            for (int i = 0; i < diseaseIds.length; ++i) {
                if (diseaseId == diseaseIds[i]) {
                    return cureCosts[i];
                }
            }

            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Hashtable put: registering a second action under the same id replaces the first.
     */
    public static void registerAction(Command2 action, int id) {
        handlers.put(new Integer(id), action);
    }

    /**
     * An id with no registered action makes get return null, so the run call throws
     * NullPointerException.
     */
    public static void runAction(int id) {
        Command2 action = (Command2) handlers.get(new Integer(id));
        action.run();
    }

    /**
     * Empties the existing Vector in place, so any other holder of the same reference sees it
     * cleared; creates it only when none exists.
     */
    public static void clearActiveObjects() {
        if (activeObjects != null) {
            activeObjects.removeAllElements();
        } else {
            activeObjects = new Vector();
        }
    }

    /**
     * Relies on activeObjects already existing, for example after clearActiveObjects.
     */
    public static void removeObject(int id) {
        PlayerRecord record = findObjectById(id);

        activeObjects.removeElement(record);
    }

    public static PlayerRecord getObjectAt(int index) {
        return (PlayerRecord) activeObjects.elementAt(index);
    }

    /**
     * Linear search that returns the first record with a matching id, or null when the Vector is
     * absent or holds no such id.
     */
    public static PlayerRecord findObjectById(int id) {
        if (activeObjects == null) {
            return null;
        } else {
            for (int i = 0; i < activeObjects.size(); ++i) {
                PlayerRecord record = (PlayerRecord) activeObjects.elementAt(i);
                if (record.id == id) {
                    return record;
                }
            }

            return null;
        }
    }

    /**
     * Passes the animal id and the health, energy and resistance deltas to each listener in Vector
     * order.
     */
    public static void dispatchStatsChange(int animalId, byte healthChange, byte energyChange, byte resistanceChange, byte disease, String diseaseName, byte mood) {
        for (int i = 0; i < listeners.size(); ++i) {
            StateListener listener = (StateListener) listeners.elementAt(i);

            listener.changeAnimalStats(animalId, healthChange, energyChange, resistanceChange);
        }

    }

    public static void dispatchPointsGained(int exp, long money) {
        for (int i = 0; i < listeners.size(); ++i) {
            StateListener listener = (StateListener) listeners.elementAt(i);

            listener.showPointsGained(exp, money);
        }

    }

    public static void dispatchLevelChanged() {
        for (int i = 0; i < listeners.size(); ++i) {
            StateListener listener = (StateListener) listeners.elementAt(i);

            listener.levelChanged();
        }

    }

    public static void dispatchAnimalDied(int animalId) {
        for (int i = 0; i < listeners.size(); ++i) {
            StateListener listener = (StateListener) listeners.elementAt(i);

            listener.animalDied(animalId);
        }

    }

    public static void dispatchProductsAdded(int species, int count) {
        for (int i = 0; i < listeners.size(); ++i) {
            StateListener listener = (StateListener) listeners.elementAt(i);

            listener.addProducts(species, count);
        }

    }

    public static void dispatchProductsHarvested() {
        for (int i = 0; i < listeners.size(); ++i) {
            StateListener listener = (StateListener) listeners.elementAt(i);

            listener.productsHarvested();
        }

    }

    public static void dispatchAnimalRemoved(int animalId) {
        for (int i = 0; i < listeners.size(); ++i) {
            StateListener listener = (StateListener) listeners.elementAt(i);

            listener.animalRemoved(animalId);
        }

    }

    public static void dispatchNeedMet() {
        for (int i = 0; i < listeners.size(); ++i) {
            StateListener listener = (StateListener) listeners.elementAt(i);

            listener.needMet();
        }

    }
}
