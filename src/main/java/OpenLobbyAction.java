/**
 * When run, clears the unread mark of the profile screen's selected tab. Its screen argument is
 * ignored.
 */
final class OpenLobbyAction implements Command2 {

    OpenLobbyAction(LoginScreen screen) {
    }

    public final void run() {
        EffectManager.getInstance().setUnread(ProfileScreen.getInstance().selectedTab, false);
    }
}
