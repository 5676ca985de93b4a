/**
 * Registration-form submit. It applies the same checks as login: a trimmed name of at least five
 * characters, reported through checkName, and a non-blank password. Only when both pass does it
 * open the repeat-password prompt. Nothing is sent to the server here.
 */
final class RegisterSubmitAction extends NamedAction {

    private final LoginScreen owner;

    RegisterSubmitAction(LoginScreen owner, String text) {
        super(text);
        this.owner = owner;
    }

    public final void execute() {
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
            LoginScreen.showPasswordPrompt(owner);
        }
    }
}
