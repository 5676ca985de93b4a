final class ItemSelectCommand
extends NamedAction {
    private final ConfigScreen screen;

    ItemSelectCommand(ConfigScreen screen, String name) {
        super(name);
        this.screen = screen;
    }

    public final void execute() {
        this.screen.requests.sendText(new StringBuffer().append(this.screen.requests.getPrefix()).append(WrappedText.choices[this.screen.choiceIndex]).toString());
    }
}
