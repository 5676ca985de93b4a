final class RefreshItemsCommand extends NamedAction {
    private final FriendsScreen owner;

    RefreshItemsCommand(FriendsScreen owner, String name) {
        super(name);
        this.owner = owner;
    }

    /**
     * Passes the owning screen to the static FriendsScreen.buildMenu.
     */
    public final void execute() {
        FriendsScreen.buildMenu(owner);
    }
}
