final class ExitGameCommand extends NamedAction {
    ExitGameCommand(String name) {
        super(name);
    }

    /**
     * Only opens the change-password dialog through the static ProfileScreen method.
     */
    public final void execute() {
        ProfileScreen.showChangePasswordDialog();
    }
}
