final class RemoveItemCallback implements Command2 {
    private final ItemRecord item;
    private final DeleteFriendAction owner;

    RemoveItemCallback(DeleteFriendAction owner, ItemRecord item) {
        this.owner = owner;
        this.item = item;
    }

    public final void run() {
        MenuManager.getInstance().removeFriend(item.id);
        FriendsScreen screen = DeleteFriendAction.getMenu(owner);
        int index = DeleteFriendAction.getMenu(owner).selectedIndex;
        FriendsScreen sameScreen = screen;
        sameScreen.items.removeElementAt(index);
        sameScreen.selectedIndex = 0;
    }
}
