/**
 * "Nạp tiền": shows the pending dialog and asks for the top-up list (packet 44).
 */
final class ExitToMapCommand extends NamedAction {

    /**
     * The screen argument is not stored; only the label is passed on.
     */
    ExitToMapCommand(BarnScreen screen, String name) {
        super(name);
    }

    /**
     * Shows the pending dialog, then requests the top-up list.
     */
    public final void execute() {
        UiManager.getInstance().showPendingDialog();
        NetworkClient2.getInstance().sendCommand44();
    }
}
