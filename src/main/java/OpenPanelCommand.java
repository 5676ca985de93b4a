/**
 * Opens a ConfigScreen for the farm scene's current item and
 * transitions to it.
 */
final class OpenPanelCommand extends NamedAction {

    /**
     * The scene argument is not stored; the FarmScene singleton is read at execution.
     */
    OpenPanelCommand(FarmScene scene, String name) {
        super(name);
    }

    /**
     * Reads the item from the farm scene's visitedOwner field,
     * creates a new {@link ConfigScreen}, and sets it as the active screen.
     */
    public final void execute() {
        ItemRecord farmOwner = FarmScene.getInstance().visitedOwner;
        // Each execution builds a new ConfigScreen from the scene's current visitedOwner.
        ConfigScreen configScreen = new ConfigScreen(farmOwner);
        UiManager.getInstance().setScreen(configScreen);
    }
}
