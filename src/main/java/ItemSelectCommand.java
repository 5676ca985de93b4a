/**
 * Named action that sends, through its ConfigScreen, the screen's prefix followed by the emoticon
 * code at the screen's choiceIndex.
 */
final class ItemSelectCommand
extends NamedAction {
    private final ConfigScreen screen;

    ItemSelectCommand(ConfigScreen screen, String name) {
        super(name);
        this.screen = screen;
    }

    public final void execute() {
        this.screen.sendText(new StringBuffer().append(this.screen.getPrefix()).append(BitmapFont.emoticonCodes[this.screen.choiceIndex]).toString());
    }
}
