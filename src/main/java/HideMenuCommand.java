final class HideMenuCommand extends NamedAction {
    private final WarehouseScreen list;

    HideMenuCommand(WarehouseScreen list, String name) {
        super(name);
        this.list = list;
    }

    /**
     * Asks the warehouse screen given at construction to show its upgrade dialog.
     */
    public final void execute() {
        list.showUpgradeDialog();
    }
}
