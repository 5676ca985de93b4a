final class ItemActionCommand extends NamedAction {
    private final Dialog item;

    ItemActionCommand(MainController controller, String label, Dialog item) {
        super(label);
        this.item = item;
    }

    public final void execute() {
        UiManager.getInstance().dismissDialog(this.item);
    }
}
