/**
 * Named action whose execute passes its friends screen to FriendsScreen.toggleSelection.
 */
final class FrameBackAction extends NamedAction
{
    private final FriendsScreen menu;
    
    FrameBackAction(FriendsScreen menu, final String name) {
    	super(name);
        this.menu = menu;
    }
    
    public final void execute() {
    	FriendsScreen.toggleSelection(menu);
    }
}
