final class ItemDetailAction extends NamedAction {

    private final FriendsScreen screen;

    ItemDetailAction(FriendsScreen p, String label) {
        super(label);
        this.screen = p;
    }

    public final void execute() {
        if (!screen.items.isEmpty()) {
            ItemRecord item = (ItemRecord) screen.items.elementAt(screen.selectedIndex);
            SoundToggleAction.showMessageInput(item.id);
        }
    }
}
