final class DeleteCommand extends NamedAction {
    private final FriendsScreen owner;

    DeleteCommand(FriendsScreen owner, String name) {
        super(name);
        this.owner = owner;
    }

    /**
     * Passes the owning screen to the static FriendsScreen.showSearch.
     */
    public final void execute() {
        FriendsScreen.showSearch(owner);
    }
}
