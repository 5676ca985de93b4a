final class BuyFoodCommand
        extends NamedAction {
    private final Dialog item;
    private final Friend data;

    BuyFoodCommand(ViewAction screen, String string, Dialog dialog, Friend data) {
        super(string);
        this.item = dialog;
        this.data = data;
    }

    public final void execute() {
        UiManager.getInstance().dismissDialog(this.item);
        UiManager.getInstance().setScreen(LoginScreen.loadingPopup);
        ServerRequests.getInstance().sendVisitFarm(this.data.id);
    }
}
