/**
 * When the inventory is not empty, hands its selected item to the farm scene and puts the scene
 * into planting mode. Otherwise it does nothing.
 */
final class RefreshBalanceAction implements Command2 {
    RefreshBalanceAction(SelectModeAction action) {
    }

    public final void run() {
        if (!InventoryScreen.getInstance().isEmpty()) {
            FarmScene.getInstance().plantItem = InventoryScreen.getInstance().getSelectedItem();
            FarmScene.getInstance().setupPlantMode();
        }

    }
}
