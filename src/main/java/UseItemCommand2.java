final class UseItemCommand2 extends NamedAction {
    private final FriendsScreen owner;

    UseItemCommand2(FriendsScreen owner, String name) {
        super(name);
        this.owner = owner;
    }

    public final void execute() {
        // An empty list makes this a no-op.
        if (!owner.items.isEmpty()) {
            ItemRecord record = (ItemRecord) owner.items.elementAt(owner.selectedIndex);
            // Opens the inventory at once if loaded, else requests it; the listener is set either
            // way.
            if (InventoryScreen.bagLoaded) {
                UiManager.getInstance().pushScreen(InventoryScreen.getInstance());
            } else {
                UiManager.getInstance().showPendingDialog();
                MenuManager.getInstance().requestBag();
            }
            InventoryScreen.getInstance().setListener(new RemoveItemAction(this, record));
        }
    }
}
