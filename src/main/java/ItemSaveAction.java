/**
 * Shows the pending dialog, then sends the gift sprite's image id together with the recipient id
 * array captured at construction.
 */
final class ItemSaveAction implements Command2 {

    private final int[] recipientIds;
    private final ImageSprite gift;

    ItemSaveAction(FriendsScreen screen, ImageSprite gift, int[] recipientIds) {
        this.gift = gift;
        this.recipientIds = recipientIds;
    }

    public final void run() {
        UiManager.getInstance().showPendingDialog();
        MenuManager.getInstance().sendGift(gift.imageId, recipientIds);
    }
}
