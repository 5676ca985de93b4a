/**
 * Collects the id of every Friend in tab 3 of the host action's owner and sends them in one
 * deleteFriendRequests call. It then empties that tab's list and reloads tab 3 so the display
 * matches.
 */
final class FlushPendingAction  implements Command2
{
    private final DeleteFriendRequestsAction host;
    
    FlushPendingAction(DeleteFriendRequestsAction host) {
    	super();
        this.host = host;
    }
    
    public final void run() {
        final int friendIds[] = new int[DeleteFriendRequestsAction.getOwner(host).tabItems[3].size()];
        for (int i = 0; i < friendIds.length; ++i) {
            friendIds[i] = ((Friend)DeleteFriendRequestsAction.getOwner(host).tabItems[3].elementAt(i)).id;
        }
        MenuManager.getInstance().deleteFriendRequests(friendIds);
        DeleteFriendRequestsAction.getOwner(host).tabItems[3].removeAllElements();
        DeleteFriendRequestsAction.getOwner(host).loadTab(3);
    }
}
