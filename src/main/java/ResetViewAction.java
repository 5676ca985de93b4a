/**
 * Command that switches the stored Message to its next tab, then reapplies its current mode.
 */
final class ResetViewAction implements Command2 {
    private final Message owner;

    ResetViewAction(Message message) {
        owner = message;
    }

    public final void run() {
        owner.nextTab();
        owner.setMode(owner.mode);
    }
}
