/**
 * Opens message input for the record at the friends screen's selected index. The emptiness check
 * keeps elementAt from being called on an empty vector.
 */
final class ItemDetailAction extends NamedAction {

    private final FriendsScreen screen;

    ItemDetailAction(FriendsScreen screen, String label) {
        super(label);
        this.screen = screen;
    }

    public final void execute() {
        if (!screen.items.isEmpty()) {
            ItemRecord item = (ItemRecord) screen.items.elementAt(screen.selectedIndex);
            SoundToggleAction.showMessageInput(item.id);
        }
    }
}
