final class SubmitTextCommand extends NamedAction {
    private final Dialog dialog;

    private final ScrollMessage input;

    SubmitTextCommand(String name, Dialog dialog, ScrollMessage input) {
        super(name);
        this.dialog = dialog;
        this.input = input;
    }

    /**
     * Closes the input dialog before waiting; the name is sent trimmed.
     */
    public final void execute() {
        UiManager.getInstance().dismissDialog(dialog);
        UiManager.getInstance().showPendingDialog();
        MenuManager.getInstance().sendFriendRequestByName(input.getText().trim());
    }
}
