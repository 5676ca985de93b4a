final class ShowDetailCommand
        extends NamedAction {
    private final Dialog dialog;
    private final Friend data;

    ShowDetailCommand(ViewAction screen, String string, Dialog dialog, Friend data) {
        super(string);
        this.dialog = dialog;
        this.data = data;
    }

    public final void execute() {
        UiManager.getInstance().dismissDialog(this.dialog);
        SoundToggleAction.showMessageInput(this.data.id);
    }
}
