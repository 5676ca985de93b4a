/**
 * Closes the dialog, then opens message input for the stored friend's id.
 */
final class ShowDetailCommand
        extends NamedAction {
    private final Dialog dialog;
    private final Friend data;

    ShowDetailCommand(ViewAction owner, String label, Dialog dialog, Friend data) {
        super(label);
        this.dialog = dialog;
        this.data = data;
    }

    public final void execute() {
        UiManager.getInstance().dismissDialog(this.dialog);
        SoundToggleAction.showMessageInput(this.data.id);
    }
}
