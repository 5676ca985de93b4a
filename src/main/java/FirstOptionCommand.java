/**
 * Named action bound to one ConfigScreen; execute passes that screen to
 * ConfigScreen.sendTypedLine.
 */
final class FirstOptionCommand
extends NamedAction {
    private final ConfigScreen screen;

    FirstOptionCommand(ConfigScreen screen, String name) {
        super(name);
        this.screen = screen;
    }

    public final void execute() {
        ConfigScreen.sendTypedLine(this.screen);
    }
}
