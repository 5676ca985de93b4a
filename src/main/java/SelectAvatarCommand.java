// AvatarScreen "Chọn": 102 [b 2, i avatarId]; reply 102/2 shows the server's text
final class SelectAvatarCommand extends NamedAction {

    private final AvatarScreen owner;

    SelectAvatarCommand(AvatarScreen owner, String text) {
        super(text);
        this.owner = owner;
    }

    public final void execute() {
        ListItem item = (ListItem) owner.menu.getSelectedItem();
        UiManager.getInstance().showPendingDialog();
        MenuManager.getInstance().selectAvatar(item.model.imageId);
    }
}
