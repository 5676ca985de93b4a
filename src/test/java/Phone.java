import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.Vector;
import java.util.concurrent.Callable;

/**
 * The test phone: the stand-in game server on a free loopback port and GameMidlet in MicroEmulator, headless, in
 * this JVM (the MIDlet's classes are the test's classes). One of each for the whole test run.
 */
final class Phone {

    static final int LEFT = -6, FIRE = -5, RIGHT = -7, UP = -1, DOWN = -2, WEST = -3, EAST = -4;

    static StandInServer server;

    private Phone() {
    }

    static synchronized void start() throws Exception {
        if (server != null) return;
        server = new StandInServer(0);
        server.start();
        File jad = File.createTempFile("vfarm", ".jad");
        jad.deleteOnExit();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(jad), "UTF-8")) {
            w.write("MIDlet-Name: vFarm\nMIDlet-Version: 1.0.0\nMIDlet-Vendor: vFarm\nMIDlet-1: vFarm,,GameMidlet\n"
                    + "vfarm-host: 127.0.0.1\nvfarm-port: " + server.getPort() + "\n");
        }
        org.microemu.app.Headless.main(new String[]{"--usesystemclassloader", "--rms", "memory",
                "--resizableDevice", "240", "320", "--propertiesjad", jad.getPath(), "GameMidlet"});
        waitFor("the login screen", () -> UiManager.currentScreen() == LoginScreen.getInstance(), 20000);
    }

    /** Presses and releases a key on the game canvas, then lets a few frames run. */
    static void press(int... keys) throws InterruptedException {
        for (int key : keys) {
            GameCanvas.getInstance().keyPressed(key);
            Thread.sleep(40);
            GameCanvas.getInstance().keyReleased(key);
            Thread.sleep(120);
        }
    }

    static void waitFor(String what, Callable<Boolean> condition, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            if (Boolean.TRUE.equals(condition.call())) return;
            Thread.sleep(30);
        }
        throw new AssertionError("timed out waiting for " + what + "; screen " + UiManager.currentScreen()
                + ", dialog \"" + dialogText() + "\"");
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        waitFor(what, condition, 8000);
    }

    /** The request line the server received that starts with the prefix, waiting for it. */
    static String request(String prefix) throws Exception {
        String line = server.waitFor(prefix, 8000);
        if (line == null) throw new AssertionError("the server did not receive " + prefix + "; it got " + server.received());
        return line;
    }

    @SuppressWarnings("rawtypes")
    static Vector dialogs() throws Exception {
        Field f = UiManager.class.getDeclaredField("dialogStack");
        f.setAccessible(true);
        return (Vector) f.get(UiManager.getInstance());
    }

    static Dialog dialog() throws Exception {
        Vector<?> d = dialogs();
        return d.isEmpty() ? null : (Dialog) d.lastElement();
    }

    static String dialogText() {
        try {
            Dialog d = dialog();
            if (d == null) return null;
            Field f = Dialog.class.getDeclaredField("text");
            f.setAccessible(true);
            return (String) f.get(d);
        } catch (Exception e) {
            return null;
        }
    }

    static void waitForDialog(String text) throws Exception {
        waitFor("a dialog \"" + text + "\"", () -> dialogText() != null && dialogText().indexOf(text) >= 0);
    }

    /** From wherever the phone is, fills in the login form and presses "Đăng nhập". */
    static void login(String name, String password) throws Exception {
        start();
        toLoginScreen();
        LoginScreen login = LoginScreen.getInstance();
        login.userNameField.setText(name);
        login.passwordField.setText(password);
        server.clearReceived();
        press(FIRE);
    }

    static void loginToMap() throws Exception {
        loginToMap("nongdan");
    }

    /** Logs in as this player (password 123456), waits for the zone map and the last login request (98/3/85). */
    static void loginToMap(String name) throws Exception {
        login(name, "123456");
        waitFor("the zone map", () -> UiManager.currentScreen() instanceof FarmMenuScreen);
        request("98/3/85");
        Thread.sleep(200);
        UiManager.getInstance().clearDialogs();
    }

    /** Logs in as "nongdan" and enters zone 0 (crop farm) or 1 (barn). */
    static void loginToZone(int zone) throws Exception {
        loginToMap();
        enterZone(zone);
    }

    private static int seq;

    /** A new player of the stand-in world (password 123456) that no other test uses. */
    static synchronized World.Player newPlayer(String prefix) throws Exception {
        start();
        return server.world.register(prefix + System.nanoTime() % 10000 + "x" + seq++, "123456");
    }

    static World.Player player(String name) throws Exception {
        start();
        return server.world.players.get(name);
    }

    /** Opens the screen's "Menu" (left soft key) and picks these entries in it and its sub-menus. */
    static void openMenu(String... labels) throws Exception {
        waitFor("no dialog", () -> dialog() == null);
        press(LEFT);
        for (String label : labels) choose(label);
    }

    /** Types into row i of the dialog on top. */
    static void type(int i, String text) throws Exception {
        ((Widget) Dialog.getChildren(dialog()).elementAt(i)).setText(text);
    }

    /** Menu "Bạn bè.." > "Bạn của tôi": my friends list. */
    static FriendsScreen myFriends() throws Exception {
        server.clearReceived();
        openMenu("Bạn bè..", "Bạn của tôi");
        return friendsList("98/3/92", 1);
    }

    /** Waits for the request, then for the friends screen in this mode, filled and without the wait dialog. */
    static FriendsScreen friendsList(String request, int mode) throws Exception {
        request(request);
        FriendsScreen fs = FriendsScreen.getInstance();
        waitFor("the friends list", () -> UiManager.currentScreen() == fs && fs.mode == mode && dialog() == null);
        return fs;
    }

    /** From the zone map into zone 0 (crop farm) or 1 (barn), moving the highlight with the arrow keys. */
    static void enterZone(int zone) throws Exception {
        FarmMenuScreen map = (FarmMenuScreen) UiManager.currentScreen();
        while (FarmMenuScreen.getSelectedIndex(map) != zone) press(EAST);
        server.clearReceived();
        press(FIRE);
        if (zone == 0) waitFor("the crop farm", () -> UiManager.currentScreen() == FarmScene.getInstance());
        if (zone == 1) waitFor("the barn", () -> UiManager.currentScreen() == BarnScreen.getInstance());
        Thread.sleep(300);
    }

    /** The labels of the open pop-up menu, or null when none is open. */
    static String[] menu() throws Exception {
        if (!(Boolean) field(UiManager.getInstance(), "menuVisible")) return null;
        NamedAction[] items = (NamedAction[]) field(UiManager.getInstance(), "menuItems");
        String[] labels = new String[items.length];
        for (int i = 0; i < items.length; i++) labels[i] = items[i].name;
        return labels;
    }

    /** Picks the item with this label in the open pop-up menu, with the arrow keys and fire. */
    static void choose(String label) throws Exception {
        waitFor("a menu", () -> menu() != null);
        String[] items = menu();
        int at = java.util.Arrays.asList(items).indexOf(label);
        if (at < 0) throw new AssertionError("no \"" + label + "\" in the menu " + java.util.Arrays.toString(items));
        int current = ((Number) field(UiManager.getInstance(), "menuSelection")).intValue();
        for (int i = current; i < at; i++) press(DOWN);
        press(FIRE);
    }

    static Object field(Object owner, String name) throws Exception {
        Class<?> c = owner.getClass();
        while (true) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
                if (c == null) throw e;
            }
        }
    }

    /** Back to the login form, as the zone map's "Thoát" does. */
    static void toLoginScreen() throws Exception {
        UiManager.getInstance().clearDialogs();
        UiManager.getInstance().hideMenu();
        if (UiManager.currentScreen() != LoginScreen.getInstance() || LoginScreen.getInstance().mode != 1) {
            new StartGameCommand(null, "Thoát").execute();
        }
        waitFor("the login form", () -> UiManager.currentScreen() == LoginScreen.getInstance());
    }
}
