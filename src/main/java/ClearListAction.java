/**
 * When the owner's items list exists and is non-empty, shows the pending dialog and asks
 * MenuManager to sell the warehouse. Otherwise execution does nothing.
 */
final class ClearListAction extends NamedAction {
    private final MenuOpenCommand owner;

    ClearListAction(MenuOpenCommand owner, String label) {
        super(label);
        this.owner = owner;
    }

    public final void execute() {
        if (MenuOpenCommand.getOwner(this.owner).items != null && !MenuOpenCommand.getOwner(this.owner).items.isEmpty()) {
            UiManager.getInstance().showPendingDialog();
            MenuManager.getInstance().sellWarehouse();
        }
    }
}
