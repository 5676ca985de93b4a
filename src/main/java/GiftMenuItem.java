final class GiftMenuItem extends NamedAction {

    GiftMenuItem(FarmScene scene, String name) {
        super(name);
    }

    public final void execute() {
        ItemRecord owner = FarmScene.getInstance().visitedOwner;
        if (InventoryScreen.isShopOpen) {
            UiManager.getInstance().pushScreen(InventoryScreen.getInstance());
        } else {
            UiManager.getInstance().showPendingDialog();
            MenuManager.getInstance().requestBag();
        }
        InventoryScreen.getInstance().setListener(new GiveItemCommand(this, owner));
    }
}
