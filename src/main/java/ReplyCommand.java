final class ReplyCommand extends NamedAction
{

    ReplyCommand(SaveNameCommand savenamecommand, String s)
    {
        super(s);
        saveCommand = savenamecommand;
    }

    public final void execute()
    {
        SaveNameCommand.getOwner(saveCommand).items = FriendsScreen.getAllItems(SaveNameCommand.getOwner(saveCommand));
        FriendsScreen.resetAllItems(SaveNameCommand.getOwner(saveCommand), null);
        SaveNameCommand.getOwner(saveCommand).middleCommand = FriendsScreen.getCloseCommand(SaveNameCommand.getOwner(saveCommand));
    }

    private final SaveNameCommand saveCommand;
}
