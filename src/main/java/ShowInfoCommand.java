/**
 * Command that calls openProfileScreen().
 */
final class ShowInfoCommand extends NamedAction {

    /**
     * The screen argument is unused; only the label is kept.
     */
    ShowInfoCommand(BarnScreen screen, String name) {
        super(name);
    }

    /** Delegates to {@link SoundToggleAction#openProfileScreen()}. */
    public final void execute() {
        SoundToggleAction.openProfileScreen();
    }
}
