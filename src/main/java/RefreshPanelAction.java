/**
 * Labelled action that closes the stored Message's panel through the static Message.closePanel.
 */
final class RefreshPanelAction extends NamedAction {
    private final Message owner;

    RefreshPanelAction(Message message, String label) {
        super(label);
        owner = message;
    }

    public final void execute() {
        Message.closePanel(owner);
    }
}
