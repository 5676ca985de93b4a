final class SendMessageToContactCommand extends NamedAction {

    private final ScrollMessage form;
    private final int contactId;
    private final Dialog screen;

    SendMessageToContactCommand(String label, ScrollMessage text, int contactId, Dialog dialog) {
        super(label);
        this.form = text;
        this.contactId = contactId;
        this.screen = dialog;
    }

    public void execute() {
        if (form.getText().length() != 0) {
            NetworkClient2.getInstance().sendChatMessage(contactId, form.getText());
            UiManager.getInstance().dismissDialog(screen);
            UiManager.getInstance().showMessage("Đã gửi tin nhắn thành công.");
        }
    }
}
