/**
 * Command that asks the stored ProfileScreen to select the tab just before the tab bar's current
 * one.
 */
final class DecrementAction implements Command2 {
    private final ProfileScreen owner;

    DecrementAction(ProfileScreen screen) {
        owner = screen;
    }

    public final void run() {
        owner.selectTab(owner.tabBar.selectedIndex - 1);
    }
}
