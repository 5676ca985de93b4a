/**
 * Shows the pending dialog, then sends the item's image id as a gift to the single friend id. The
 * inventory constructor argument is not kept.
 */
final class ConfirmItemAction  implements Command2
{
	private final ImageSprite item;
	private final ItemRecord friend;
    
    ConfirmItemAction(InventoryScreen inventory, ImageSprite item, final ItemRecord friend ) {
        
        this.item = item;
        this.friend = friend;
    }
    

	public final void run() {
        UiManager.getInstance().showPendingDialog();
        MenuManager.getInstance().sendGift(item.imageId, new int[]{friend.id});
	}
}
