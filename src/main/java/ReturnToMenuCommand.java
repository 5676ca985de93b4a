final class ReturnToMenuCommand
        extends NamedAction {
    private final Friend data;

    ReturnToMenuCommand(ViewAction screen, String string, Friend data) {
        super(string);
        this.data = data;
    }

    public final void execute() {
        MenuManager.getInstance().requestPlayerInfo(this.data.id);
        UiManager.getInstance().showPendingDialog();
    }
}
