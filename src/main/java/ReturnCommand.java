/**
 * When executed, goes to the farm scene if EventDispatcher.screenId is 10, and to the barn screen
 * for any other value; the help screen argument is not stored.
 */
final class ReturnCommand extends NamedAction
{

    ReturnCommand(HelpScreen helpScreen, String label)
    {
        super(label);
    }

    public final void execute()
    {
        if(EventDispatcher.screenId == 10)
            UiManager.getInstance().setScreen(FarmScene.getInstance());
        else
            UiManager.getInstance().setScreen(BarnScreen.getInstance());
    }
}
