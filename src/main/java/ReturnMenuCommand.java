final class ReturnMenuCommand extends NamedAction {

    private final BarnScreen owner;

    ReturnMenuCommand(BarnScreen owner, String string) {
        super(string);
        this.owner = owner;
    }

    public void execute() {
        owner.setMode(0);
    }
}
