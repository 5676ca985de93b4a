/**
 * When run, hands the recipient fixed at construction to InventoryScreen.giveSelectedTo; the menu
 * item argument is not stored.
 */
final class GiveItemCommand
    implements Command2
{

    GiveItemCommand(GiftMenuItem menuItem, ItemRecord recipient)
    {
        this.recipient = recipient;
    }

    public final void run()
    {
        InventoryScreen.getInstance().giveSelectedTo(recipient);
    }

    private final ItemRecord recipient;
}
