/**
 * Closes the dialog it was built with and shows the pending dialog. It then sends a friend request
 * for the stored record's id through the menu manager. The screen argument is not kept.
 */
final class ConfirmItemAction2 extends NamedAction {

    private final Dialog dialog;
    private final ItemRecord item;

    ConfirmItemAction2(FriendsScreen screen, String label, Dialog dialog, ItemRecord item) {
        super(label);
        this.dialog = dialog;
        this.item = item;
    }

    public final void execute() {
        UiManager.getInstance().dismissDialog(dialog);
        UiManager.getInstance().showPendingDialog();
        MenuManager.getInstance().sendFriendRequest(item.id);
    }
}
