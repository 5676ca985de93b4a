final class GiftMenuItem extends NamedAction {

    GiftMenuItem(FarmScene scene, String name) {
        super(name);
    }

    public final void execute() {
        ItemRecord farmOwner = FarmScene.getInstance().hintIcon;
        if (InventoryScreen.bagLoaded) {
            UiManager.getInstance().pushScreen(InventoryScreen.getInstance());
        } else {
            UiManager.getInstance().showPendingDialog();
            MenuManager.getInstance().sendCommandQuad();
        }
        InventoryScreen.getInstance().setListener(new GiveItemCommand(this, farmOwner));
    }
}
