/**
 * Command that calls openChatMenu().
 */
final class ShowInfoCommand extends NamedAction {

    ShowInfoCommand(BarnScreen screen, String name) {
        super(name);
    }

    /** Delegates to {@link SoundToggleAction#openChatMenu()}. */
    public final void execute() {
        SoundToggleAction.openChatMenu();
    }
}
