/**
 * Sets a ReturnToMainCallback as the network callback and constructs a LoginCallback with this
 * action. When not connected, it shows the connecting popup and connects; when connected, it runs
 * the callback at once.
 */
final class OnlineLoginAction extends NamedAction {

    private final LoginScreen owner;

    OnlineLoginAction(LoginScreen owner, String text) {
        super(text);
        this.owner = owner;
    }

    public final void execute() {
        NetworkClient2.callback = new ReturnToMainCallback(this);
        new LoginCallback(this);
        if (!NetworkClient2.isConnected()) {
            UiManager.getInstance().showDialog(LoginScreen.connectingPopup);
            owner.connectServer();
        } else {
            NetworkClient2.callback.run();
        }
    }
}
