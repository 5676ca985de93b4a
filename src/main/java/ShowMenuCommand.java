final class ShowMenuCommand extends NamedAction {

    private final LoginScreen menu;

    ShowMenuCommand(LoginScreen menu, String string) {
        super(string);
        this.menu = menu;
    }

    public void execute() {
        LoginScreen.showLoginMenu(menu);
    }
}
