/**
 * Named action that calls showUpgradeDialog on the object MenuOpenCommand.getOwner returns for its
 * owner.
 */
final class RefreshAction3 extends NamedAction {
    private final MenuOpenCommand owner;

    RefreshAction3(MenuOpenCommand owner, String label) {
        super(label);
        this.owner = owner;
    }

    public final void execute() {
        MenuOpenCommand.getOwner(this.owner).showUpgradeDialog();
    }
}
