final class ShowBoardCommand extends NamedAction {
    private final WarehouseScreen list;

    ShowBoardCommand(WarehouseScreen list, String name) {
        super(name);
        this.list = list;
    }

    public final void execute() {
        list.selectedItem = (Crop) list.items.elementAt(list.itemList.selected);
        UiManager.getInstance().showPendingDialog();
        MenuManager.getInstance().makeFood(list.selectedItem.imageId, list.selectedItem.count);
    }
}
