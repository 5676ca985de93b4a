final class ConfirmItemAction2 extends NamedAction {

    private final Dialog dialog;
    private final ItemRecord item;

    ConfirmItemAction2(FriendsScreen p, String label, Dialog d, ItemRecord item) {
        super(label);
        this.dialog = d;
        this.item = item;
    }

    public final void execute() {
        UiManager.getInstance().dismissDialog(dialog);
        UiManager.getInstance().showPendingDialog();
        MenuManager.getInstance().sendFriendRequest(item.id);
    }
}
