/**
 * Labelled action that stores the item list's selected item, cast to ImageItem, as the Message's
 * selected image and then shows it; a selected item of any other type makes the cast throw
 * ClassCastException.
 */
final class ReloadAction extends NamedAction {
    private final Message owner;

    ReloadAction(Message message, String label) {
        super(label);
        owner = message;
    }

    public final void execute() {
        Message.setSelectedImage(owner, (ImageItem) Message.getItemList(owner).getSelectedItem());
        Message.showSelectedImage(owner);
    }
}
