/**
 * Builds a new ConfigScreen for each execution. It uses the currently visited barn owner from
 * EventDispatcher rather than the stored screen, and makes it the active screen.
 */
final class OpenProfileCommand extends NamedAction {

    private final BarnScreen owner;

    OpenProfileCommand(BarnScreen owner, String label) {
        super(label);

        this.owner = owner;
    }

    public void execute() {
        ItemRecord barnOwner = EventDispatcher.visitedBarnOwner;
        ConfigScreen screen = new ConfigScreen(barnOwner);
        UiManager.getInstance().setScreen(screen);
    }
}
