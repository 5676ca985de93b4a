final class ConnectCommand extends NamedAction {

    ConnectCommand(BarnScreen barn, String string) {

        super(string);
    }

    public void execute() {
        ItemRecord currentScreen = EventDispatcher.visitedBarnOwner;
        if (InventoryScreen.isShopOpen) {
            UiManager.getInstance().pushScreen(InventoryScreen.getInstance());
        } else {
            UiManager.getInstance().showPendingDialog();
            MenuManager.getInstance().requestBag();
        }
        InventoryScreen.getInstance().setListener(new ScreenCallback(this, currentScreen));
    }
}
