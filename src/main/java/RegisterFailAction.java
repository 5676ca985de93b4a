/**
 * Shows the registration-failed message. The form argument is ignored.
 */
final class RegisterFailAction implements Command2 {

    RegisterFailAction(RegistrationForm p) {
    }

    public final void run() {
        UiManager.getInstance().showMessage("Đăng kí thất bại, xin thử lại sau.");
    }
}
