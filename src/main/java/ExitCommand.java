final class ExitCommand extends NamedAction {

    private final BarnScreen owner;

    ExitCommand(BarnScreen owner, String string) {
        super(string);
        this.owner = owner;
    }

    public void execute() {
        UiManager.getInstance().showConfirm("Bạn muốn thoát?", new SourceAction(this));
    }

    static BarnScreen getOwner(ExitCommand command) {
        return command.owner;
    }
}
