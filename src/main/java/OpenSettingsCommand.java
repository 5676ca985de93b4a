final class OpenSettingsCommand extends NamedAction {

    private final BarnScreen owner;

    OpenSettingsCommand(BarnScreen owner, String string) {
        super(string);
        this.owner = owner;
    }

    public void execute() {
        owner.setMode(2);
    }
}
