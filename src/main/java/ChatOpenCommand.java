/**
 * Menu action that discards the barn argument; executing it delegates straight to the static
 * SoundToggleAction.openProfileScreen().
 */
final class ChatOpenCommand extends NamedAction {

    ChatOpenCommand(BarnScreen barn, String label) {

        super(label);
    }

    public void execute() {
        SoundToggleAction.openProfileScreen();
    }
}
