/**
 * Unless the inventory screen is empty, pops the current screen and then runs the inventory's
 * listener if one is set. On an empty inventory nothing happens.
 */
final class GuardedAction extends NamedAction
{

    private final InventoryScreen panel;
    
    GuardedAction(InventoryScreen panel, final String name) {
        super(name);
        this.panel = panel;
    }
    
    public final void execute() {
        if (this.panel.isEmpty()) {
            return;
        }
        UiManager.getInstance().popScreen();
        if (InventoryScreen.getListener(this.panel) != null) {
            InventoryScreen.getListener(this.panel).run();
        }
    }
}
