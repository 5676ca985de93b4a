final class ResetStateCommand extends NamedAction {
    ResetStateCommand(String name) {
        super(name);
    }

    /**
     * Sends the help request, then shows the pending dialog.
     */
    public final void execute() {
        ServerRequests.getInstance().sendHelpRequest();
        UiManager.getInstance().showPendingDialog();
    }
}
