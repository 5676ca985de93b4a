/**
 * Command that calls showMoreMenu().
 */
final class LeaveCommand extends NamedAction {

    /**
     * The screen argument is unused; only the label is kept.
     */
    LeaveCommand(BarnScreen screen, String name) {
        super(name);
    }

    /**
     * Delegates to {@link SoundToggleAction#showMoreMenu()}.
     */
    public final void execute() {
        SoundToggleAction.showMoreMenu();
    }
}
