/**
 * Asks for confirmation before exiting by passing a SourceAction built on this command. The static
 * getOwner accessor exposes the stored barn screen.
 */
final class ExitCommand extends NamedAction {

    private final BarnScreen owner;

    ExitCommand(BarnScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void execute() {
        UiManager.getInstance().showConfirm("Bạn muốn thoát?", new SourceAction(this));
    }

    static BarnScreen getOwner(ExitCommand command) {
        return command.owner;
    }
}
