final class LoginCallback implements Command2 {
    LoginCallback(OnlineLoginAction action) {
    }

    /**
     * Invokes UiManager.callNumber with a null argument when run.
     */
    public final void run() {
        UiManager.callNumber(null);
    }
}
