/**
 * Switches the owning barn screen to mode 2 when executed. The label goes to NamedAction.
 */
final class OpenSettingsCommand extends NamedAction {

    private final BarnScreen owner;

    OpenSettingsCommand(BarnScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void execute() {
        owner.setMode(2);
    }
}
