final class SendMessageCommand extends NamedAction {

    private final ScrollMessage input;
    private final Dialog dialog;

    SendMessageCommand(String label, ScrollMessage input, Dialog dialog) {
        super(label);
        // save reference to current form
        this.input = input;
        this.dialog = dialog;
    }

    public void execute() {
        // if no data then avoid sending empty data
        if (input.getText().length() != 0) {
            // transmit current data
            ServerRequests.getInstance().sendText(input.getText());
            // This is reached only for non-empty text, so an empty message leaves the dialog open
            // and shows nothing.
            UiManager.getInstance().dismissDialog(dialog);
            // inform user
            UiManager.getInstance().showMessage("Đã gửi tin nhắn thành công.");
        }
    }
}
