/**
 * Named action that closes its dialog, shows the pending dialog, and then sends a harvest-all
 * request through the ServerRequests singleton.
 */
final class ShowHomeCommand2
extends NamedAction {
    private final Dialog form;

    ShowHomeCommand2(FarmScene farmScene, String name, Dialog form) {
        super(name);
        this.form = form;
    }

    public final void execute() {
        UiManager.getInstance().dismissDialog(this.form);
        UiManager.getInstance().showPendingDialog();
        ServerRequests.getInstance().sendHarvestAll();
    }
}
