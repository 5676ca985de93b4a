/*
 * Menu action that passes its stored URL to the MIDlet's platformRequest so the device can open
 * it. If the platform has no handler for it, the exception is swallowed and nothing is shown.
 */
import javax.microedition.io.ConnectionNotFoundException;

final class PlatformUrlCommand extends NamedAction {
    private final String url;

    PlatformUrlCommand(MainController controller, String label, String url) {
        super(label);
        this.url = url;
    }

    public final void execute() {
        try {
            GameCanvas.getInstance().midlet.platformRequest(this.url);
        } catch (ConnectionNotFoundException e) {
        }

    }
}
