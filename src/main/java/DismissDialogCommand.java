final class DismissDialogCommand extends NamedAction {
    private final Dialog dialog;

    DismissDialogCommand(WarehouseScreen screen, String name, Dialog dialog) {
        super(name);
        this.dialog = dialog;
    }

    /**
     * Closes the dialog passed at construction through the shared UiManager.
     */
    public final void execute() {
        UiManager.getInstance().dismissDialog(dialog);
    }
}
