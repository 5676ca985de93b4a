/**
 * Keeps the login screen it was built with and, on execution, passes it to
 * LoginScreen.showLoginMenu.
 */
final class ShowMenuCommand extends NamedAction {

    private final LoginScreen menu;

    ShowMenuCommand(LoginScreen menu, String label) {
        super(label);
        this.menu = menu;
    }

    public void execute() {
        LoginScreen.showLoginMenu(menu);
    }
}
