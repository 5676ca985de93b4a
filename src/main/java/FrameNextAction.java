/**
 * Named action whose execute passes its friends screen to FriendsScreen.sendGift.
 */
final class FrameNextAction extends NamedAction
{
    private final FriendsScreen menu;
    
    FrameNextAction(FriendsScreen menu, final String name) {
        super(name);
        this.menu = menu;
    }
    
    public final void execute() {
    	FriendsScreen.sendGift(menu);
    }
}
