/**
 * Menu action that ignores its barn argument and, when executed, calls the static
 * SoundToggleAction.showMoreMenu().
 */
final class ChatCloseCommand extends NamedAction {

    ChatCloseCommand(BarnScreen barn, String label) {

        super(label);
    }

    public void execute() {
        SoundToggleAction.showMoreMenu();
    }
}
