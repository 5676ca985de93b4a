/**
 * Closes the dialog and shows a continue prompt built from the owner's parent view and the
 * friend's id and name; the owner is kept only for that parent lookup.
 */
final class UseItemCommand
        extends NamedAction {
    private final Dialog dialog;
    private final Friend data;
    private final ViewAction owner;

    UseItemCommand(ViewAction owner, String label, Dialog dialog, Friend data) {
        super(label);
        this.owner = owner;
        this.dialog = dialog;
        this.data = data;
    }

    public final void execute() {
        UiManager.getInstance().dismissDialog(this.dialog);
        ProfileScreen.showContinuePrompt(ViewAction.getParent(this.owner), this.data.id, this.data.name);
    }
}
