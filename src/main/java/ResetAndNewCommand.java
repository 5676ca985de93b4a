final class ResetAndNewCommand extends NamedAction {
    ResetAndNewCommand(WarehouseScreen screen, String name) {
        super(name);
    }

    /**
     * Only asks UiManager to pop the current screen.
     */
    public final void execute() {
        UiManager.getInstance().popScreen();
    }
}
