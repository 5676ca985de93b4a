import static org.junit.Assert.*;

import org.junit.Test;

/** Avatars and coins: changeAvatar, buyAvatar (its check: buyAvatarWithoutEnoughMoneyRefused), topUpCoinsUnpaid. */
public class AvatarCoinJobsTest {

    @Test
    public void changeAvatar() throws Exception {
        Phone.loginToMap();
        AccountJobsTest.moreMenu("Đổi avatar");
        Phone.request("102/1");
        Phone.waitFor("my avatars", () -> UiManager.currentScreen() instanceof AvatarScreen);
        AvatarScreen avatars = (AvatarScreen) UiManager.currentScreen();
        assertEquals(1, ((ListItem) avatars.menu.getSelectedItem()).model.imageId);
        Phone.press(Phone.FIRE);
        assertEquals("102/2 1", Phone.request("102/2"));
        Phone.waitForDialog("Đã đổi avatar.");
        AccountJobsTest.closeMessage();
        Phone.press(Phone.RIGHT);
        Phone.waitFor("the farm again", () -> UiManager.currentScreen() == FarmScene.getInstance());
    }

    /** The crop farm's "Menu" > "Cửa hàng", up to the tabs, right to the avatar tab (3), then to the first avatar
     * the test accepts. */
    static ImageSprite avatarShop(java.util.function.Predicate<ImageSprite> wanted) throws Exception {
        Phone.enterZone(0);
        Phone.openMenu("Cửa hàng");
        ShopScreen shop = ShopScreen.getInstance();
        Phone.waitFor("the shop", () -> UiManager.currentScreen() == shop && Phone.dialog() == null);
        Phone.press(Phone.UP);
        while (shop.selectedIndex < 3) {
            int tab = shop.selectedIndex;
            Phone.press(Phone.EAST);
            Phone.waitFor("the next tab", () -> shop.selectedIndex == tab + 1 && Phone.dialog() == null);
        }
        Phone.press(Phone.DOWN);
        ImageSprite[] items = ItemTableCache.getItems(3);
        for (int i = 0; i < items.length && !wanted.test(items[i]); i++) Phone.press(Phone.EAST);
        return items[((Number) Phone.field(Phone.field(shop, "itemList"), "selected")).intValue()];
    }

    @Test
    public void buyAvatar() throws Exception {
        Phone.loginToMap(Phone.newPlayer("avatar").name);
        avatarShop(a -> a.imageName.equals("Cô gái"));
        Phone.press(Phone.FIRE);
        Phone.waitForDialog("Mua avatar Cô gái?");
        Phone.press(Phone.FIRE);
        assertEquals("43 2", Phone.request("43"));
        Phone.waitForDialog("Mua avatar thành công.");
        Phone.waitFor("the money after the purchase, 5000 - 300", () -> EventDispatcher.currentPlayer.money == 4700);
    }

    @Test
    public void buyAvatarWithoutEnoughMoneyRefused() throws Exception {
        Phone.loginToMap();
        long money = EventDispatcher.currentPlayer.money;
        assertTrue(avatarShop(a -> a.imageType > money).imageType > money);
        Phone.server.clearReceived();
        Phone.press(Phone.FIRE);
        Phone.waitForDialog("Bạn không đủ tiền");
        assertFalse(Phone.server.received().stream().anyMatch(l -> l.startsWith("43")));
    }

    @Test
    public void topUpCoinsUnpaid() throws Exception {
        Phone.loginToZone(0);
        Phone.openMenu("Nạp tiền");
        Phone.request("44");
        Phone.waitFor("the coin screen", () -> UiManager.currentScreen() == CoinScreen.getInstance());
        Phone.press(Phone.FIRE);
        Phone.waitForDialog("Gửi tin nhắn thất bại");
        AccountJobsTest.closeMessage();
        Phone.press(Phone.DOWN, Phone.FIRE);
        Phone.waitForDialog("Thẻ cào điện thoại");
        Phone.type(0, "SER123");
        Phone.type(1, "PIN456");
        Phone.press(Phone.FIRE);
        assertEquals("71/1 \"SER123\" \"PIN456\"", Phone.request("71"));
        Phone.waitForDialog("Nạp thẻ không thành công");
        AccountJobsTest.closeMessage();
        Phone.press(Phone.RIGHT);
        Phone.waitFor("the farm again", () -> UiManager.currentScreen() == FarmScene.getInstance());
    }
}
