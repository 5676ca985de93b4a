final class ComposeMessageCommand extends NamedAction {
    ComposeMessageCommand(String name) {
        super(name);
    }

    public final void execute() {
        Dialog dialog = new Dialog(0, "Nhắn tin", false);
        dialog.left = 10;
        dialog.x = GameCanvas.screenWidth - 20;
        ScrollMessage form = new ScrollMessage();
        // One font line tall plus 10 pixels, and 20 pixels narrower than the dialog's x.
        form.height = Resources.font.getHeight() + 10;
        form.width = dialog.x - 20;
        dialog.setContent(null, form);
        dialog.fireCommand = new SendMessageCommand("Gửi", form, dialog);
        UiManager.getInstance().showDialog(dialog);
    }
}
