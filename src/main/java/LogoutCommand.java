final class LogoutCommand extends NamedAction {

    LogoutCommand(BarnScreen barn, String string) {

        super(string);
    }

    public void execute() {
        UiManager.getInstance().showPendingDialog();
        MenuManager.getInstance().sendCommand93();
        FriendsScreen.getInstance().setMode(2);
    }
}
