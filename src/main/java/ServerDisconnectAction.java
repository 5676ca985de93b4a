final class ServerDisconnectAction extends NamedAction {

    private final int value;
    private final FoodMenuCommand menu;

    ServerDisconnectAction(FoodMenuCommand menu, String text, int value) {
        super(text);
        this.menu = menu;
        this.value = value;
    }

    public final void execute() {
        UiManager.getInstance().showPendingDialog();
        MenuManager.getInstance().makeFood(FoodMenuCommand.getOwner(menu).selectedItem.imageId, value);
    }
}
