import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The livestock barn: viewOwnBarnObserveAndAnimalInfo, feedAnimal, cureSickAnimal, useBagItemOnAnimal, sellAnimal,
 * harvestProducts, buyAnimalAndFoodInShop (its check: shopGreysAnimalsAboveLevelAndShowsRefusal),
 * visitFriendsBarnComeBackAndLeave. Each test but the last uses a
 * player of its own (a chicken with 3 products, a sick cow).
 */
public class BarnJobsTest {

    static BarnScreen b;

    /** A new player of the stand-in world, logged in and in its own barn (97/0). */
    static World.Player barn() throws Exception {
        World.Player p = Phone.newPlayer("chuong");
        Phone.loginToMap(p.name);
        enterBarn();
        return p;
    }

    static void enterBarn() throws Exception {
        b = BarnScreen.getInstance();
        Phone.enterZone(1);
        Phone.request("97/0");
        Phone.waitFor("the own barn", () -> b.isOwnFarm && mode() == 0);
    }

    static int mode() throws Exception {
        return (Integer) Phone.field(b, "mode");
    }

    static PlayerRecord selected() {
        return ((WalkingSprite) BarnScreen.getAnimals(b).elementAt(b.selectedIndex)).animal;
    }

    /** Selects the animal of this species (10 chicken, 20 cow) with the arrow keys. */
    static PlayerRecord select(int species) throws Exception {
        for (int i = 0; i < 5 && selected().species != species; i++) Phone.press(Phone.EAST);
        assertEquals(species, selected().species);
        return selected();
    }

    static void waitIdle() throws Exception {
        Phone.waitFor("the progress bar to end", () -> !(Boolean) Phone.field(b, "highlightActive"));
    }

    @Test
    public void viewOwnBarnObserveAndAnimalInfo() throws Exception {
        barn();
        assertEquals(2, BarnScreen.getAnimals(b).size());
        assertEquals("Tho\u00e1t", b.rightCommand.name);
        assertEquals("Ch\u1ecdn", b.fireCommand.name);
        Phone.openMenu("Quan s\u00e1t");
        assertEquals(1, mode());
        assertEquals("Th\u00f4i", b.rightCommand.name);
        Phone.press(Phone.RIGHT);
        assertEquals(0, mode());
        PlayerRecord cow = select(20);
        Phone.press(Phone.FIRE);
        assertEquals(2, mode());
        Phone.press(Phone.FIRE);
        assertEquals(3, mode());
        assertEquals(40, cow.health);
        assertEquals(1, cow.disease);
        b.paint(javax.microedition.lcdui.Image.createImage(240, 320).getGraphics());
        Phone.press(Phone.RIGHT);
        assertEquals(0, mode());
        // a bulk update (97/12) naming an animal not in the barn, then the cow: the cow's record is still read
        Phone.server.push(animal(animal(new StandInServer.Reply(97).b(12).b(2), 999, cow, "x"), cow.id, cow, "Bò sữa"));
        Phone.waitFor("the cow renamed", () -> "Bò sữa".equals(cow.need));
    }

    /** A 97/12 record: this animal as it is, under this id and name. */
    static StandInServer.Reply animal(StandInServer.Reply r, int id, PlayerRecord a, String name) {
        return r.i(id).i(a.species).b(a.pen).u(String.valueOf(a.imageName)).u("").i(a.products).i(a.sellPrice).b(a.health).b(a.resistance)
                .b(a.energy).b(0).u(name).b(0).b(a.disease).u(String.valueOf(a.diseaseName)).b(a.mood).l(a.age).l(0)
                .l(a.maxAge).l(a.harvestInterval).l(0);
    }

    @Test
    public void feedAnimal() throws Exception {
        barn();
        PlayerRecord hen = select(10);
        int energy = hen.energy, exp = EventDispatcher.currentPlayer.experience;
        Phone.press('2');
        Phone.waitForDialog("Cho \u0103n th\u1ee9c \u0103n th\u01b0\u1eddng?");
        Phone.press(Phone.FIRE);
        assertEquals("97/4 " + hen.id, Phone.request("97/4"));
        Phone.waitFor("the fed animal", () -> hen.energy == energy + 30);
        assertEquals(exp + 2, EventDispatcher.currentPlayer.experience);
    }

    @Test
    public void cureSickAnimal() throws Exception {
        barn();
        PlayerRecord cow = select(20);
        long money = EventDispatcher.currentPlayer.money;
        Phone.press('3');
        Phone.waitForDialog("Cho u\u1ed1ng thu\u1ed1c? T\u1ed1n 50");
        Phone.press(Phone.FIRE);
        assertEquals("97/7 " + cow.id, Phone.request("97/7"));
        Phone.waitFor("the cured animal", () -> cow.disease == 0);
        assertEquals(money - 50, EventDispatcher.currentPlayer.money);
        waitIdle();
        Phone.press('3');
        Phone.waitForDialog("Kh\u00f4ng c\u00f3 b\u1ec7nh.");
    }

    @Test
    public void useBagItemOnAnimal() throws Exception {
        barn();
        PlayerRecord cow = select(20);
        int health = cow.health;
        Phone.press(Phone.FIRE, Phone.EAST, Phone.FIRE);
        Phone.request("98/15/120/0/100");
        InventoryScreen bag = InventoryScreen.getInstance();
        Phone.waitFor("the bag", () -> UiManager.currentScreen() == bag);
        while (bag.getSelectedItem().imageId != 50) Phone.press(Phone.EAST);
        Phone.press(Phone.FIRE);
        assertEquals("97/9 " + cow.id + "/50", Phone.request("97/9"));
        Phone.waitFor("the animal after the item", () -> cow.health == health + 20);
        assertSame(b, UiManager.currentScreen());
    }

    @Test
    public void sellAnimal() throws Exception {
        World.Player p = Phone.newPlayer("chuong");
        p.animals.add(Phone.server.world.animal(20, 1, 0, 0));
        Phone.loginToMap(p.name);
        enterBarn();
        PlayerRecord hen = select(10);
        Phone.press('4');
        Phone.waitForDialog("S\u1ea3n ph\u1ea9m c\u1ee7a con th\u00fa n\u00e0y s\u1ebd m\u1ea5t n\u1ebfu kh\u00f4ng thu ho\u1ea1ch tr\u01b0\u1edbc. B\u1ea1n th\u1ef1c s\u1ef1 mu\u1ed1n b\u00e1n con th\u00fa n\u00e0y v\u1edbi gi\u00e1 60?");
        Phone.press(Phone.RIGHT);
        PlayerRecord cow = select(20);
        Phone.press('4');
        Phone.waitForDialog("B\u00e1n con th\u00fa n\u00e0y v\u1edbi gi\u00e1 400?");
        Phone.press(Phone.FIRE);
        assertEquals("97/10 " + cow.id, Phone.request("97/10"));
        Phone.waitForDialog("Giao d\u1ecbch th\u00e0nh c\u00f4ng.");
        assertNull(EventDispatcher.findObjectById(cow.id));
        assertNotNull(EventDispatcher.findObjectById(hen.id));
        Phone.waitFor("the money after the sale, 5000 + 400", () -> EventDispatcher.currentPlayer.money == 5400);
        java.lang.reflect.Field counter = UiDrawing.class.getDeclaredField("targetMoney");
        counter.setAccessible(true);
        assertEquals("the shown money counts up to the new money, not past it", 5400L, counter.get(null));
        // the answer to a sale that comes once the player has moved on: the hen, listed before the selection, goes
        Phone.press(Phone.RIGHT);
        PlayerRecord cow2 = select(20);
        Phone.server.push(new StandInServer.Reply(97).b(10).i(hen.id).i(60).i(0));
        Phone.waitFor("the hen gone", () -> BarnScreen.getAnimals(b).size() == 1);
        assertSame(cow2, selected());
    }

    @Test
    public void harvestProducts() throws Exception {
        barn();
        PlayerRecord hen = select(10);
        assertEquals(3, hen.products);
        Phone.press('5');
        Phone.request("97/3");
        Phone.waitFor("the products in the store", () -> hen.products == 0 && Phone.dialog() == null
                && ((ItemSprite) ((java.util.Vector<?>) Phone.field(b, "items")).elementAt(0)).count == 0, 5000);
        Phone.server.clearReceived();
        Phone.press('5');
        Phone.waitForDialog("Kh\u00f4ng c\u00f3 g\u00ec \u0111\u1ec3 thu ho\u1ea1ch.");
        assertEquals("[]", Phone.server.received().toString());
    }

    /** Menu "Cửa hàng": the wait dialog, the three 97/5 lists, then the shop on its animals tab. */
    static Message openShop() throws Exception {
        Phone.server.clearReceived();
        Phone.openMenu("C\u1eeda h\u00e0ng");
        Phone.waitForDialog("Xin ch\u1edd gi\u00e2y l\u00e1t...");
        Phone.request("97/5/3");
        assertEquals("[97/5/1, 97/5/2, 97/5/3]", Phone.server.received().toString());
        Phone.waitFor("the shop", () -> UiManager.currentScreen() instanceof Message);
        return (Message) UiManager.currentScreen();
    }

    @Test
    public void buyAnimalAndFoodInShop() throws Exception {
        barn();
        long money = EventDispatcher.currentPlayer.money;
        assertEquals(3, Message.getItemList(openShop()).items.size());
        Phone.press(Phone.FIRE, Phone.FIRE);
        assertEquals("97/2 10", Phone.request("97/2"));
        Phone.waitForDialog("Giao d\u1ecbch th\u00e0nh c\u00f4ng.");
        assertSame(b, UiManager.currentScreen());
        assertEquals(3, BarnScreen.getAnimals(b).size());
        assertEquals(money - 100, EventDispatcher.currentPlayer.money);
        UiManager.getInstance().clearDialogs();
        Message shop2 = openShop();
        Phone.press(Phone.UP, Phone.EAST);
        assertEquals(1, shop2.mode);
        Phone.press(Phone.DOWN, Phone.FIRE, Phone.UP, Phone.UP);
        assertEquals(3, shop2.valueInput.getIntValue());
        Phone.press(Phone.FIRE);
        assertEquals("97/14 1 3", Phone.request("97/14"));
        Phone.waitForDialog("Giao d\u1ecbch th\u00e0nh c\u00f4ng.");
        assertEquals(money - 115, EventDispatcher.currentPlayer.money);
    }

    @Test
    public void visitFriendsBarnComeBackAndLeave() throws Exception {
        Phone.loginToMap();
        enterBarn();
        Phone.myFriends();
        Phone.server.clearReceived();
        Phone.press(Phone.FIRE);
        assertEquals("97/11 " + World.FRIEND_ID, Phone.request("97/11"));
        Phone.waitFor("the friend's barn", () -> UiManager.currentScreen() == b && !b.isOwnFarm);
        assertEquals("banbe", EventDispatcher.visitedBarnOwner.name);
        assertEquals("Tr\u1edf v\u1ec1", b.rightCommand.name);
        Phone.server.clearReceived();
        Phone.press(Phone.RIGHT);
        Phone.request("97/0");
        Phone.waitFor("the own barn", () -> UiManager.currentScreen() == b && b.isOwnFarm);
        assertEquals("Tho\u00e1t", b.rightCommand.name);
        Phone.press(Phone.RIGHT);
        Phone.waitForDialog("B\u1ea1n mu\u1ed1n tho\u00e1t?");
        Phone.press(Phone.FIRE);
        Phone.waitFor("the zone map", () -> UiManager.currentScreen() instanceof FarmMenuScreen);
    }

    @Test
    public void shopGreysAnimalsAboveLevelAndShowsRefusal() throws Exception {
        World.Player p = barn();
        synchronized (Phone.server.world) {
            p.money = 50;
        }
        Message shop = openShop();
        java.util.Vector<?> items = Message.getItemList(shop).items;
        assertFalse(((ImageItem) items.elementAt(0)).selected);
        assertTrue(((ImageItem) items.elementAt(2)).selected);
        Phone.press(Phone.FIRE, Phone.FIRE);
        Phone.request("97/2 10");
        Phone.waitForDialog("B\u1ea1n kh\u00f4ng \u0111\u1ee7 ti\u1ec1n.");
        assertSame(shop, UiManager.currentScreen());
        assertEquals(2, EventDispatcher.activeObjects.size());
    }
}
