/**
 * Gives focus to the shop screen's child view, but only when the item table cache reports at least
 * one item for the screen's selected index.
 */
final class CanDeleteAction implements Command2 {

    private final ShopScreen screen;

    CanDeleteAction(ShopScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        if (ItemTableCache.getItemCount(screen.selectedIndex) > 0) {
            screen.focusChild();
        }
    }
}
