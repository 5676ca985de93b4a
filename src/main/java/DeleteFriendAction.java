/**
 * Asks for confirmation before removing the friend selected in the friends screen's list. It does
 * nothing when that list is null or empty. getMenu returns an action's screen.
 */
final class DeleteFriendAction extends NamedAction
{
    private final FriendsScreen menu;
    
    DeleteFriendAction(FriendsScreen menu, final String name) {
        super(name);
        this.menu = menu;
    }
    
    public final void execute() {
        if (menu.items == null || menu.items.isEmpty()) {
            return;
        } 
        ItemRecord item = (ItemRecord)menu.items.elementAt(menu.selectedIndex);
        UiManager.getInstance().showConfirm("Xóa " + item.name + " khỏi danh sách bạn bè?", new RemoveItemCallback(this, item));
    }

    static FriendsScreen getMenu(DeleteFriendAction action) {
        return action.menu;
    }
}
