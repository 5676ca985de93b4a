import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
 * Jobs 25-34 (jobs.md F1-F14, H2): friends lists, player info, neighbour requests, gifts, chat, inbox, messages.
 * Each test logs in a new player of the stand-in world whose friends are new players too, from its crop farm.
 */
public class SocialJobsTest {

    static World.Player fresh(String name, int level) {
        synchronized (Phone.server.world) {
            World.Player p = Phone.server.world.register(name + (System.nanoTime() % 1000000), "123456");
            p.level = level;
            return p;
        }
    }

    /** A new player with these friends, logged in and in its crop farm. */
    static World.Player farm(World.Player... friends) throws Exception {
        Phone.start();
        World.Player p = fresh("xa", 5);
        for (World.Player f : friends) p.friends.add(f.id);
        Phone.login(p.name, "123456");
        Phone.waitFor("the zone map", () -> UiManager.currentScreen() instanceof FarmMenuScreen);
        Phone.request("98/3/85");
        Thread.sleep(200);
        UiManager.getInstance().clearDialogs();
        Phone.enterZone(0);
        return p;
    }

    /** The farm's menu, then the entries picked in it and its sub-menu. */
    static void farmMenu(String... labels) throws Exception {
        Phone.waitFor("the farm", () -> UiManager.currentScreen() == FarmScene.getInstance() && Phone.dialog() == null);
        Phone.press(Phone.LEFT);
        for (String label : labels) Phone.choose(label);
    }

    /** Waits for the friends screen in this mode, filled and without the wait dialog. */
    static FriendsScreen list(String request, int mode) throws Exception {
        Phone.request(request);
        FriendsScreen fs = FriendsScreen.getInstance();
        Phone.waitFor("the friends list", () -> UiManager.currentScreen() == fs && fs.mode == mode && Phone.dialog() == null);
        return fs;
    }

    static FriendsScreen myFriends() throws Exception {
        Phone.server.clearReceived();
        farmMenu("B\u1ea1n b\u00e8..", "B\u1ea1n c\u1ee7a t\u00f4i");
        return list("98/3/92", 1);
    }

    static String names(Vector<?> items) {
        StringBuffer s = new StringBuffer();
        for (Object o : items) s.append(((ItemRecord) o).name).append(' ');
        return s.toString().trim();
    }

    /** Moves the highlight onto this player's row with the up key (the newest players are last). */
    static void select(FriendsScreen fs, World.Player q) throws Exception {
        for (int i = 0; i < fs.items.size() && ((ItemRecord) fs.items.elementAt(fs.selectedIndex)).id != q.id; i++) {
            Phone.press(Phone.UP);
        }
        assertEquals(q.id, ((ItemRecord) fs.items.elementAt(fs.selectedIndex)).id);
    }

    static void type(String text) throws Exception {
        ((Widget) Dialog.getChildren(Phone.dialog()).elementAt(0)).setText(text);
    }

    static boolean has(Vector<?> friends, String name, String message) {
        for (Object o : friends) {
            if (((Friend) o).name.equals(name) && ((Friend) o).message.equals(message)) return true;
        }
        return false;
    }

    @Test
    public void friendsListsSearchAndRefresh() throws Exception {
        World.Player a = fresh("an", 7), b = fresh("binh", 8);
        World.Player p = farm(a, b);
        FriendsScreen fs = myFriends();
        assertEquals("B\u1ea1n c\u1ee7a t\u00f4i", Phone.field(fs, "title"));
        assertEquals(a.name + " " + b.name, names(fs.items));
        assertEquals("Th\u0103m n\u00f4ng tr\u1ea1i", fs.rightCommand.name);
        Phone.press(Phone.LEFT);
        Phone.choose("T\u00ecm ki\u1ebfm");
        Phone.waitForDialog("T\u00ecm ki\u1ebfm");
        type(b.name);
        Phone.press(Phone.FIRE);
        assertEquals(b.name, names(fs.items));
        assertEquals("Th\u00f4i", fs.middleCommand.name);
        Phone.press(Phone.RIGHT);
        assertEquals(a.name + " " + b.name, names(fs.items));
        Phone.server.clearReceived();
        Phone.press(Phone.LEFT);
        Phone.choose("C\u1eadp nh\u1eadt d.s\u00e1ch");
        list("98/3/92", 1);
        Phone.press(Phone.RIGHT);
        farmMenu("Top ng\u01b0\u1eddi ch\u01a1i");
        list("98/3/93", 2);
        assertEquals("Top ng\u01b0\u1eddi ch\u01a1i", Phone.field(fs, "title"));
        assertEquals("K\u1ebft b\u1ea1n", fs.rightCommand.name);
        for (Object o : fs.items) assertTrue(((ItemRecord) fs.items.elementAt(0)).slotIndex >= ((ItemRecord) o).slotIndex);
        Phone.press(Phone.RIGHT);
        farmMenu("B\u1ea1n b\u00e8..", "B\u1ea1n \u0111\u1ec1 ngh\u1ecb");
        list("98/1", 4);
        assertEquals("B\u1ea1n \u0111\u1ec1 ngh\u1ecb", Phone.field(fs, "title"));
        String suggested = " " + names(fs.items) + " ";
        assertTrue(suggested.contains(" caothu "));
        assertFalse(suggested.contains(" " + a.name + " ") || suggested.contains(" " + p.name + " "));
    }

    @Test
    public void viewPlayerInfo() throws Exception {
        World.Player a = fresh("an", 7), b = fresh("binh", 8);
        farm(a, b);
        FriendsScreen fs = myFriends();
        select(fs, b);
        Phone.press(Phone.LEFT);
        Phone.choose("Xem t.tin");
        Phone.request("98/5 " + b.id);
        Phone.waitForDialog(b.name);
        assertEquals(Arrays.asList("Tr\u1ed9m c\u1eafp: 2 l\u1ea7n.", "T\u1ed1t b\u1ee5ng: 7 l\u1ea7n.", "Danh v\u1ecdng: 80 \u0111i\u1ec3m."),
                Phone.field(Phone.dialog(), "extraLines"));
    }

    @Test
    public void neighbourRequestFromListAndByNick() throws Exception {
        World.Player p = farm();
        World.Player c = fresh("cuong", 3), d = fresh("dung", 3);
        farmMenu("B\u1ea1n b\u00e8..", "B\u1ea1n \u0111\u1ec1 ngh\u1ecb");
        FriendsScreen fs = list("98/1", 4);
        select(fs, d);
        Phone.press(Phone.FIRE);
        Phone.waitForDialog("B\u1ea1n mu\u1ed1n tr\u1edf th\u00e0nh h\u00e0ng x\u00f3m c\u1ee7a " + d.name + "?");
        Phone.press(Phone.FIRE);
        Phone.request("98/3/87 " + d.id);
        Phone.waitForDialog("\u0110\u00e3 g\u1eedi l\u1eddi m\u1eddi l\u00e0m h\u00e0ng x\u00f3m t\u1edbi " + d.name);
        assertTrue(d.friendRequests.contains(p.id));
        Phone.press(Phone.RIGHT, Phone.RIGHT);
        farmMenu("B\u1ea1n b\u00e8..", "K\u1ebft b\u1ea1n v\u1edbi");
        Phone.waitForDialog("Nh\u1eadp nick c\u1ee7a ng\u01b0\u1eddi b\u1ea1n mu\u1ed1n m\u1eddi l\u00e0m h\u00e0ng x\u00f3m");
        type(c.name);
        Phone.press(Phone.FIRE);
        Phone.request("98/3/86 \"" + c.name + "\"");
        Phone.waitForDialog("\u0110\u00e3 g\u1eedi l\u1eddi m\u1eddi l\u00e0m h\u00e0ng x\u00f3m t\u1edbi " + c.name);
        assertTrue(c.friendRequests.contains(p.id));
    }

    @Test
    public void removeFriend() throws Exception {
        World.Player a = fresh("an", 7), b = fresh("binh", 8);
        World.Player p = farm(a, b);
        FriendsScreen fs = myFriends();
        Phone.press(Phone.LEFT);
        Phone.choose("X\u00f3a b\u1ea1n");
        Phone.waitForDialog("X\u00f3a " + a.name + " kh\u1ecfi danh s\u00e1ch b\u1ea1n b\u00e8?");
        Phone.press(Phone.FIRE);
        Phone.request("98/3/83 " + a.id);
        assertEquals(b.name, names(fs.items));
        assertEquals(Arrays.asList(b.id), p.friends);
    }
}
