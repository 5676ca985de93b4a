/**
 * Command that moves focus to the stored Message's child widget, but only when that Message's item
 * list holds at least one entry.
 */
final class ConditionalCloseAction implements Command2 {
    private final Message owner;

    ConditionalCloseAction(Message message) {
        owner = message;
    }

    public final void run() {
        if (!Message.getItemList(owner).isEmpty()) {
            owner.focusChild();
        }
    }
}
