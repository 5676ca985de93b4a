/**
 * Named action that closes the ConfigScreen's picker: it clears pickerOpen, sets keysChanged, and
 * restores the fire and left key commands from the copies saved on the screen.
 */
final class ResetStateCommand2
extends NamedAction {
    private final ConfigScreen screen;

    ResetStateCommand2(ConfigScreen screen, String name) {
        super(name);
        this.screen = screen;
    }

    public final void execute() {
        this.screen.pickerOpen = false;
        this.screen.keysChanged = true;
        this.screen.fireKeyCommand = this.screen.savedFireCommand;
        this.screen.leftKeyCommand = this.screen.savedLeftCommand;
    }
}
