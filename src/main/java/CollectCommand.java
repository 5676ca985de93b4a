final class CollectCommand extends NamedAction {
    private final WarehouseScreen list;

    CollectCommand(WarehouseScreen list, String name) {
        super(name);
        this.list = list;
    }

    /**
     * Does nothing while the warehouse list is null or empty.
     */
    public final void execute() {
        if (list.items != null && !list.items.isEmpty()) {
            WarehouseScreen.enterSellMode(list);
        }
    }
}
