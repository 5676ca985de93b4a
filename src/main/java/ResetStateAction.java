/**
 * Command that switches the stored Message to its previous tab, then reapplies its current mode.
 */
final class ResetStateAction implements Command2 {
    private final Message owner;

    ResetStateAction(Message message) {
        owner = message;
    }

    public final void run() {
        owner.previousTab();
        owner.setMode(owner.mode);
    }
}
