final class ServerSwitchAction extends NamedAction {

    private final int value;
    private final FoodMenuCommand menu;

    ServerSwitchAction(FoodMenuCommand menu, String text, int value) {
        super(text);
        this.menu = menu;
        this.value = value;
    }

    public final void execute() {
        UiManager.getInstance().showPendingDialog();
        MenuManager.getInstance().sellCrop(FoodMenuCommand.getOwner(menu).selectedItem.imageId, value);
    }
}
