/**
 * Labelled action whose execute calls UiManager.popScreen.
 */
final class RefreshAction extends NamedAction {
    RefreshAction(Message message, String label) {
        super(label);
    }

    public final void execute() {
        UiManager.popScreen();
    }
}
