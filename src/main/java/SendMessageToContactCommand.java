/**
 * Sends the text typed in input as a chat message to contactId. When the text is empty, nothing
 * happens and the dialog stays open. Otherwise the message is sent first, then the dialog is
 * dismissed, then a success message is shown.
 */
final class SendMessageToContactCommand extends NamedAction {

    private final ScrollMessage input;
    private final int contactId;
    private final Dialog dialog;

    SendMessageToContactCommand(String label, ScrollMessage input, int contactId, Dialog dialog) {
        super(label);
        this.input = input;
        this.contactId = contactId;
        this.dialog = dialog;
    }

    public void execute() {
        if (input.getText().length() != 0) {
            NetworkClient2.getInstance().sendChatMessage(contactId, input.getText());
            UiManager.getInstance().dismissDialog(dialog);
            UiManager.getInstance().showMessage("Đã gửi tin nhắn thành công.");
        }
    }
}
