/**
 * Returns the owning barn screen to mode 0 when executed. The label goes to NamedAction.
 */
final class ReturnHomeCommand extends NamedAction {

    private final BarnScreen owner;

    ReturnHomeCommand(BarnScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void execute() {
        owner.setMode(0);
    }
}
