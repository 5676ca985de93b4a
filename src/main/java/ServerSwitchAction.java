/**
 * Shows the pending dialog, then calls sellCrop for the owner's selected item image id. It passes
 * the quantity fixed at construction, not the item's own count.
 */
final class ServerSwitchAction extends NamedAction {

    private final int quantity;
    private final FoodMenuCommand command;

    ServerSwitchAction(FoodMenuCommand command, String text, int quantity) {
        super(text);
        this.command = command;
        this.quantity = quantity;
    }

    public final void execute() {
        UiManager.getInstance().showPendingDialog();
        MenuManager.getInstance().sellCrop(FoodMenuCommand.getOwner(command).selectedItem.imageId, quantity);
    }
}
