/**
 * Named action bound to one ConfigScreen; execute opens that screen's emoticon picker through
 * ConfigScreen.openEmoticonPicker.
 */
final class ThirdOptionCommand
extends NamedAction {
    private final ConfigScreen screen;

    ThirdOptionCommand(ConfigScreen screen, String name) {
        super(name);
        this.screen = screen;
    }

    public final void execute() {
        ConfigScreen.openEmoticonPicker(this.screen);
    }
}
