final class MenuOpenCommand extends NamedAction {
    private final WarehouseScreen list;

    MenuOpenCommand(WarehouseScreen list, String name) {
        super(name);
        this.list = list;
    }

    public final void execute() {
        // Two-entry menu; both option actions receive this command as their owner.
        NamedAction[] options = new NamedAction[2];
        options[0] = new ClearListAction(this, "Bán tất cả");
        options[1] = new RefreshAction3(this, "Nâng cấp kho");
        UiManager.getInstance().showMenuDefault(options);
    }

    /**
     * Static accessor that exposes the private list field within the package.
     */
    static WarehouseScreen getOwner(MenuOpenCommand menuOpenCommand) {
        return menuOpenCommand.list;
    }
}
