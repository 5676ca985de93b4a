/**
 * Shows the pending dialog and calls buyAvatar with the held sprite's imageId cast to short.
 */
final class SubmitAction implements Command2 {
    private final ImageSprite item;

    SubmitAction(ShopScreen screen, ImageSprite item) {
        this.item = item;
    }

    public final void run() {
        UiManager.getInstance().showPendingDialog();
        NetworkClient2.getInstance().buyAvatar((short) item.imageId);
    }
}
