final class EquipItemCommand extends NamedAction {
    private final FriendsScreen owner;

    EquipItemCommand(FriendsScreen owner, String name) {
        super(name);
        this.owner = owner;
    }

    public final void execute() {
        // elementAt throws when items is empty or selectedIndex is out of range.
        ItemRecord record = (ItemRecord) owner.items.elementAt(owner.selectedIndex);
        MenuManager.getInstance().requestPlayerInfo(record.id);
        UiManager.getInstance().showPendingDialog();
    }
}
