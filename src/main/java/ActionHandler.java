/**
 * BarnScreen's action 2 (EventDispatcher.registerAction(actions, 2)): reloads the animal list like actions 0 and 1.
 */
final class ActionHandler implements Command2 {

    private final BarnScreen owner;

    ActionHandler(BarnScreen owner) {
        this.owner = owner;
    }

    public void run() {
        new RefreshListCallback(owner).run();
    }
}
