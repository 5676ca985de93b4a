/**
 * Named action that pops the current screen, opens the seed shop, then puts the farm scene into
 * tool selection.
 */
final class LogoutAction2 extends NamedAction
{
    LogoutAction2(InventoryScreen menuScreen, final String name) {
    	super(name);
    }
    
    public final void execute() {
        UiManager.getInstance().popScreen();
		FarmScene.openSeedShop();
        FarmScene.getInstance().enterToolSelect();
    }
}
