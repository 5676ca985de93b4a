/**
 * Menu action that dismisses the dialog Component.waitDialogOf returns for its component, then
 * clears that component's pressed flag.
 */
final class ConfirmCommand extends NamedAction {
    private final Component dialog;

    ConfirmCommand(Component dialog, String label) {
        super(label);
        this.dialog = dialog;
    }

    public final void execute() {
        UiManager.getInstance().dismissDialog(Component.waitDialogOf(this.dialog));
        this.dialog.pressed = false;
    }
}
