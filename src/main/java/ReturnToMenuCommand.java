final class ReturnToMenuCommand
        extends NamedAction {
    private final Friend data;

    ReturnToMenuCommand(ViewAction screen, String string, Friend data) {
        super(string);
        this.data = data;
    }

    public final void execute() {
        MenuManager.getInstance().sendCommand5(this.data.id);
        UiManager.getInstance().showPendingDialog();
    }
}
