/**
 * Menu action that, when executed, dismisses the dialog it was built with and does nothing more.
 */
final class ItemActionCommand extends NamedAction {
    private final Dialog dialog;

    ItemActionCommand(MainController controller, String label, Dialog dialog) {
        super(label);
        this.dialog = dialog;
    }

    public final void execute() {
        UiManager.getInstance().dismissDialog(this.dialog);
    }
}
