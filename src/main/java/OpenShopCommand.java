final class OpenShopCommand extends NamedAction {
    OpenShopCommand(String name) {
        super(name);
    }

    /**
     * Shows waiting, requests suggestions, then puts FriendsScreen in mode 4.
     */
    public final void execute() {
        UiManager.getInstance().showPendingDialog();
        MenuManager.getInstance().requestSuggestedFriends();
        FriendsScreen.getInstance().setMode(4);
    }
}
