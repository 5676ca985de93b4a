/**
 * Builds an item record from the friend's id and name, closes the dialog and switches to a config
 * screen for that record.
 */
final class OpenScreenCommand
        extends NamedAction {
    private final Friend friend;
    private final Dialog dialog;

    OpenScreenCommand(ViewAction screen, String label, Friend friend, Dialog dialog) {
        super(label);
        this.friend = friend;
        this.dialog = dialog;
    }

    public final void execute() {
        ItemRecord itemRecord = new ItemRecord();
        itemRecord.id = this.friend.id;
        itemRecord.name = this.friend.name;
        UiManager.getInstance().dismissDialog(this.dialog);
        ConfigScreen configScreen = new ConfigScreen(itemRecord);
        UiManager.getInstance().setScreen(configScreen);
    }
}
