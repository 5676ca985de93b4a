/**
 * Command that calls showHelpMenu().
 */
final class LeaveCommand extends NamedAction {

    LeaveCommand(BarnScreen screen, String name) {
        super(name);
    }

    /**
     * Delegates to {@link SoundToggleAction#showHelpMenu()}.
     */
    public final void execute() {
        SoundToggleAction.showHelpMenu();
    }
}
