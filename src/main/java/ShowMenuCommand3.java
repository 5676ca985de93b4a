/**
 * Named action that switches UiManager back to the screen returned by UiManager.previousScreen.
 */
final class ShowMenuCommand3
extends NamedAction {
    ShowMenuCommand3(ConfigScreen configScreen, String name) {
        super(name);
    }

    public final void execute() {
        UiManager.getInstance().setScreen(UiManager.previousScreen());
    }
}
