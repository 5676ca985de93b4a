final class SellItemCommand
        extends NamedAction {
    private final Dialog dialog;
    private final Friend data;

    SellItemCommand(ViewAction screen, String string, Dialog dialog, Friend data) {
        super(string);
        this.dialog = dialog;
        this.data = data;
    }

    public final void execute() {
        UiManager.getInstance().dismissDialog(this.dialog);
        MenuManager.getInstance().sendCommand89(this.data.id);
    }
}
