/**
 * Menu entry that opens ProfileScreen's change-password dialog through its static
 * showChangePasswordDialog.
 */
final class SecondMenuItem extends NamedAction {
    SecondMenuItem(ProfileScreen self, String name) {
        super(name);
    }

    public final void execute() {
        ProfileScreen.showChangePasswordDialog();
    }
}
