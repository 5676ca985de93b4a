/**
 * Menu entry that switches the login screen to the registration form by calling showRegister.
 */
final class RegisterAction extends NamedAction {

    private final LoginScreen owner;

    RegisterAction(LoginScreen owner, String text) {
        super(text);
        this.owner = owner;
    }

    public final void execute() {
        owner.showRegister();
    }
}
