final class FoodMenuCommand
        extends NamedAction {
    private final WarehouseScreen owner;

    FoodMenuCommand(WarehouseScreen warehouseScreen, String string) {
        super(string);
        this.owner = warehouseScreen;
    }

    public final void execute() {
        int n = this.owner.quantityField.getIntValue();
        NamedAction[] namedActionArray = new NamedAction[3];
        namedActionArray[0] = new ServerSwitchAction(this, "Bán", n);
        namedActionArray[1] = new ServerDisconnectAction(this, "Tạo thức ăn", n);
        namedActionArray[2] = new ReconnectAction(this, "Bán hết");
        UiManager.getInstance().showMenu(namedActionArray, (byte)1);
    }

    static WarehouseScreen getOwner(FoodMenuCommand foodMenuCommand) {
        return foodMenuCommand.owner;
    }
}
