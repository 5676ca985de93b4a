final class ReturnToMenuCommand
        extends NamedAction {
    private final Friend data;

    ReturnToMenuCommand(ViewAction owner, String label, Friend data) {
        super(label);
        this.data = data;
    }

    public final void execute() {
        MenuManager.getInstance().sendCommand5(this.data.id);
        UiManager.getInstance().showPendingDialog();
    }
}
