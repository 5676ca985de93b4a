final class ShowStatsCommand extends NamedAction {
    ShowStatsCommand(String name) {
        super(name);
    }

    /**
     * Shows waiting, then requests action text 4.
     */
    public final void execute() {
        UiManager.getInstance().showPendingDialog();
        NetworkClient2.getInstance().requestActionText(4);
    }
}
