final class ReturnToMainCallback implements Command2 {
    ReturnToMainCallback(OnlineLoginAction onlineLoginAction) {
    }

    /**
     * Closes the connecting popup before waiting for action text 2.
     */
    public final void run() {
        UiManager.getInstance().dismissDialog(LoginScreen.connectingPopup);
        UiManager.getInstance().showPendingDialog();
        NetworkClient2.getInstance().requestActionText(2);
    }
}
