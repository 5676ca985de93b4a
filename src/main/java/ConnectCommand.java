/**
 * Opens the inventory for the barn owner currently being visited. If the bag is already loaded, it
 * pushes the inventory screen; otherwise it shows a pending dialog and requests the bag. In both
 * cases, it then sets a ScreenCallback that holds that owner as the inventory's listener.
 */
final class ConnectCommand extends NamedAction {

    ConnectCommand(BarnScreen barn, String label) {

        super(label);
    }

    public void execute() {
        ItemRecord barnOwner = EventDispatcher.visitedBarnOwner;
        if (InventoryScreen.bagLoaded) {
            UiManager.getInstance().pushScreen(InventoryScreen.getInstance());
        } else {
            UiManager.getInstance().showPendingDialog();
            MenuManager.getInstance().requestBag();
        }
        InventoryScreen.getInstance().setListener(new ScreenCallback(this, barnOwner));
    }
}
