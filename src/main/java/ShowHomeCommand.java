/**
 * Closes every open dialog, then makes the barn screen the current screen.
 */
final class ShowHomeCommand extends NamedAction {
    ShowHomeCommand(ParentScreen parent, String label) {
        super(label);
    }

    public final void execute() {
        UiManager.getInstance().clearDialogs();
        UiManager.getInstance().setScreen(BarnScreen.getInstance());
    }
}
