/**
 * Closes the stored dialog, shows the loading popup, then asks the server to visit the stored
 * friend's farm; the screen passed to the constructor is not kept.
 */
final class BuyFoodCommand
        extends NamedAction {
    private final Dialog dialog;
    private final Friend friend;

    BuyFoodCommand(ViewAction screen, String label, Dialog dialog, Friend friend) {
        super(label);
        this.dialog = dialog;
        this.friend = friend;
    }

    public final void execute() {
        UiManager.getInstance().dismissDialog(this.dialog);
        UiManager.getInstance().setScreen(LoginScreen.loadingPopup);
        ServerRequests.getInstance().sendVisitFarm(this.friend.id);
    }
}
