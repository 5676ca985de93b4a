/**
 * Shows a pending dialog, requests the top-players list, and then switches the friends screen into
 * mode 2 before the reply arrives.
 */
final class LogoutCommand extends NamedAction {

    LogoutCommand(BarnScreen barn, String label) {

        super(label);
    }

    public void execute() {
        UiManager.getInstance().showPendingDialog();
        MenuManager.getInstance().requestTopPlayers();
        FriendsScreen.getInstance().setMode(2);
    }
}
