final class ConfirmCallbackCommand extends NamedAction {
    private final Dialog dialog;

    private final Command2 callback;

    private final UiManager display;

    ConfirmCallbackCommand(UiManager display, String name, Dialog dialog, Command2 callback) {
        super(name);
        this.display = display;
        this.dialog = dialog;
        this.callback = callback;
    }

    /**
     * The dialog is dismissed first, then the callback runs; callback must be non-null.
     */
    public final void execute() {
        display.dismissDialog(dialog);
        callback.run();
    }
}
