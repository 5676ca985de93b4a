/**
 * When executed, works on the object that SaveNameCommand.getOwner returns for the stored command.
 * It refills that object's items from FriendsScreen.getAllItems, resets them via
 * FriendsScreen.resetAllItems with null, and sets its right command to the friends screen's close
 * command.
 */
final class ReplyCommand extends NamedAction
{

    ReplyCommand(SaveNameCommand saveNameCommand, String label)
    {
        super(label);
        saveCommand = saveNameCommand;
    }

    public final void execute()
    {
        SaveNameCommand.getOwner(saveCommand).items = FriendsScreen.getAllItems(SaveNameCommand.getOwner(saveCommand));
        FriendsScreen.resetAllItems(SaveNameCommand.getOwner(saveCommand), null);
        SaveNameCommand.getOwner(saveCommand).rightCommand = FriendsScreen.getCloseCommand(SaveNameCommand.getOwner(saveCommand));
    }

    private final SaveNameCommand saveCommand;
}
