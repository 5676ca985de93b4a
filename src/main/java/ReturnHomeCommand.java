final class ReturnHomeCommand extends NamedAction {

    private final BarnScreen owner;

    ReturnHomeCommand(BarnScreen owner, String string) {
        super(string);
        this.owner = owner;
    }

    public void execute() {
        owner.setMode(0);
    }
}
