/**
 * Named action for a login form. execute closes the form, shows the pending dialog and installs a
 * new SessionTask as NetworkClient2.callback. When not connected, it shows the connecting popup
 * and opens a ConnectDialog built from the trimmed text of the NickValidateCommand's input.
 * getGameState returns that NickValidateCommand.
 */
final class LoginCommand
extends NamedAction {
    private final NickValidateCommand gameState;
    private final Dialog form;

    LoginCommand(NickValidateCommand gameState, String name, Dialog form) {
        super(name);
        this.gameState = gameState;
        this.form = form;
    }

    public final void execute() {
        UiManager.getInstance().dismissDialog(this.form);
        UiManager.getInstance().showPendingDialog();
        NetworkClient2.callback = new SessionTask(this);
        // Run the session task at once when connected, otherwise connect first
        if (NetworkClient2.isConnected()) {
            NetworkClient2.callback.run();
        } else {
            UiManager.getInstance().showDialog(LoginScreen.connectingPopup);
            ConnectDialog.create(NickValidateCommand.getInput(this.gameState).getText().trim()).show();
        }
    }

    static NickValidateCommand getGameState(LoginCommand login) {
        return login.gameState;
    }
}
