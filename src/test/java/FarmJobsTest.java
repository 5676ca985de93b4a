import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The zone map, zoneMapRefusesPlayAreaAndEntersCropFarm; the crop farm of "nongdan": ownFarmShowsPlots,
 * plantSeedFromBag, farmToolsOnPlots, seedShopBuys (its checks: seedShopRefusesWithoutLevelOrMoney),
 * visitFriendFarmStealAndGoBack. Tests set the plots they use on the server.
 */
public class FarmJobsTest {

    private static final FarmScene farm = FarmScene.getInstance();

    private static Plot plot(int i) {
        return ItemRegistry.getInstance().getItem(i);
    }

    /** Sets a plot of a player on the server (before the farm is loaded). */
    private static void prepare(String name, int i, int seed, int stage, int flags) throws Exception {
        World.Plot p = Phone.player(name).plots[i];
        p.seed = seed;
        p.stage = stage;
        p.flags = flags;
        p.yield = stage == 0 ? 0 : 6;
        p.secondsLeft = stage == 0 || stage == 4 ? 0 : 1800;
    }

    private static int state() throws Exception {
        return (Integer) Phone.field(farm, "state");
    }

    /** From the tool bar: moves the cursor to plot i, picks the tool at bar slot, "Chọn", and waits for its mode. */
    private static void pickTool(int slot, int i) throws Exception {
        Phone.waitFor("the tool bar", () -> state() == 0 && !(Boolean) Phone.field(farm, "effectActive"));
        while (farm.cursor < i) Phone.press(Phone.DOWN);
        while (farm.cursor > i) Phone.press(Phone.UP);
        while (farm.menuIndex != slot) Phone.press(Phone.EAST);
        Phone.press(Phone.FIRE);
        if (slot > 0) Phone.waitFor("tool mode", () -> state() == 1);
    }

    /** Plant mode ("Gieo hạt") on plot i with bag entry id: the bag opens, "Chọn" picks the entry. */
    private static void fromBag(int i, int id) throws Exception {
        InventoryScreen.bagLoaded = false;
        pickTool(0, i);
        Phone.waitFor("the bag", () -> UiManager.currentScreen() == InventoryScreen.getInstance());
        while (InventoryScreen.getInstance().getSelectedItem().imageId != id) Phone.press(Phone.EAST);
        Phone.press(Phone.FIRE);
        Phone.waitFor("plant mode", () -> UiManager.currentScreen() == farm && state() == 2);
    }

    /** Presses "Chọn" on the plot (pickTool first) and returns the request the server then received. */
    private static String apply(String request) throws Exception {
        Phone.server.clearReceived();
        Phone.press(Phone.FIRE);
        return Phone.request(request);
    }

    private static String useTool(int slot, int i, String request) throws Exception {
        pickTool(slot, i);
        return apply(request);
    }

    /** Waits for the reply's effect, closes its message if any, and goes back to the tool bar ("Thôi"). */
    private static void then(String what, java.util.concurrent.Callable<Boolean> done) throws Exception {
        Phone.waitFor(what, done);
        if (Phone.dialog() != null) Phone.press(Phone.RIGHT);
        Phone.press(Phone.RIGHT);
    }

    @Test
    public void zoneMapRefusesPlayAreaAndEntersCropFarm() throws Exception {
        Phone.loginToMap();
        FarmMenuScreen map = (FarmMenuScreen) UiManager.currentScreen();
        while (FarmMenuScreen.getSelectedIndex(map) != 2) Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Phone.waitForDialog("Chức năng này đang được xây dựng.");
        Phone.press(Phone.RIGHT);
        while (FarmMenuScreen.getSelectedIndex(map) != 0) Phone.press(Phone.UP);
        Phone.server.clearReceived();
        Phone.press(Phone.FIRE);
        Phone.request("61/10");
        Phone.waitFor("the crop farm", () -> UiManager.currentScreen() == farm);
        assertEquals(10, EventDispatcher.screenId);
    }

    @Test
    public void ownFarmShowsPlots() throws Exception {
        Phone.loginToZone(0);
        World.Player me = Phone.player("nongdan");
        Phone.request("99/0");
        assertTrue(ItemRegistry.getInstance().ready);
        assertNull(farm.visitedOwner);
        assertEquals(me.plots.length, ItemRegistry.getInstance().items.size());
        for (int i = 0; i < me.plots.length; i++) {
            assertEquals(me.plots[i].id, plot(i).id);
            assertEquals(me.plots[i].stage, plot(i).stage);
            assertEquals(me.plots[i].flags, plot(i).flags);
        }
        assertEquals(me.money, EventDispatcher.currentPlayer.money);
        assertEquals("Menu", farm.leftCommand.name);
        assertEquals("Thoát", farm.rightCommand.name);
    }

    @Test
    public void plantSeedFromBag() throws Exception {
        prepare("nongdan", 5, 0, 0, 0);
        World.Player me = Phone.player("nongdan");
        if (Handlers.count(me.bag, 1) == 0) me.bag.put(1, 1);
        Phone.loginToZone(0);
        fromBag(5, 1);
        Phone.request("98/15/120");
        assertEquals("99/2/85 6 1", apply("99/2/85"));
        then("the seed on the plot", () -> plot(5).stage == 1 && plot(5).cropId == 1);
        assertFalse(InventoryScreen.bagLoaded);
        // an empty bag shows its message and is kept, as a full one is
        java.util.Map<Integer, Integer> bag = new java.util.HashMap<>(me.bag);
        me.bag.clear();
        pickTool(0, 6);
        Phone.waitFor("the empty bag, kept", () -> UiManager.currentScreen() == InventoryScreen.getInstance()
                && InventoryScreen.bagLoaded);
        me.bag.putAll(bag);
    }

    @Test
    public void farmToolsOnPlots() throws Exception {
        World.Player me = Phone.player("nongdan");
        prepare("nongdan", 2, 1, 3, 7);
        prepare("nongdan", 3, 1, 2, 0);
        prepare("nongdan", 4, 2, 4, 0);
        if (Handlers.count(me.bag, 50) == 0) me.bag.put(50, 1);
        Phone.loginToZone(0);
        assertEquals("99/2/87 3", useTool(1, 2, "99/2/87"));
        then("watered", () -> plot(2).flags == 6);
        assertEquals("99/2/88 3", useTool(2, 2, "99/2/88"));
        then("weeded", () -> plot(2).flags == 4);
        assertEquals("99/2/89 3", useTool(3, 2, "99/2/89"));
        then("bugs gone", () -> plot(2).flags == 0);
        // the fertiliser from the bag ripens it
        fromBag(2, 50);
        assertEquals("99/2/84 3 50", apply("99/2/84"));
        then("ripe", () -> plot(2).stage == 4);
        assertEquals("99/2/90 3", useTool(4, 2, "99/2/90"));
        then("harvested", () -> plot(2).stage == 0 && "Thu hoạch được 6 nông sản.".equals(Phone.dialogText()));
        // clear asks first
        pickTool(5, 3);
        Phone.press(Phone.FIRE);
        Phone.waitForDialog("Dọn sạch ô đất này?");
        assertEquals("99/2/93 4", apply("99/2/93"));
        then("cleared", () -> plot(3).stage == 0);
        // harvest on a plot that is not ripe offers to harvest all
        pickTool(4, 3);
        Phone.press(Phone.FIRE);
        Phone.waitForDialog("Thu hoạch tất cả các ô đã chín?");
        apply("99/2/86");
        Phone.waitFor("all harvested", () -> plot(4).stage == 0);
    }

    @Test
    public void seedShopBuys() throws Exception {
        if (Phone.player("nongdan").money < 1000) Phone.player("nongdan").money += 1000;
        Phone.loginToZone(0);
        ItemTableCache.clearFlags(false);
        Phone.server.clearReceived();
        Phone.openMenu("Cửa hàng");
        Phone.request("99/3/121/0/100");
        ShopScreen shop = ShopScreen.getInstance();
        Phone.waitFor("the seed shop", () -> UiManager.currentScreen() == shop);
        Phone.press(Phone.UP, Phone.EAST);
        Phone.request("99/3/122/0/100");
        Phone.waitFor("the tree-seed tab", () -> shop.selectedIndex == 1 && Phone.dialog() == null);
        Phone.press(Phone.DOWN, Phone.FIRE);
        Phone.waitFor("the detail", () -> shop.fireCommand != null && "Mua".equals(shop.fireCommand.name));
        assertEquals("Cây táo", shop.selectedItem.imageName);
        shop.quantityPicker.setText("2");
        long money = EventDispatcher.currentPlayer.money;
        Phone.server.clearReceived();
        Phone.press(Phone.FIRE);
        assertEquals("99/3/94 5 2", Phone.request("99/3/94"));
        Phone.waitFor("money down", () -> EventDispatcher.currentPlayer.money == money - 600);
        assertEquals("Đã mua 2 Cây táo.", Phone.dialogText());
    }

    @Test
    public void seedShopRefusesWithoutLevelOrMoney() throws Exception {
        Phone.loginToZone(0);
        Phone.openMenu("Cửa hàng");
        ShopScreen shop = ShopScreen.getInstance();
        Phone.waitFor("the seed shop", () -> UiManager.currentScreen() == shop);
        ItemListWidget list = (ItemListWidget) Phone.field(shop, "itemList");
        while (list.selected != 3) Phone.press(Phone.DOWN);
        assertTrue("Dưa hấu (level 10) is greyed", ((ListItem) list.items.elementAt(3)).selected);
        assertFalse(((ListItem) list.items.elementAt(0)).selected);
        Phone.server.clearReceived();
        Phone.press(Phone.FIRE, Phone.FIRE);
        Phone.waitForDialog("Bạn không đủ tiền hoặc chưa đạt đến cấp độ cần thiết.");
        Phone.press(Phone.RIGHT, Phone.LEFT);
        while (list.selected != 0) Phone.press(Phone.UP);
        long money = EventDispatcher.currentPlayer.money;
        EventDispatcher.currentPlayer.money = 10;
        try {
            Phone.press(Phone.FIRE, Phone.FIRE);
            Phone.waitForDialog("Bạn không đủ tiền hoặc chưa đạt đến cấp độ cần thiết.");
        } finally {
            EventDispatcher.currentPlayer.money = money;
        }
        assertNull(Phone.server.waitFor("99/3/94", 300));
    }

    @Test
    public void visitFriendFarmStealAndGoBack() throws Exception {
        prepare("banbe", 0, 2, 4, 0);
        if (!Phone.player("nongdan").friends.contains(World.FRIEND_ID)) Phone.player("nongdan").friends.add(World.FRIEND_ID);
        Phone.loginToZone(0);
        SocialJobsTest.select(Phone.myFriends(), Phone.player("banbe"));
        Phone.server.clearReceived();
        Phone.press(Phone.FIRE);
        assertEquals("99/1/96 102", Phone.request("99/1/96"));
        Phone.waitFor("banbe's farm", () -> UiManager.currentScreen() == farm && farm.visitedOwner != null);
        assertEquals("banbe", farm.visitedOwner.name);
        assertFalse(ItemRegistry.getInstance().ready);
        assertEquals("99/2/91 1", useTool(3, 0, "99/2/91"));
        then("stolen", () -> plot(0).yield == 5);
        Phone.waitFor("the tool bar", () -> state() == 0 && Phone.dialog() == null);
        Phone.press(Phone.RIGHT);
        Phone.waitForDialog("Bạn muốn trở về nông trại của mình?");
        Phone.server.clearReceived();
        Phone.press(Phone.FIRE);
        Phone.request("99/0");
        Phone.waitFor("own farm", () -> ItemRegistry.getInstance().ready && farm.visitedOwner == null && UiManager.currentScreen() == farm);
        Phone.press(Phone.RIGHT);
        Phone.waitForDialog("Bạn muốn thoát?");
        Phone.press(Phone.FIRE);
        Phone.waitFor("the zone map", () -> UiManager.currentScreen() instanceof FarmMenuScreen);
    }
}
