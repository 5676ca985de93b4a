final class RegisterConfirmAction extends NamedAction {

    private final LoginScreen owner;
    private final Dialog dialog;

    RegisterConfirmAction(LoginScreen owner, String text, Dialog dialog) {
        super(text);
        this.owner = owner;
        this.dialog = dialog;
    }

    // "Nhập lại mật khẩu": the two passwords must match, then register (connecting first if needed)
    public final void execute() {
        if (!owner.passwordField.getText().trim().equals(owner.repeatPasswordField.getText().trim())) {
            UiManager.getInstance().showMessage("Hai mật khẩu không trùng nhau.");
            return;
        }
        UiManager.getInstance().dismissDialog(dialog);
        owner.connectAndRegister();
    }
}
