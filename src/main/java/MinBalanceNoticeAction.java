/**
 * Shows a fixed Vietnamese notice that at least 1000 đồng must be in the main account to get a
 * password.
 */
final class MinBalanceNoticeAction implements Command2 {
    MinBalanceNoticeAction(MainController controller) {
    }

    public final void run() {
        UiManager.getInstance().showMessage("Bạn cần có ít nhất 1000 đồng trong tài khoản chính để lấy mật khẩu.");
    }
}
