/**
 * Sends a give-medicine request for the index captured at construction. It then highlights the
 * owner's current selectedIndex, which may differ from that index.
 */
final class SelectItemCallback implements Command2 {

    private final BarnScreen owner;
    private final int index;

    SelectItemCallback(BarnScreen owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public void run() {
        NetworkSender.getInstance().sendGiveMedicine(index);
        BarnScreen.startHighlight(owner, owner.selectedIndex);
    }
}
