/**
 * Command that asks the stored ProfileScreen to select the tab just after the tab bar's current
 * one.
 */
final class IncrementAction implements Command2 {
    private final ProfileScreen owner;

    IncrementAction(ProfileScreen screen) {
        owner = screen;
    }

    public final void run() {
        owner.selectTab(owner.tabBar.selectedIndex + 1);
    }
}
