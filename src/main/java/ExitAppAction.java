/**
 * Menu action that ends the MIDlet through notifyDestroyed. Its screen argument is ignored.
 */
final class ExitAppAction extends NamedAction {

    ExitAppAction(LoginScreen screen, String text) {
        super(text);
    }

    public final void execute() {
        GameCanvas.getInstance().midlet.notifyDestroyed();
    }
}
