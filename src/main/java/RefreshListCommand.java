final class RefreshListCommand extends NamedAction {
    private final WarehouseScreen list;

    RefreshListCommand(WarehouseScreen list, String name) {
        super(name);
        this.list = list;
    }

    public final void execute() {
        if (list.items != null && !list.items.isEmpty()) {
            UiManager.getInstance().showPendingDialog();
            MenuManager.getInstance().sellWarehouse();
        }
    }
}
