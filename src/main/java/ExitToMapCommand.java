/**
 * Command that shows the pending dialog and disconnects the network client.
 */
final class ExitToMapCommand extends NamedAction {

    ExitToMapCommand(BarnScreen screen, String name) {
        super(name);
    }

    /**
     * Shows the pending dialog, then disconnects from the server.
     */
    public final void execute() {
        UiManager.getInstance().showPendingDialog();
        NetworkClient2.getInstance().disconnect();
    }
}
