/**
 * Reads EventDispatcher.enabled to choose the confirmation. When it is on, it asks to turn
 * receiving off using a SoundToggleListener; when off, it asks to turn it on using a
 * SoundToggleAction.
 */
final class ToggleChatReceiveCommand extends NamedAction {

    ToggleChatReceiveCommand(String label) {
        super(label);
    }

    public void execute() {
        if (EventDispatcher.enabled) {
            UiManager.getInstance().showConfirm("Chức năng nhận chat đang bật, bạn có muốn tắt để không nhận tin nhắn nữa?", new SoundToggleListener(this));
        } else {
            UiManager.getInstance().showConfirm("Chức năng nhận chat đang tắt, bạn có muốn bật để nhận tin nhắn khi online?", new SoundToggleAction(this));
        }
    }
}
