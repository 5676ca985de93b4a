/**
 * Named action bound to one ConfigScreen; execute opens that screen's chat menu through
 * ConfigScreen.showChatMenu.
 */
final class SecondOptionCommand
extends NamedAction {
    private final ConfigScreen screen;

    SecondOptionCommand(ConfigScreen screen, String name) {
        super(name);
        this.screen = screen;
    }

    public final void execute() {
        ConfigScreen.showChatMenu(this.screen);
    }
}
