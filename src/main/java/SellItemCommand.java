final class SellItemCommand
        extends NamedAction {
    private final Dialog item;
    private final Friend data;

    SellItemCommand(ViewAction screen, String string, Dialog dialog, Friend data) {
        super(string);
        this.item = dialog;
        this.data = data;
    }

    public final void execute() {
        UiManager.getInstance().dismissDialog(this.item);
        MenuManager.getInstance().acceptFriendRequest(this.data.id);
    }
}
