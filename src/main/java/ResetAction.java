/**
 * When run, opens the warehouse screen's upgrade dialog through showUpgradeDialog.
 */
final class ResetAction implements Command2 {

    public final void run() {
        WarehouseScreen.getInstance().showUpgradeDialog();
    }
}
