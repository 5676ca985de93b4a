/**
 * Labelled action that switches UiManager to BarnScreen's instance when EventDispatcher.screenId
 * is 11, to FarmScene's when it is 10, and otherwise leaves the current screen in place.
 */
final class ScreenSwitchAction extends NamedAction {
    ScreenSwitchAction(ProfileScreen screen, String label) {
        super(label);
    }

    public final void execute() {
        if (EventDispatcher.screenId == 11) {
            UiManager.getInstance().setScreen(BarnScreen.getInstance());
        } else if (EventDispatcher.screenId == 10) {
            UiManager.getInstance().setScreen(FarmScene.getInstance());
        }

    }
}
