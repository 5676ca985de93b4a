/**
 * Closes every open dialog, then makes the barn screen the current screen.
 */
final class ShowMenuCommand2 extends NamedAction {
    ShowMenuCommand2(ParentScreen parent, String label) {
        super(label);
    }

    public final void execute() {
        UiManager.getInstance().clearDialogs();
        UiManager.getInstance().setScreen(BarnScreen.getInstance());
    }
}
