final class GiveItemCommand
    implements Command2
{

    GiveItemCommand(GiftMenuItem giftmenuitem, ItemRecord s)
    {
        item = s;
    }

    public final void run()
    {
        InventoryScreen.getInstance().giveSelectedTo(item);
    }

    private final ItemRecord item;
}
