/**
 * Named action that acts on FarmMenuScreen's selected index. Indices 0 and 1 show the loading
 * popup, ask NetworkClient2 to select zone 10 or 11, and store that same number in
 * EventDispatcher.screenId. Index 2 only shows a message, and any other index does nothing.
 */
final class ModeSelectCommand
extends NamedAction {
    private final FarmMenuScreen screen;

    ModeSelectCommand(FarmMenuScreen screen, String name) {
        super(name);
        this.screen = screen;
    }

    public final void execute() {
        switch (FarmMenuScreen.getSelectedIndex(this.screen)) {
            case 0: {
                UiManager.getInstance().setScreen(LoginScreen.loadingPopup);
                NetworkClient2.getInstance().selectZone(10);
                EventDispatcher.screenId = 10;
                break;
            }
            case 1: {
                UiManager.getInstance().setScreen(LoginScreen.loadingPopup);
                NetworkClient2.getInstance().selectZone(11);
                EventDispatcher.screenId = 11;
                break;
            }
            case 2: {
                UiManager.getInstance().showMessage("Ch\u1ee9c n\u0103ng n\u00e0y \u0111ang \u0111\u01b0\u1ee3c x\u00e2y d\u1ef1ng.");
            }
        }
    }
}
