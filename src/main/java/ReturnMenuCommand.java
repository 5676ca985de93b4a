/**
 * Like ReturnHomeCommand, executing it sets the owning barn screen to mode 0. The label goes to
 * NamedAction.
 */
final class ReturnMenuCommand extends NamedAction {

    private final BarnScreen owner;

    ReturnMenuCommand(BarnScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void execute() {
        owner.setMode(0);
    }
}
