// CoinScreen "Đóng": back to the zone the player came from
final class CloseCommand extends NamedAction {

    CloseCommand(CoinScreen owner, String text) {
        super(text);
    }

    public final void execute() {
        if (EventDispatcher.screenId == 11) {
            UiManager.getInstance().setScreen(BarnScreen.getInstance());
        } else if (EventDispatcher.screenId == 10) {
            UiManager.getInstance().setScreen(FarmScene.getInstance());
        }
    }
}
