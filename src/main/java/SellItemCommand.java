/**
 * Closes the dialog, then asks the menu manager to accept the friend request for the stored
 * friend's id.
 */
final class SellItemCommand
        extends NamedAction {
    private final Dialog dialog;
    private final Friend data;

    SellItemCommand(ViewAction owner, String label, Dialog dialog, Friend data) {
        super(label);
        this.dialog = dialog;
        this.data = data;
    }

    public final void execute() {
        UiManager.getInstance().dismissDialog(this.dialog);
        MenuManager.getInstance().acceptFriendRequest(this.data.id);
    }
}
