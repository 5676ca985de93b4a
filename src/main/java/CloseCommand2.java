final class CloseCommand2 extends NamedAction {
    private final WarehouseScreen list;

    CloseCommand2(WarehouseScreen list, String name) {
        super(name);
        this.list = list;
    }

    /**
     * Hands the warehouse screen given at construction to the static showMenu.
     */
    public final void execute() {
        WarehouseScreen.showMenu(list);
    }
}
