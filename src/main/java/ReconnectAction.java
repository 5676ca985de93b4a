final class ReconnectAction extends NamedAction {

    private final FoodMenuCommand menu;

    ReconnectAction(FoodMenuCommand menu, String text) {
        super(text);
        this.menu = menu;
    }

    public final void execute() {
        UiManager.getInstance().showPendingDialog();
        MenuManager.getInstance().sellCrop(FoodMenuCommand.getOwner(menu).selectedItem.imageId, FoodMenuCommand.getOwner(menu).selectedItem.count);
    }
}
