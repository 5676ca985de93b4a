final class OpenScreenCommand
        extends NamedAction {
    private final Friend data;
    private final Dialog item;

    OpenScreenCommand(ViewAction screen, String string, Friend data, Dialog dialog) {
        super(string);
        this.data = data;
        this.item = dialog;
    }

    public final void execute() {
        ItemRecord itemRecord = new ItemRecord();
        itemRecord.id = this.data.id;
        itemRecord.name = this.data.name;
        UiManager.getInstance().dismissDialog(this.item);
        ConfigScreen configScreen = new ConfigScreen(itemRecord);
        UiManager.getInstance().setScreen(configScreen);
    }
}
