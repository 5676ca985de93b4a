final class RemoveItemCallback implements Command2 {
    private final ItemRecord item;
    private final DeleteFriendAction owner;

    RemoveItemCallback(DeleteFriendAction owner, ItemRecord item) {
        this.owner = owner;
        this.item = item;
    }

    /**
     * The index is read before removal; the row goes locally and selection falls back to 0.
     */
    public final void run() {
        MenuManager.getInstance().removeFriend(item.id);
        FriendsScreen screen = DeleteFriendAction.getMenu(owner);
        int index = screen.selectedIndex;
        screen.items.removeElementAt(index);
        screen.selectedIndex = 0;
    }
}
