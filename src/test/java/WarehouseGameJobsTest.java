import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The warehouse of "nongdan": warehouseSellsOneCropAllOfACropAndEverything, warehouseMakesAnimalFeed,
 * barnWarehouseUpgrades (the warehouse's checks: warehouseChecks); the mini-games and the server's pushes:
 * chickenEggGameGivesItsReward, pickGameGivesItsResult, serverPushesLinksNoticesAndStats (the lost connection:
 * ProtocolTest.serverDroppingTheConnectionReturnsToLogin).
 */
public class WarehouseGameJobsTest {

    private static WarehouseScreen wh;

    private static World.Player me() throws Exception {
        return Phone.player("nongdan");
    }

    private static long money() {
        return EventDispatcher.currentPlayer.money;
    }

    private static Crop crop(int i) {
        return (Crop) wh.items.elementAt(i);
    }

    /** Logs in and enters zone 0 (crop farm) or 1 (barn) from the map. */
    private static void enter(int zone) throws Exception {
        Phone.loginToZone(zone);
        wh = WarehouseScreen.getInstance();
    }

    /** Stocks the warehouse on the server, logs in and opens it from the zone's menu ("Nhà kho"). */
    private static void openWarehouse(int zone) throws Exception {
        me().warehouse.clear();
        me().warehouse.put(1, 12);
        me().warehouse.put(3, 4);
        enter(zone);
        open();
        assertEquals(2, wh.items.size());
        assertEquals("Cà rốt", crop(0).imageName);
        assertEquals(12, crop(0).count);
        assertEquals(me().storeCapacity, wh.capacity);
    }

    private static void open() throws Exception {
        Phone.server.clearReceived();
        Phone.openMenu("Nhà kho");
        Phone.request("98/18/120");
        Phone.waitFor("the warehouse", () -> UiManager.currentScreen() == wh);
    }

    /** Runs an item of the warehouse's own menus and waits for the request it sends. */
    private static String run(int key, String item, String request) throws Exception {
        Phone.press(key);
        Phone.server.clearReceived();
        Phone.choose(item);
        return Phone.request(request);
    }

    @Test
    public void warehouseSellsOneCropAllOfACropAndEverything() throws Exception {
        openWarehouse(0);
        assertEquals("Xem", wh.fireCommand.name);
        Phone.press(Phone.FIRE);
        assertSame(crop(0), wh.selectedItem);
        assertEquals("Chọn", wh.fireCommand.name);
        Phone.press(Phone.UP, Phone.UP, Phone.DOWN);
        assertEquals(2, wh.quantityField.getIntValue());
        long before = money();
        assertEquals("98/18/93 1 2", run(Phone.FIRE, "Bán", "98/18/93"));
        Phone.waitForDialog("Giao dịch thành công.");
        assertEquals(before + 2 * 8, money());
        assertEquals(10, crop(0).count);
        Phone.press(Phone.RIGHT, Phone.FIRE);
        assertEquals("98/18/93 1 10", run(Phone.FIRE, "Bán hết", "98/18/93"));
        Phone.waitFor("the carrots sold", () -> wh.items.size() == 1 && money() == before + 12 * 8);
        Phone.press(Phone.RIGHT);
        assertEquals("98/18/92", run(Phone.LEFT, "Bán tất cả", "98/18/92"));
        Phone.waitFor("everything sold", () -> wh.items.isEmpty() && money() == before + 12 * 8 + 4 * 25);
        assertEquals("Giao dịch thành công.", Phone.dialogText());
        assertSame(FarmScene.getInstance(), UiManager.currentScreen());
    }

    @Test
    public void warehouseMakesAnimalFeed() throws Exception {
        openWarehouse(0);
        Phone.press(Phone.EAST);
        assertEquals("98/17 3 4", run(Phone.LEFT, "Tạo thức ăn", "98/17"));
        Phone.waitForDialog("Đã tạo 4 đơn vị thức ăn.");
        assertEquals(1, wh.items.size());
        Phone.press(Phone.RIGHT, Phone.FIRE);
        Phone.press(Phone.UP, Phone.UP);
        assertEquals("98/17 1 3", run(Phone.FIRE, "Tạo thức ăn", "98/17"));
        Phone.waitForDialog("Đã tạo 3 đơn vị thức ăn.");
        assertEquals(9, crop(0).count);
    }

    @Test
    public void barnWarehouseUpgrades() throws Exception {
        int level = me().storeLevel, capacity = me().storeCapacity;
        try {
            openWarehouse(1);
            Phone.press(Phone.LEFT);
            assertArrayEquals(new String[]{"Bán tất cả", "Nâng cấp kho"}, Phone.menu());
            Phone.choose("Nâng cấp kho");
            Phone.waitForDialog("Nâng cấp để kho có thể chứa nhiều nông sản hơn.");
            long before = money();
            Phone.server.clearReceived();
            Phone.press(Phone.FIRE);
            Phone.request("98/18/90");
            Phone.waitForDialog("Nâng cấp kho thành công");
            assertEquals(capacity + 50, wh.capacity);
            assertEquals(before - 1000 * level, money());
        } finally {
            me().storeLevel = level;
            me().storeCapacity = capacity;
        }
    }

    @Test
    public void warehouseChecks() throws Exception {
        int capacity = me().storeCapacity;
        me().warehouse.clear();
        me().warehouse.put(3, 2);
        me().storeCapacity = 2;
        try {
            enter(0);
            open();
            Phone.waitForDialog("Nhà kho đã đầy, bạn có muốn nâng cấp kho");
            Phone.press(Phone.FIRE);
            Phone.waitForDialog("Nâng cấp để kho có thể chứa nhiều nông sản hơn.");
            Phone.press(Phone.RIGHT);
            assertNull(Phone.dialog());
            Phone.press(Phone.FIRE, Phone.UP, Phone.UP, Phone.UP);
            assertEquals(2, wh.quantityField.getIntValue());
            Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN);
            assertEquals(0, wh.quantityField.getIntValue());
            Phone.press(Phone.LEFT, Phone.RIGHT);
            assertSame(FarmScene.getInstance(), UiManager.currentScreen());
            me().warehouse.clear();
            open();
            Phone.server.clearReceived();
            Phone.press(Phone.FIRE);
            assertEquals("Xem", wh.fireCommand.name);
            Phone.openMenu("Bán tất cả");
            Thread.sleep(300);
            assertNull(Phone.dialog());
            assertEquals("[]", Phone.server.received().toString());
        } finally {
            me().storeCapacity = capacity;
        }
    }

    @Test
    public void chickenEggGameGivesItsReward() throws Exception {
        enter(1);
        Phone.server.world.eggSeconds = 3;
        try {
            Phone.server.inviteChickenGame();
            Phone.waitForDialog("trò nhặt trứng gà");
            Phone.server.clearReceived();
            Phone.press(Phone.FIRE);
            assertEquals("94/2/7/1", Phone.request("94/2"));
            ChickenEggGame game = ChickenEggGame.getInstance();
            Phone.waitFor("the egg game", () -> UiManager.currentScreen() == game);
            Phone.server.inviteChickenGame();
            GameCanvas.getInstance().keyPressed(Phone.WEST);
            Thread.sleep(300);
            GameCanvas.getInstance().keyReleased(Phone.WEST);
            assertTrue((Integer) Phone.field(game, "basketX") < 160);
            assertNull(Phone.dialog());
            Phone.waitForDialog("Đã hết giờ");
            long before = money();
            int score = ChickenEggGame.getScore();
            Phone.press(Phone.RIGHT);
            assertTrue(Phone.request("94/4").startsWith("94/4/7/1 " + score + " 10/"));
            Phone.waitForDialog("Bạn nhận được " + score * 10 + " xu");
            assertEquals(before + score * 10, money());
            Phone.press(Phone.RIGHT, Phone.RIGHT);
            Phone.waitForDialog("Bạn muốn thoát?");
            Phone.press(Phone.FIRE);
            Phone.waitFor("the barn", () -> UiManager.currentScreen() == BarnScreen.getInstance());
            assertEquals(1, Phone.server.received().stream().filter(l -> l.startsWith("94/4")).count());
        } finally {
            Phone.server.world.eggSeconds = 30;
        }
    }

    @Test
    public void pickGameGivesItsResult() throws Exception {
        Phone.loginToMap();
        Phone.server.invitePickGame();
        Thread.sleep(300);
        assertNull(Phone.dialog());
        Phone.enterZone(1);
        Phone.server.invitePickGame();
        Phone.waitForDialog("trò chọn quà");
        Phone.server.clearReceived();
        Phone.press(Phone.FIRE);
        assertEquals("94/2/8/2", Phone.request("94/2"));
        Phone.waitFor("the pick game", () -> UiManager.currentScreen() == ParentScreen.getInstance());
        Phone.press(Phone.EAST, Phone.EAST, Phone.EAST);
        long before = money();
        Phone.press(Phone.FIRE);
        assertEquals("94/4/8/2 2", Phone.request("94/4"));
        Phone.waitForDialog("Bạn nhận được 150 xu");
        assertSame(BarnScreen.getInstance(), UiManager.currentScreen());
        assertEquals(before + 150, money());
    }

    private static void push(StandInServer.Reply r, String dialog) throws Exception {
        Phone.server.push(r);
        if (dialog != null) Phone.waitForDialog(dialog);
    }

    @Test
    public void serverPushesLinksNoticesAndStats() throws Exception {
        enter(1);
        java.util.List<String> opened = new java.util.Vector<String>();
        org.microemu.app.ui.Message.addListener((level, title, text, e) -> opened.add(title + " " + text));
        push(new StandInServer.Reply(48).u("Đã có phiên bản mới").u("http://vfarm.example/new.jad"), "Đã có phiên bản mới");
        assertEquals("Download", Phone.dialog().fireCommand.name);
        Phone.press(Phone.FIRE);
        Phone.waitFor("the update link", () -> opened.toString().contains("http://vfarm.example/new.jad"));
        push(new StandInServer.Reply(45).b(2).u("Sự kiện mới").u("http://vfarm.example/event"), "Sự kiện mới");
        assertEquals("Xem", Phone.dialog().fireCommand.name);
        Phone.press(Phone.FIRE);
        Phone.waitFor("the event link", () -> opened.toString().contains("http://vfarm.example/event"));
        push(new StandInServer.Reply(45).b(1).u("Thông báo một"), "Thông báo một");
        push(new StandInServer.Reply(46).u("Thông báo hai"), "Thông báo hai");
        push(new StandInServer.Reply(10).u("Thông báo ba"), "Thông báo ba");
        assertEquals(1, Phone.dialogs().size());
        push(new StandInServer.Reply(45).b(0).u("Chạy chữ"), null);
        Phone.waitFor("the ticker", () -> "Chạy chữ".equals(Phone.field(UiManager.getInstance(), "tipText")));
        ItemRecord info = EventDispatcher.currentPlayer;
        long before = info.money;
        push(new StandInServer.Reply(98).b(16).i(info.id).i(info.level).i(info.experience + 7)
                .i(info.nextLevelExperience).l(before + 500).i(info.maxMp), null);
        Phone.waitFor("the new money", () -> info.money == before + 500);
        Phone.waitFor("the toast", () -> (Boolean) Phone.field(UiManager.getInstance(), "toastVisible"));
        assertEquals(500L, Phone.field(UiManager.getInstance(), "toastValue"));
    }
}
