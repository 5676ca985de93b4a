/**
 * When run, passes the stored item record to InventoryScreen.giveSelectedTo. Its command argument
 * is ignored.
 */
final class RemoveItemAction implements Command2 {

    private final ItemRecord item;

    RemoveItemAction(UseItemCommand2 command, ItemRecord record) {
        this.item = record;
    }

    public final void run() {
        InventoryScreen.getInstance().giveSelectedTo(item);
    }
}
