final class CanDeleteAction implements Command2 {

    private final ShopScreen screen;

    CanDeleteAction(ShopScreen p) {
        this.screen = p;
    }

    public final void run() {
        if (ItemTableCache.getItemCount(screen.pageIndex) > 0) {
            screen.deleteSelected();
        }
    }
}
