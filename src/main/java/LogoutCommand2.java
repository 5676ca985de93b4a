final class LogoutCommand2 extends NamedAction {
    private final FarmScene scene;

    LogoutCommand2(FarmScene farmScene, String name) {
        super(name);
        scene = farmScene;
    }

    /**
     * Delegates to the static FarmScene.openSeedShop when chosen.
     */
    public final void execute() {
        FarmScene.openSeedShop();
    }
}
