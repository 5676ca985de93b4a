final class ResetStateCommand2
extends NamedAction {
    private final ConfigScreen screen;

    ResetStateCommand2(ConfigScreen screen, String name) {
        super(name);
        this.screen = screen;
    }

    public final void execute() {
        this.screen.enabled = false;
        this.screen.changed = true;
        this.screen.value = this.screen.draftValue;
        this.screen.label = this.screen.draftLabel;
    }
}
