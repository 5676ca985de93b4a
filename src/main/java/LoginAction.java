/**
 * Login submit. It first saves the typed name and password to the record store, then validates
 * them. The trimmed name needs at least five characters; checkName only shows the message and
 * isValidName decides. The trimmed password must not be blank. When already connected it calls
 * doLogin at once. Otherwise it shows the connecting popup, starts the connection and sets
 * loggingIn, which doLogin clears again.
 */
final class LoginAction extends NamedAction {

    private final LoginScreen owner;

    LoginAction(LoginScreen owner, String text) {
        super(text);
        this.owner = owner;
    }

    public final void execute() {
        RecordStoreUtil.writeString("laslLoginName", owner.userNameField.getText());
        RecordStoreUtil.writeString("laslLoginPass", owner.passwordField.getText());
        String name = owner.userNameField.getText().trim();
        LoginScreen.checkName(name);
        boolean valid = false;
        if (LoginScreen.isValidName(name)) {
            if (owner.passwordField.getText().trim().equals("")) {
                UiManager.getInstance().showMessage("Chưa nhập mật khẩu!");
            } else {
                valid = true;
            }
        }
        if (valid) {
            if (NetworkClient2.isConnected()) {
                owner.doLogin();
            } else {
                UiManager.getInstance().showDialog(LoginScreen.connectingPopup);
                owner.connectServer();
                owner.loggingIn = true;
            }
        }
    }
}
