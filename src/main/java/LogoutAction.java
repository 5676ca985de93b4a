/**
 * Labelled action that shows the pending dialog, then sends command 44 through NetworkClient2.
 */
final class LogoutAction extends NamedAction {
    LogoutAction(FarmScene scene, String label) {
        super(label);
    }

    public final void execute() {
        UiManager.getInstance().showPendingDialog();
        NetworkClient2.getInstance().sendCommand44();
    }
}
