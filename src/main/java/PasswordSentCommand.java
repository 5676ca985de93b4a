/**
 * Shows a fixed Vietnamese success notice that a new password will be sent by text message.
 */
final class PasswordSentCommand implements Command2 {
    PasswordSentCommand(MainController controller) {
    }

    public final void run() {
        UiManager.getInstance().showMessage("Thành công, xin vui lòng chờ hệ thống gởi tin nhắn mật khẩu mới cho bạn");
    }
}
