final class DialogCloseAction extends NamedAction {

    private final Dialog dialog;

    DialogCloseAction(FriendsScreen p, String label, Dialog d) {
        super(label);
        this.dialog = d;
    }

    public final void execute() {
        UiManager.getInstance().dismissDialog(dialog);
    }
}
