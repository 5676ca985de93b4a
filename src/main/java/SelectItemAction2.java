/**
 * For the friend selected in the friends screen, shows the loading popup and asks the server to
 * visit that friend's barn when screenId is 11, or their farm otherwise. It then resets the item
 * registry flags. An empty list does nothing.
 */
final class SelectItemAction2 extends NamedAction
{

	private final FriendsScreen menu;
    
    SelectItemAction2(FriendsScreen menu, final String name) {
        super(name);
        this.menu = menu;
    }
    
   
    public final void execute() {

        if (!menu.items.isEmpty()) {
        	
        	UiManager.getInstance().showDialog(LoginScreen.loadingPopup);
        	ItemRecord record = (ItemRecord)menu.items.elementAt(menu.selectedIndex);
        	if(EventDispatcher.screenId == 11){
        		NetworkSender.getInstance().sendVisitBarn(record.id);
        	} else {
        		ServerRequests.getInstance().sendVisitFarm(record.id);
        	}
        	ItemRegistry.getInstance().resetFlags();
        }
    }
}
