/**
 * Menu action that opens a dialog inset 10 pixels from each screen edge. The dialog holds one text
 * field, one big-font line tall plus 10 pixels. Its submit command receives this action, the field
 * and the dialog. The static getOwner lets that command reach the login screen.
 */
final class ForgotPasswordAction extends NamedAction {

    private final LoginScreen owner;

    ForgotPasswordAction(LoginScreen owner, String text) {
        super(text);
        this.owner = owner;
    }

    public final void execute() {
        Dialog dialog;
        (dialog = new Dialog(0, "Tên muốn lấy mật khẩu", false)).left = 10;
        dialog.width = GameCanvas.screenWidth - 20;
        ScrollMessage field;
        (field = new ScrollMessage()).height = Resources.bigFont.getGlyphHeight() + 10;
        field.width = dialog.width - 20;
        dialog.setContent(null, field);
        dialog.fireCommand = new NickValidateCommand(this, "Gửi", field, dialog);
        UiManager.getInstance().showDialog(dialog);
    }

    static LoginScreen getOwner(ForgotPasswordAction action) {
        return action.owner;
    }
}
