/**
 * Same as ChatOpenCommand, but built from a FarmScene, which is discarded; execution calls
 * SoundToggleAction.openProfileScreen().
 */
final class ChatOpenCommand2 extends NamedAction {

    ChatOpenCommand2(FarmScene scene, String label) {

        super(label);
    }

    public void execute() {
        SoundToggleAction.openProfileScreen();
    }
}
