// Activation after reply 35 (name free): sends the activation SMS "prefix+suffix name" to "sms://"+number.
// Reply 35 layout: [UTF number, bool free, UTF prefix, UTF suffix].
final class RegistrationForm implements Command2 {

    private final String prefix;
    private final String suffix;
    private final String number;
    private final LoginScreen screen;
    private final String password;

    RegistrationForm(MainController controller, String prefix, String suffix, String number, LoginScreen screen) {
        this.prefix = prefix;
        this.suffix = suffix;
        this.number = number;
        this.screen = screen;
        this.password = screen.passwordField.getText().trim();
    }

    public final void run() {
        UiManager.getInstance().showPendingDialog();
        NetworkClient2.sendSms(prefix + suffix + " " + screen.userNameField.getText().trim(), "sms://" + number,
                new RegistrationSuccessAction(this), new RegisterFailAction(this));
    }

    static String getPrefix(RegistrationForm form) {
        return form.prefix;
    }

    static String getSuffix(RegistrationForm form) {
        return form.suffix;
    }

    static LoginScreen getNameField(RegistrationForm form) {
        return form.screen;
    }

    static String getPassword(RegistrationForm form) {
        return form.password;
    }
}
