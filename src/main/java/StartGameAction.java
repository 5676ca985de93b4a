final class StartGameAction extends NamedAction {

    StartGameAction(FarmScene scene, String text) {
        super(text);
    }

    public final void execute() {
        UiManager.getInstance().setScreen(WarehouseScreen.getInstance().getScreen());
        WarehouseScreen.getInstance().pressed = true;
        WarehouseScreen.getInstance().reset();
        MenuManager.getInstance().sendCommand120();
    }
}
