final class NextPageAction implements Command2 {

    private final ShopScreen screen;

    NextPageAction(ShopScreen p) {
        this.screen = p;
    }

    public final void run() {
        if (ItemTableCache.isFlagSet(screen.pageIndex + 1)) {
            screen.nextPage();
            ShopScreen.getInstance().setItems((ImageSprite[]) ItemTableCache.getItems(screen.pageIndex));
            return;
        }
        screen.loading = true;
        UiManager.getInstance().showDialog(screen.buildLoadingDialog());
        ServerRequests.getInstance().sendModeChange(screen.pageIndex + 1);
    }
}
