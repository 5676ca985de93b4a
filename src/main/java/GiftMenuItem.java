final class GiftMenuItem extends NamedAction {

    GiftMenuItem(FarmScene scene, String name) {
        super(name);
    }

    public final void execute() {
        ItemRecord farmOwner = FarmScene.getInstance().visitedOwner;
        if (InventoryScreen.bagLoaded) {
            UiManager.getInstance().pushScreen(InventoryScreen.getInstance());
        } else {
            UiManager.getInstance().showPendingDialog();
            MenuManager.getInstance().requestBag();
        }
        InventoryScreen.getInstance().setListener(new GiveItemCommand(this, farmOwner));
    }
}
