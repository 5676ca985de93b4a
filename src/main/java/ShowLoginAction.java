// register menu "Đăng nhập": back to the login form (the mirror of RegisterAction)
final class ShowLoginAction extends NamedAction {

    private final LoginScreen owner;

    ShowLoginAction(LoginScreen owner, String text) {
        super(text);
        this.owner = owner;
    }

    public final void execute() {
        owner.showLogin(true);
    }
}
