final class DeleteItemAction extends NamedAction {
    private final Dialog dialog;
    private final int itemId;

    DeleteItemAction(ProfileScreen self, String name, Dialog dialog, int itemId) {
        super(name);
        this.dialog = dialog;
        this.itemId = itemId;
    }

    public final void execute() {
        UiManager.getInstance().dismissDialog(dialog);
        MenuManager.getInstance().blockFriendRequests(itemId);
    }
}
