final class PrevPageAction implements Command2 {

    private final ShopScreen screen;

    PrevPageAction(ShopScreen p) {
        this.screen = p;
    }

    public final void run() {
        if (ItemTableCache.isFlagSet(screen.pageIndex - 1)) {
            screen.previousPage();
            ShopScreen.getInstance().setItems((ImageSprite[]) ItemTableCache.getItems(screen.pageIndex));
            return;
        }
        screen.loading = true;
        UiManager.getInstance().showDialog(screen.buildLoadingDialog());
        ServerRequests.getInstance().sendModeChange(screen.pageIndex - 1);
    }
}
