final class ItemSaveAction implements Command2 {

    private final int[] values;
    private final ImageSprite sprite;

    ItemSaveAction(FriendsScreen p, ImageSprite spr, int[] vals) {
        this.sprite = spr;
        this.values = vals;
    }

    public final void run() {
        UiManager.getInstance().showPendingDialog();
        MenuManager.getInstance().sendGift(sprite.imageId, values);
    }
}
