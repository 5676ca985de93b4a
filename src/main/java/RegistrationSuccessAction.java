/**
 * Reports success, then sends command 57 with a login built from the form's prefix, suffix, a
 * space and the trimmed user name field text, together with the form's password.
 */
final class RegistrationSuccessAction implements Command2 {

    private final RegistrationForm form;

    RegistrationSuccessAction(RegistrationForm p) {
        this.form = p;
    }

    public final void run() {
        UiManager.getInstance().showMessage("Đăng kí thành công.");
        NetworkClient2.getInstance().sendCommand57(RegistrationForm.getPrefix(form) + RegistrationForm.getSuffix(form) + " " + RegistrationForm.getNameField(form).userNameField.getText().trim(), RegistrationForm.getPassword(form));
    }
}
