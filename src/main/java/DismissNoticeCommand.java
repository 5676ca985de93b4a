final class DismissNoticeCommand extends NamedAction {
    private final Dialog dialog;

    DismissNoticeCommand(Dialog dialog, String name) {
        super(name);
        this.dialog = dialog;
    }

    /**
     * Dismisses only the dialog given at construction, through the shared UiManager.
     */
    public final void execute() {
        UiManager.getInstance().dismissDialog(dialog);
    }
}
