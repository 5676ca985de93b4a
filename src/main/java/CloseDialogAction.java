/**
 * Labelled action that returns the stored ProfileScreen to its settings menu by calling
 * showSettingsMenu.
 */
final class CloseDialogAction extends NamedAction {
    private final ProfileScreen owner;

    CloseDialogAction(ProfileScreen screen, String label) {
        super(label);
        owner = screen;
    }

    public final void execute() {
        owner.showSettingsMenu();
    }
}
