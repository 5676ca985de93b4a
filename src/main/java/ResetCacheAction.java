/**
 * Named action whose execute calls SoundToggleAction.showNickInvite. The friends screen argument
 * is not stored.
 */
final class ResetCacheAction extends NamedAction
{
	
    ResetCacheAction(FriendsScreen menuScreen, final String name) {
    	super(name);
        
    }
    
    public final void execute() {
    	SoundToggleAction.showNickInvite();
    }
}
