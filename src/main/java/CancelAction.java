/**
 * Labelled action whose execute calls the static ProfileScreen.requestAvatars.
 */
final class CancelAction extends NamedAction {
    private final ProfileScreen owner;

    CancelAction(ProfileScreen screen, String label) {
        super(label);
        owner = screen;
    }

    public final void execute() {
        ProfileScreen.requestAvatars();
    }
}
