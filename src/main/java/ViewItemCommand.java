final class ViewItemCommand extends NamedAction {
    private final FriendsScreen owner;

    ViewItemCommand(FriendsScreen owner, String name) {
        super(name);
        this.owner = owner;
    }

    /**
     * Skipped for an empty list; otherwise the selection opens in a new screen.
     */
    public final void execute() {
        if (!owner.items.isEmpty()) {
            ItemRecord record = (ItemRecord) owner.items.elementAt(owner.selectedIndex);
            ConfigScreen view = new ConfigScreen(record);
            UiManager.getInstance().setScreen(view);
        }
    }
}
