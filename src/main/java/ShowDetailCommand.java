final class ShowDetailCommand
        extends NamedAction {
    private final Dialog item;
    private final Friend data;

    ShowDetailCommand(ViewAction screen, String string, Dialog dialog, Friend data) {
        super(string);
        this.item = dialog;
        this.data = data;
    }

    public final void execute() {
        UiManager.getInstance().dismissDialog(this.item);
        SoundToggleAction.showMessageInput(this.data.id);
    }
}
