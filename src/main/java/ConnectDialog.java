// forgot password when not connected yet: connect first (through LoginScreen.connectServer, so the
// server-address setting applies); the SessionTask in NetworkClient2.callback runs once connected
final class ConnectDialog {

    private final String account;

    private ConnectDialog(String account) {
        this.account = account;
    }

    static ConnectDialog create(String account) {
        return new ConnectDialog(account);
    }

    final void show() {
        LoginScreen.appTitle = account;
        LoginScreen.getInstance().connectServer();
    }
}
