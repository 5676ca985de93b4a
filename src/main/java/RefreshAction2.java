/**
 * Named action that pops the current screen and puts the farm scene into tool selection. The
 * screen argument is unused.
 */
final class RefreshAction2 extends NamedAction
{
	RefreshAction2(InventoryScreen menuScreen, final String name) {
    	super(name);
    }
    
    public final void execute() {
        UiManager.getInstance().popScreen();
        FarmScene.getInstance().enterToolSelect();
    }
}
