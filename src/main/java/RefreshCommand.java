final class RefreshCommand extends NamedAction {
    private final FriendsScreen owner;

    RefreshCommand(FriendsScreen owner, String name) {
        super(name);
        this.owner = owner;
    }

    /**
     * Hands the owner screen to the static FriendsScreen.requestNeighbour.
     */
    public final void execute() {
        FriendsScreen.requestNeighbour(owner);
    }
}
