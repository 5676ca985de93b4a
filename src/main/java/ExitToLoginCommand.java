/**
 * Command that shows the pending dialog, sends command 93 and
 * switches the friends screen to mode 2.
 */
final class ExitToLoginCommand extends NamedAction {

    /**
     * The screen argument is not stored; only the label is passed on.
     */
    ExitToLoginCommand(BarnScreen screen, String name) {
        super(name);
    }

    public final void execute() {
        UiManager.getInstance().showPendingDialog();
        MenuManager.getInstance().requestTopPlayers();
        FriendsScreen.getInstance().setMode(2);
    }
}
