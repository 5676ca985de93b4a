/**
 * Password-change action. It checks that the trimmed new password is not empty and equals the
 * trimmed confirmation. If either check fails, it shows a message and stops. Otherwise it sends
 * the current player's id, the trimmed old password and the new password through MenuManager,
 * closes its dialog and shows the shared pending dialog.
 */
final class ChangePasswordAction extends NamedAction {
    private final ScrollMessage passwordField;
    private final ScrollMessage confirmField;
    private final ScrollMessage oldPasswordField;
    private final Dialog dialog;

    ChangePasswordAction(String name, ScrollMessage passwordField, ScrollMessage confirmField, ScrollMessage oldPasswordField, Dialog dialog) {
        super(name);
        this.passwordField = passwordField;
        this.confirmField = confirmField;
        this.oldPasswordField = oldPasswordField;
        this.dialog = dialog;
    }

    public final void execute() {
        if (this.passwordField.getText().trim().equals("")) {
            UiManager.getInstance().showMessage("M\u1eadt kh\u1ea9u kh\u00f4ng \u0111\u01b0\u1ee3c \u0111\u1ec3 tr\u1ed1ng.");
            return;
        }
        // Both values are trimmed before comparing, so "abc " and "abc" count as equal.
        if (!this.passwordField.getText().trim().equals(this.confirmField.getText().trim())) {
            UiManager.getInstance().showMessage("Hai m\u1eadt kh\u1ea9u kh\u00f4ng tr\u00f9ng nhau.");
            return;
        }
        ScrollMessage oldPassword = this.oldPasswordField;
        String newPassword = this.passwordField.getText().trim();
        int userId = EventDispatcher.currentPlayer.id;
        MenuManager.getInstance().changePassword(userId, oldPassword.getText().trim(), newPassword.trim());
        UiManager.getInstance().dismissDialog(this.dialog);
        UiManager.getInstance().showPendingDialog();
    }
}
