/**
 * Labelled action that opens a confirmation dialog for deleting all friend requests and passes a
 * FlushPendingAction built on itself; the static getOwner exposes the stored ProfileScreen to
 * other classes in the package.
 */
final class DeleteFriendRequestsAction extends NamedAction {
    private final ProfileScreen owner;

    DeleteFriendRequestsAction(ProfileScreen screen, String label) {
        super(label);
        owner = screen;
    }

    public final void execute() {
        UiManager.getInstance()
                .showConfirm("Xóa tất cả yêu cầu kết bạn?", new FlushPendingAction(this));
    }

    static ProfileScreen getOwner(DeleteFriendRequestsAction action) {
        return action.owner;
    }
}
