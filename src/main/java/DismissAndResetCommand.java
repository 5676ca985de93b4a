final class DismissAndResetCommand extends NamedAction {
    private final Dialog dialog;

    DismissAndResetCommand(WarehouseScreen screen, String name, Dialog dialog) {
        super(name);
        this.dialog = dialog;
    }

    /**
     * The pending dialog goes up before the upgrade request, then this dialog closes.
     */
    public final void execute() {
        UiManager.getInstance().showPendingDialog();
        MenuManager.getInstance().upgradeWarehouse();
        UiManager.getInstance().dismissDialog(dialog);
    }
}
