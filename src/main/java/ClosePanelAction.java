/**
 * Labelled action that closes the stored Message's panel through the static Message.closePanel.
 */
final class ClosePanelAction extends NamedAction {
    private final Message owner;

    ClosePanelAction(Message message, String label) {
        super(label);
        owner = message;
    }

    public final void execute() {
        Message.closePanel(owner);
    }
}
