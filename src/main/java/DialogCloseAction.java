/**
 * Dismisses the one dialog passed in at construction when executed. The screen argument is not
 * stored.
 */
final class DialogCloseAction extends NamedAction {

    private final Dialog dialog;

    DialogCloseAction(FriendsScreen screen, String label, Dialog dialog) {
        super(label);
        this.dialog = dialog;
    }

    public final void execute() {
        UiManager.getInstance().dismissDialog(dialog);
    }
}
