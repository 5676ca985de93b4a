/**
 * Confirmation command for a purchase. Shows a message, sets the
 * confirmed flag, and sends the purchase-confirmation command.
 */
final class ConfirmPurchaseCommand extends NamedAction {

    /**
     * The screen argument is not stored; the command works through the WarehouseScreen and
     * MenuManager singletons.
     */
    ConfirmPurchaseCommand(BarnScreen screen, String name) {
        super(name);
    }

    /**
     * Shows the purchase message, sets the warehouse screen's
     * confirmed flag to true, and sends command 120.
     */
    public final void execute() {
        UiManager.getInstance().showDialog(
                WarehouseScreen.getInstance().getWaitDialog());
        WarehouseScreen.getInstance().pressed = true;
        MenuManager.getInstance().requestWarehouse();
    }
}
