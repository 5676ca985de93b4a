/**
 * Goes to the farm scene when EventDispatcher.screenId is 10 and to the barn screen for any other
 * value. The constructor's screen argument is unused.
 */
final class ShowScreenAction extends NamedAction
{

    ShowScreenAction(FriendsScreen screen, final String name) {
    	super(name);
    }
    
    public final void execute() {
    	if(EventDispatcher.screenId == 10){
    		UiManager.getInstance().setScreen(FarmScene.getInstance());
    	} else {
    		
    		UiManager.getInstance().setScreen(BarnScreen.getInstance());
    	}
    }
}
