final class ScreenCallback implements Command2 {
    private final ItemRecord item;

    ScreenCallback(ConnectCommand connectCommand, ItemRecord item) {
        this.item = item;
    }

    /**
     * Gives the inventory's selection to the item captured at construction.
     */
    public final void run() {
        InventoryScreen.getInstance().giveSelectedTo(item);
    }
}
