/**
 * Sends key -7 to the owner dialog's currently selected child widget, as if that key were pressed
 * on it.
 */
final class SelectItemAction extends NamedAction {
    private final Dialog owner;

    SelectItemAction(Dialog owner, String name) {
        super(name);
        this.owner = owner;
    }

    public final void execute() {
        ((Widget) Dialog.getChildren(this.owner).elementAt(Dialog.getSelectedIndex(this.owner))).handleKey(-7);
    }
}
