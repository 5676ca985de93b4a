/**
 * Registration-form soft-key action that opens the register menu through showRegisterMenu.
 */
final class MenuAction2 extends NamedAction {

    private final LoginScreen owner;

    MenuAction2(LoginScreen owner, String text) {
        super(text);
        this.owner = owner;
    }

    public final void execute() {
        LoginScreen.showRegisterMenu(owner);
    }
}
