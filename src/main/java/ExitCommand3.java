/**
 * Named action whose execute only calls SoundToggleAction.openProfileScreen.
 */
final class ExitCommand3
extends NamedAction {
    ExitCommand3(FarmScene farmScene, String name) {
        super(name);
    }

    public final void execute() {
        SoundToggleAction.openProfileScreen();
    }
}
