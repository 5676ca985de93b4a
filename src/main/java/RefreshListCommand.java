final class RefreshListCommand extends NamedAction {
    private final WarehouseScreen screen;

    RefreshListCommand(WarehouseScreen screen, String name) {
        super(name);
        this.screen = screen;
    }

    /**
     * Sells only when items exist; otherwise no pending dialog appears either.
     */
    public final void execute() {
        if (screen.items != null && !screen.items.isEmpty()) {
            UiManager.getInstance().showPendingDialog();
            MenuManager.getInstance().sellWarehouse();
        }
    }
}
