/**
 * Runs the barn menu entry picked in owner.selectedChoice: 0 switches the barn to mode 3, 1 opens
 * the bag, 2 sells, and 3 harvests. Any other value does nothing.
 */
final class MenuSelectCommand extends NamedAction {

    private final BarnScreen owner;

    MenuSelectCommand(BarnScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void execute() {
        switch (owner.selectedChoice) {
            case 0:
                owner.setMode(3);
                return;
            case 1:
                BarnScreen.openBag(owner);
                return;
            case 2:
                BarnScreen.runSell(owner);
                return;
            case 3:
                // run-harvest
                BarnScreen.runHarvest(owner);
                break;
        }
    }
}
