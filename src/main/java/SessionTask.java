// forgot password: runs once connected; keeps the nick for the password SMS (MainController.sendMessage) and sends 73
final class SessionTask implements Command2 {

    private final LoginCommand cmd;

    SessionTask(LoginCommand cmd) {
        this.cmd = cmd;
    }

    public final void run() {
        LoginScreen.appTitle = NickValidateCommand.getInput(LoginCommand.getGameState(cmd)).getText().trim();
        UiManager.getInstance().dismissDialog(LoginScreen.connectingPopup);
        UiManager.getInstance().showPendingDialog();
        NetworkClient2.getInstance().sendCommand73(1);
    }
}
