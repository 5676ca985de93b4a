import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
 * Friends and messages: friendsListsSearchAndRefresh, viewPlayerInfo, neighbourRequestFromListAndByNick, removeFriend,
 * giftToOneFriendAndToSeveral, chatSendAndReceive, notificationsAcceptRejectBlockDeleteAll, sendMessageAndFeedback,
 * chatReceivingOffAndOn, recommendTheGameBySms. Each test logs in a new player whose friends are new players too, from its crop farm.
 */
public class SocialJobsTest {

    static World.Player fresh(String name, int level) throws Exception {
        World.Player p = Phone.newPlayer(name);
        p.level = level;
        return p;
    }

    /** A new player with these friends, logged in and in its crop farm. */
    static World.Player farm(World.Player... friends) throws Exception {
        World.Player p = fresh("xa", 5);
        for (World.Player f : friends) p.friends.add(f.id);
        return inFarm(p);
    }

    static World.Player inFarm(World.Player p) throws Exception {
        Phone.loginToMap(p.name);
        Phone.enterZone(0);
        return p;
    }

    /** The farm's menu, then the entries picked in it and its sub-menu. */
    static void farmMenu(String... labels) throws Exception {
        Phone.waitFor("the farm", () -> UiManager.currentScreen() == FarmScene.getInstance() && Phone.dialog() == null);
        Phone.openMenu(labels);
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

    static boolean has(Vector<?> friends, String name, String message) {
        for (Object o : friends) {
            if (((Friend) o).name.equals(name) && ((Friend) o).message.equals(message)) return true;
        }
        return false;
    }

    @Test
    public void friendsListsSearchAndRefresh() throws Exception {
        World.Player a = fresh("an", 7), b = fresh("binh", 8);
        farm(a, b);
        FriendsScreen fs = Phone.myFriends();
        assertEquals("B\u1ea1n c\u1ee7a t\u00f4i", Phone.field(fs, "title"));
        assertEquals(a.name + " " + b.name, names(fs.items));
        assertEquals("Th\u0103m n\u00f4ng tr\u1ea1i", fs.fireCommand.name);
        Phone.openMenu("T\u00ecm ki\u1ebfm");
        Phone.waitForDialog("T\u00ecm ki\u1ebfm");
        Phone.type(0, b.name);
        Phone.press(Phone.FIRE);
        assertEquals(b.name, names(fs.items));
        assertEquals("Th\u00f4i", fs.rightCommand.name);
        Phone.press(Phone.RIGHT);
        assertEquals(a.name + " " + b.name, names(fs.items));
        Phone.server.clearReceived();
        Phone.openMenu("C\u1eadp nh\u1eadt d.s\u00e1ch");
        Phone.friendsList("98/3/92", 1);
        Phone.press(Phone.RIGHT);
        farmMenu("Top ng\u01b0\u1eddi ch\u01a1i");
        Phone.friendsList("98/3/93", 2);
        assertEquals("Top ng\u01b0\u1eddi ch\u01a1i", Phone.field(fs, "title"));
        assertEquals("K\u1ebft b\u1ea1n", fs.fireCommand.name);
        Phone.press(Phone.RIGHT);
        farmMenu("B\u1ea1n b\u00e8..", "B\u1ea1n \u0111\u1ec1 ngh\u1ecb");
        Phone.friendsList("98/1", 4);
        assertEquals("B\u1ea1n \u0111\u1ec1 ngh\u1ecb", Phone.field(fs, "title"));
        assertTrue((" " + names(fs.items) + " ").contains(" caothu "));
    }

    @Test
    public void viewPlayerInfo() throws Exception {
        World.Player a = fresh("an", 7), b = fresh("binh", 8);
        b.thefts = 3;
        b.kindness = 1;
        farm(a, b);
        FriendsScreen fs = Phone.myFriends();
        select(fs, b);
        Phone.openMenu("Xem t.tin");
        Phone.request("98/5 " + b.id);
        Phone.waitForDialog(b.name);
        assertEquals(Arrays.asList("Tr\u1ed9m c\u1eafp: 3 l\u1ea7n.", "T\u1ed1t b\u1ee5ng: 1 l\u1ea7n.", "Danh v\u1ecdng: 80 \u0111i\u1ec3m."),
                Phone.field(Phone.dialog(), "extraLines"));
    }

    @Test
    public void neighbourRequestFromListAndByNick() throws Exception {
        farm();
        World.Player c = fresh("cuong", 3), d = fresh("dung", 3);
        farmMenu("B\u1ea1n b\u00e8..", "B\u1ea1n \u0111\u1ec1 ngh\u1ecb");
        FriendsScreen fs = Phone.friendsList("98/1", 4);
        select(fs, d);
        Phone.press(Phone.FIRE);
        Phone.waitForDialog("B\u1ea1n mu\u1ed1n tr\u1edf th\u00e0nh h\u00e0ng x\u00f3m c\u1ee7a " + d.name + "?");
        Phone.press(Phone.FIRE);
        Phone.request("98/3/87 " + d.id);
        Phone.waitForDialog("\u0110\u00e3 g\u1eedi l\u1eddi m\u1eddi l\u00e0m h\u00e0ng x\u00f3m t\u1edbi " + d.name);
        Phone.press(Phone.RIGHT, Phone.RIGHT);
        farmMenu("B\u1ea1n b\u00e8..", "K\u1ebft b\u1ea1n v\u1edbi");
        Phone.waitForDialog("Nh\u1eadp nick c\u1ee7a ng\u01b0\u1eddi b\u1ea1n mu\u1ed1n m\u1eddi l\u00e0m h\u00e0ng x\u00f3m");
        Phone.type(0, c.name);
        Phone.press(Phone.FIRE);
        Phone.request("98/3/86 \"" + c.name + "\"");
        Phone.waitForDialog("\u0110\u00e3 g\u1eedi l\u1eddi m\u1eddi l\u00e0m h\u00e0ng x\u00f3m t\u1edbi " + c.name);
    }

    @Test
    public void removeFriend() throws Exception {
        World.Player a = fresh("an", 7), b = fresh("binh", 8);
        farm(a, b);
        FriendsScreen fs = Phone.myFriends();
        select(fs, b);
        Phone.openMenu("X\u00f3a b\u1ea1n");
        Phone.waitForDialog("X\u00f3a " + b.name + " kh\u1ecfi danh s\u00e1ch b\u1ea1n b\u00e8?");
        Phone.press(Phone.FIRE);
        Phone.request("98/3/83 " + b.id);
        assertEquals(a.name, names(fs.items));
        Phone.openMenu("X\u00f3a b\u1ea1n");
        Phone.waitForDialog("X\u00f3a " + a.name + " kh\u1ecfi danh s\u00e1ch b\u1ea1n b\u00e8?");
    }

    @Test
    public void giftToOneFriendAndToSeveral() throws Exception {
        World.Player a = fresh("an", 7), b = fresh("binh", 8), c = fresh("cuong", 9);
        World.Player p = farm(a, b, c);
        p.bag.put(1, 3);
        FriendsScreen fs = Phone.myFriends();
        select(fs, b);
        Phone.openMenu("T\u1eb7ng qu\u00e0");
        Phone.waitFor("the bag", () -> UiManager.currentScreen() == InventoryScreen.getInstance() && Phone.dialog() == null);
        Phone.press(Phone.FIRE);
        Phone.waitForDialog("T\u1eb7ng C\u00e0 r\u1ed1t cho " + b.name + "?");
        Phone.press(Phone.FIRE);
        Phone.request("98/15/91 1 1 " + b.id);
        Phone.waitForDialog("\u0110\u00e3 t\u1eb7ng qu\u00e0 cho " + b.name + ".");
        Phone.press(Phone.RIGHT, Phone.RIGHT);
        Phone.server.clearReceived();
        farmMenu("B\u1ea1n b\u00e8..", "T\u1eb7ng qu\u00e0");
        Phone.waitFor("the bag", () -> UiManager.currentScreen() == InventoryScreen.getInstance() && Phone.dialog() == null);
        Phone.press(Phone.FIRE);
        Phone.friendsList("98/3/82", 3);
        assertEquals("Ch\u1ecdn b\u1ea1n \u0111\u1ec3 t\u1eb7ng", Phone.field(fs, "title"));
        Phone.press(Phone.LEFT);
        assertNull(Phone.dialog());
        Phone.press(Phone.FIRE, Phone.DOWN, Phone.FIRE, Phone.DOWN, Phone.FIRE);
        Phone.waitForDialog("S\u1ed1 l\u01b0\u1ee3ng kh\u00f4ng \u0111\u1ee7 \u0111\u1ec3 t\u1eb7ng.");
        assertTrue(Arrays.equals(new boolean[] {true, true, false}, fs.selected));
        Phone.press(Phone.RIGHT, Phone.LEFT);
        Phone.waitForDialog("T\u1eb7ng C\u00e0 r\u1ed1t cho " + a.name + ", " + b.name + "?");
        Phone.press(Phone.FIRE);
        Phone.request("98/15/91 1 2 " + a.id + " " + b.id);
        Phone.waitForDialog("\u0110\u00e3 t\u1eb7ng qu\u00e0 cho " + a.name + ", " + b.name + ".");
    }

    @Test
    public void chatSendAndReceive() throws Exception {
        World.Player a = fresh("an", 7), b = fresh("binh", 8);
        farm(a, b);
        Phone.myFriends();
        Phone.openMenu("Chat");
        ConfigScreen chat = (ConfigScreen) UiManager.currentScreen();
        assertEquals(a.id, chat.getId());
        Widget input = (Widget) Phone.field(chat, "input");
        Vector<?> lines = (Vector<?>) Phone.field(chat, "lines");
        String answer = a.name + ": \u0110\u00e3 nh\u1eadn: ";
        Phone.press(Phone.FIRE);
        input.setText("xin chao");
        Phone.server.clearReceived();
        Phone.press(Phone.FIRE);
        Phone.request("5 " + a.id + " \"xin chao\"");
        Phone.waitFor("the partner's answer", () -> lines.contains(answer + "xin chao"));
        input.setText("vui ");
        Phone.openMenu("Bi\u1ec3u t\u01b0\u1ee3ng");
        Phone.press(Phone.EAST, Phone.FIRE);
        Phone.request("5 " + a.id + " \"vui :D\"");
        Phone.waitFor("the partner's answer", () -> lines.contains(answer + "vui :D"));
        Phone.server.pushChat(a.id, "chao ban");
        Phone.server.pushChat(b.id, "o day");
        Phone.waitFor("the partner's line", () -> lines.contains(a.name + ": chao ban"));
        assertEquals(Arrays.asList("T\u00f4i: xin chao", answer + "xin chao", "T\u00f4i: vui :D", answer + "vui :D",
                a.name + ": chao ban"), lines);
        // a line whose last word wraps onto a row of its own keeps it
        String said = "", sentence = "Cam on ban da tuoi nuoc giup minh hom nay, hen gap lai ban ngay mai nhe";
        while (Resources.font.measureWidth(a.name + ": " + said) < GameCanvas.screenWidth - 20 || said.endsWith(" ")) {
            said += sentence.charAt(said.length());
        }
        Phone.server.pushChat(a.id, said + " \u1ea1");
        Phone.server.pushChat(a.id, "hi");
        Phone.waitFor("the partner's lines", () -> lines.contains(a.name + ": hi"));
        assertEquals("\u1ea1", lines.elementAt(lines.size() - 2));
        ProfileScreen inbox = ProfileScreen.getInstance();
        Phone.waitFor("the other player's line in the inbox", () -> has(inbox.tabItems[1], b.name, "o day"));
        Phone.openMenu("\u0110\u00f3ng");
        Phone.press(Phone.RIGHT);
        farmMenu("B\u1ea3n th\u00e2n-Tin nh\u1eafn");
        assertEquals(1, inbox.selectedTab);
        Phone.press(Phone.FIRE);
        Phone.waitForDialog(b.name + ": o day");
        assertEquals("Tr\u1ea3 l\u1eddi", Phone.dialog().fireCommand.name);
        Phone.press(Phone.LEFT);
        Phone.waitFor("the chat with the sender", () -> UiManager.currentScreen() instanceof ConfigScreen);
        assertEquals(b.id, ((ConfigScreen) UiManager.currentScreen()).getId());
    }

    @Test
    public void notificationsAcceptRejectBlockDeleteAll() throws Exception {
        World.Player[] r = {fresh("r", 1), fresh("r", 2), fresh("r", 3), fresh("r", 4)};
        World.Player p = fresh("xa", 5);
        for (World.Player q : r) p.friendRequests.add(q.id);
        p.notices.add(new Object[] {r[0].name, r[0].id, "\u0111\u00e3 t\u01b0\u1edbi n\u01b0\u1edbc gi\u00fap b\u1ea1n", 1});
        inFarm(p);
        farmMenu("B\u1ea3n th\u00e2n-Tin nh\u1eafn");
        ProfileScreen inbox = ProfileScreen.getInstance();
        assertEquals(3, inbox.selectedTab);
        assertEquals(4, inbox.tabItems[3].size());
        assertTrue(has(inbox.tabItems[0], r[0].name, "\u0111\u00e3 t\u01b0\u1edbi n\u01b0\u1edbc gi\u00fap b\u1ea1n"));
        Phone.server.clearReceived();
        Phone.press(Phone.FIRE);
        Phone.waitForDialog(r[3].name + " mu\u1ed1n k\u1ebft b\u1ea1n v\u1edbi b\u1ea1n");
        Phone.press(Phone.FIRE);
        Phone.request("98/3/89 " + r[3].id);
        Phone.press(Phone.UP, Phone.FIRE, Phone.LEFT);
        Phone.waitForDialog("B\u1ea1n c\u00f3 mu\u1ed1n t\u1eeb ch\u1ed1i t\u1ef1 \u0111\u1ed9ng c\u00e1c y\u00eau c\u1ea7u ti\u1ebfp theo t\u1eeb " + r[2].name);
        Phone.press(Phone.FIRE);
        Phone.request("98/3/84 " + r[2].id);
        Phone.press(Phone.UP, Phone.FIRE, Phone.LEFT);
        Phone.waitForDialog("t\u1eeb " + r[1].name);
        Phone.press(Phone.RIGHT);
        Phone.request("98/3/88 " + r[1].id);
        Phone.openMenu("X\u00f3a t\u1ea5t c\u1ea3");
        Phone.waitForDialog("X\u00f3a t\u1ea5t c\u1ea3 y\u00eau c\u1ea7u k\u1ebft b\u1ea1n?");
        Phone.press(Phone.FIRE);
        Phone.request("98/3/81 4 " + r[0].id + " " + r[1].id + " " + r[2].id + " " + r[3].id);
        assertTrue(inbox.tabItems[3].isEmpty() && inbox.itemList.isEmpty());
    }

    @Test
    public void sendMessageAndFeedback() throws Exception {
        World.Player a = fresh("an", 7);
        farm(a);
        Phone.myFriends();
        Phone.openMenu("Nh\u1eafn tin");
        Phone.waitForDialog("Nh\u1eafn tin");
        Phone.press(Phone.FIRE);
        Phone.type(0, "chao ban");
        Phone.press(Phone.FIRE);
        Phone.request("5 " + a.id + " \"chao ban\"");
        Phone.waitForDialog("\u0110\u00e3 g\u1eedi tin nh\u1eafn th\u00e0nh c\u00f4ng.");
        UiManager.getInstance().clearDialogs();
        Phone.press(Phone.RIGHT);
        farmMenu("Ch\u1ee9c n\u0103ng kh\u00e1c..", "G\u00f3p \u00fd");
        Phone.waitForDialog("Nh\u1eafn tin");
        Phone.press(Phone.FIRE);
        Phone.type(0, "gop y");
        Phone.press(Phone.FIRE);
        Phone.request("101 \"gop y\"");
        Phone.waitForDialog("\u0110\u00e3 g\u1eedi tin nh\u1eafn th\u00e0nh c\u00f4ng.");
        String got = Phone.server.received().toString();
        assertFalse(got, got.contains("5 " + a.id + " \"\"") || got.contains("101 \"\""));
    }

    @Test
    public void chatReceivingOffAndOn() throws Exception {
        World.Player a = fresh("an", 7);
        farm(a);
        ProfileScreen inbox = ProfileScreen.getInstance();
        try {
            farmMenu("Ch\u1ee9c n\u0103ng kh\u00e1c..", "B\u1eadt/t\u1eaft chat");
            Phone.waitForDialog("\u0111ang b\u1eadt");
            Phone.press(Phone.FIRE);
            assertFalse(EventDispatcher.enabled);
            Phone.server.pushChat(a.id, "mot");
            Thread.sleep(300);
            farmMenu("Ch\u1ee9c n\u0103ng kh\u00e1c..", "B\u1eadt/t\u1eaft chat");
            Phone.waitForDialog("\u0111ang t\u1eaft");
            Phone.press(Phone.FIRE);
            assertTrue(EventDispatcher.enabled);
            Phone.server.pushChat(a.id, "hai");
            Phone.waitFor("the second line", () -> has(inbox.tabItems[1], a.name, "hai"));
            assertFalse(has(inbox.tabItems[1], a.name, "mot"));
        } finally {
            EventDispatcher.enabled = true;
        }
    }

    @Test
    public void recommendTheGameBySms() throws Exception {
        Vector<String> log = new Vector<String>();
        org.microemu.log.LoggerAppender hook = e -> log.add(e.getMessage());
        org.microemu.log.Logger.addAppender(hook);
        try {
            farm();
            farmMenu("B\u1ea1n b\u00e8..", "T\u1eb7ng game");
            Phone.request("72/4");
            Phone.waitFor("the SMS request", () -> log.toString().contains("sms:?body=Choi vFarm cung minh nhe!"));
            Phone.waitFor("the farm again", () -> UiManager.currentScreen() == FarmScene.getInstance() && Phone.dialog() == null);
        } finally {
            org.microemu.log.Logger.removeAppender(hook);
        }
    }
}
