final class SendMessageCommand extends NamedAction {

    private final ScrollMessage form;
    private final Dialog screen;

    SendMessageCommand(String label, ScrollMessage text, Dialog dialog) {
        super(label);
        // save reference to current form
        this.form = text;
        this.screen = dialog;
    }

    public void execute() {
        // if no data then avoid sending empty data
        if (form.getText().length() != 0) {
            // transmit current data
            ServerRequests.getInstance().sendText(form.getText());
            UiManager.getInstance().dismissDialog(screen);
            // inform user
            UiManager.getInstance().showMessage("Đã gửi tin nhắn thành công.");
        }
    }
}
