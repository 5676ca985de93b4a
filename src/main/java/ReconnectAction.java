/**
 * Shows the pending dialog, then asks the menu manager to sell the owner's selected item by its
 * image id. It uses that item's full count as the quantity.
 */
final class ReconnectAction extends NamedAction {

    private final FoodMenuCommand command;

    ReconnectAction(FoodMenuCommand command, String text) {
        super(text);
        this.command = command;
    }

    public final void execute() {
        UiManager.getInstance().showPendingDialog();
        MenuManager.getInstance().sellCrop(FoodMenuCommand.getOwner(command).selectedItem.imageId, FoodMenuCommand.getOwner(command).selectedItem.count);
    }
}
