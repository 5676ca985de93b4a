final class DismissAlertCommand extends NamedAction {
    private final Dialog dialog;

    DismissAlertCommand(Dialog dialog, String name) {
        super(name);
        this.dialog = dialog;
    }

    /**
     * Dismisses only the dialog given at construction, through the shared UiManager.
     */
    public final void execute() {
        UiManager.getInstance().dismissDialog(dialog);
    }
}
