/**
 * Action for a dialog button: when executed it closes that dialog, then asks MenuManager to
 * decline the friend request from the stored sender id.
 */
final class HideItemAction extends NamedAction {
    private final Dialog dialog;
    private final int senderId;

    HideItemAction(ProfileScreen self, String name, Dialog dialog, int senderId) {
        super(name);
        this.dialog = dialog;
        this.senderId = senderId;
    }

    public final void execute() {
        UiManager.getInstance().dismissDialog(dialog);
        MenuManager.getInstance().declineFriendRequest(senderId);
    }
}
