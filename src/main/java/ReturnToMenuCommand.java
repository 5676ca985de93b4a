/**
 * Asks the menu manager for the stored friend's player info, then shows the pending dialog.
 */
final class ReturnToMenuCommand
        extends NamedAction {
    private final Friend data;

    ReturnToMenuCommand(ViewAction owner, String label, Friend data) {
        super(label);
        this.data = data;
    }

    public final void execute() {
        MenuManager.getInstance().requestPlayerInfo(this.data.id);
        UiManager.getInstance().showPendingDialog();
    }
}
