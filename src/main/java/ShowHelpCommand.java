/**
 * Command that calls showGiftMenu().
 */
final class ShowHelpCommand extends NamedAction {

    ShowHelpCommand(BarnScreen screen, String name) {
        super(name);
    }

    /** Delegates to {@link SoundToggleAction#showGiftMenu()}. */
    public final void execute() {
        SoundToggleAction.showGiftMenu();
    }
}
