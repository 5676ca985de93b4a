final class LogoutCommand extends NamedAction {

    LogoutCommand(BarnScreen barn, String label) {

        super(label);
    }

    public void execute() {
        UiManager.getInstance().showPendingDialog();
        MenuManager.getInstance().sendCommand93();
        FriendsScreen.getInstance().setMode(2);
    }
}
