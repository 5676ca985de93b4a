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
        	ItemRecord i = (ItemRecord)menu.items.elementAt(menu.selectedIndex);
        	if(EventDispatcher.screenId == 11){
        		NetworkSender.getInstance().sendVisitBarn(i.id);
        	} else {
        		ServerRequests.getInstance().sendSelect(i.id);
        	}
        	ItemRegistry.getInstance().resetFlags();
        }
    }
}
