final class ShowBoardCommand extends NamedAction {
    private final WarehouseScreen screen;

    ShowBoardCommand(WarehouseScreen screen, String name) {
        super(name);
        this.screen = screen;
    }

    /**
     * The entry must be a Crop and the selection valid, else this throws.
     */
    public final void execute() {
        screen.selectedItem = (Crop) screen.items.elementAt(screen.itemList.selected);
        UiManager.getInstance().showPendingDialog();
        MenuManager.getInstance().makeFood(screen.selectedItem.imageId, screen.selectedItem.count);
    }
}
