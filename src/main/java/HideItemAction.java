final class HideItemAction extends NamedAction {
    private final Dialog dialog;
    private final int itemId;

    HideItemAction(ProfileScreen self, String name, Dialog dialog, int itemId) {
        super(name);
        this.dialog = dialog;
        this.itemId = itemId;
    }

    public final void execute() {
        UiManager.getInstance().dismissDialog(dialog);
        MenuManager.getInstance().declineFriendRequest(itemId);
    }
}
