/**
 * Shows the warehouse wait dialog, marks the warehouse as pressed, resets it, and then asks the
 * menu manager for warehouse data. The scene argument is ignored.
 */
final class StartGameAction extends NamedAction {

    StartGameAction(FarmScene scene, String text) {
        super(text);
    }

    public final void execute() {
        UiManager.getInstance().showDialog(WarehouseScreen.getInstance().getWaitDialog());
        WarehouseScreen.getInstance().pressed = true;
        WarehouseScreen.getInstance().reset();
        MenuManager.getInstance().requestWarehouse();
    }
}
