/**
 * Reads the quantity typed in the warehouse screen and opens a three-item menu, passing that
 * quantity to the first two actions; the static getter lets those actions reach the owning screen.
 */
final class FoodMenuCommand
        extends NamedAction {
    private final WarehouseScreen owner;

    FoodMenuCommand(WarehouseScreen warehouseScreen, String label) {
        super(label);
        this.owner = warehouseScreen;
    }

    public final void execute() {
        // The quantity is read once, when the menu opens.
        int quantity = this.owner.quantityField.getIntValue();
        NamedAction[] actions = new NamedAction[3];
        actions[0] = new ServerSwitchAction(this, "Bán", quantity);
        actions[1] = new ServerDisconnectAction(this, "Tạo thức ăn", quantity);
        actions[2] = new ReconnectAction(this, "Bán hết");
        UiManager.getInstance().showMenu(actions, (byte)1);
    }

    static WarehouseScreen getOwner(FoodMenuCommand foodMenuCommand) {
        return foodMenuCommand.owner;
    }
}
