/**
 * Shows the pending dialog, then re-requests the list that matches the friends screen's mode. Mode
 * 1 requests friends, modes 2 and 3 both request top players, and mode 4 requests suggested
 * friends. Any other mode sends no request after the pending dialog is shown.
 */
final class StorageLevelAction extends NamedAction {

    private final FriendsScreen screen;

    StorageLevelAction(FriendsScreen screen, String label) {
        super(label);
        this.screen = screen;
    }

    public final void execute() {
        UiManager.getInstance().showPendingDialog();
        switch (screen.mode) {
            case 1:
                MenuManager.getInstance().requestFriends();
                return;
            case 2:
                MenuManager.getInstance().requestTopPlayers();
                return;
            case 3:
                MenuManager.getInstance().requestTopPlayers();
                return;
            case 4:
                MenuManager.getInstance().requestSuggestedFriends();
                return;
        }
    }
}
