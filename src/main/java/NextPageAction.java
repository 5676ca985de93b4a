/**
 * Moves the shop forward one page. If the cache flag for selectedIndex + 1 is set, it selects that
 * page and shows its cached items right away. Otherwise it marks the screen as awaiting items,
 * shows the wait dialog and requests index + 1 from the server, leaving the selection unchanged.
 */
final class NextPageAction implements Command2 {

    private final ShopScreen screen;

    NextPageAction(ShopScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        if (ItemTableCache.isFlagSet(screen.selectedIndex + 1)) {
            screen.selectNext();
            ShopScreen.getInstance().setItems(ItemTableCache.getItems(screen.selectedIndex));
            return;
        }
        screen.awaitingItems = true;
        UiManager.getInstance().showDialog(screen.getWaitDialog());
        ServerRequests.getInstance().sendShopPageRequest(screen.selectedIndex + 1);
    }
}
