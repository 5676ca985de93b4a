/**
 * Named action that switches to the LoginScreen singleton, has it show its login, and then
 * disconnects the NetworkClient singleton.
 */
final class StartGameCommand
extends NamedAction {
    StartGameCommand(FarmMenuScreen farmMenuScreen, String name) {
        super(name);
    }

    public final void execute() {
        UiManager.getInstance().setScreen(LoginScreen.getInstance());
        LoginScreen.getInstance().showLogin(true);
        NetworkClient.getInstance().disconnect();
    }
}
