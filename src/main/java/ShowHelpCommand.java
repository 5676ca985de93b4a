/**
 * Command that calls showFriendsMenu().
 */
final class ShowHelpCommand extends NamedAction {

    /**
     * The screen argument is unused; only the label is kept.
     */
    ShowHelpCommand(BarnScreen screen, String name) {
        super(name);
    }

    /** Delegates to {@link SoundToggleAction#showFriendsMenu()}. */
    public final void execute() {
        SoundToggleAction.showFriendsMenu();
    }
}
