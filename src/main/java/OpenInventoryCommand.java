final class OpenInventoryCommand extends NamedAction {
    OpenInventoryCommand(String name) {
        super(name);
    }

    /**
     * Shows waiting, requests friends, then puts FriendsScreen in mode 1.
     */
    public final void execute() {
        UiManager.getInstance().showPendingDialog();
        MenuManager.getInstance().requestFriends();
        FriendsScreen.getInstance().setMode(1);
    }
}
