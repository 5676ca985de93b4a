/**
 * Labelled action whose execute opens ProfileScreen's change-password dialog through its static
 * method.
 */
final class ClearAction extends NamedAction {
    ClearAction(ProfileScreen screen, String label) {
        super(label);
    }

    public final void execute() {
        ProfileScreen.showChangePasswordDialog();
    }
}
