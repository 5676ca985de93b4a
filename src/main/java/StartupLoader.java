final class StartupLoader implements Runnable {
    private final SplashScreen owner;

    StartupLoader(SplashScreen owner) {
        this.owner = owner;
    }

    /**
     * Steps run in order, raising owner.stage after each so progress can be tracked.
     */
    public final void run() {
        Resources.load();
        owner.stage++;
        LoginScreen.getInstance();
        owner.stage++;
        UiManager.font = Resources.boldFont;
        owner.stage++;
        FarmScene scene = FarmScene.getInstance();
        owner.stage++;
        scene.loadImages();
        owner.stage++;
        scene.createCommands();
        owner.stage++;
        // The shared wait dialog exists only from this stage onward.
        UiManager.waitDialog = new Dialog(0, "Xin chờ giây lát...", true);
        owner.stage++;
        scene.enterMainView();
        owner.stage++;
        PacketDispatcher.getInstance().fallbackHandler = new PacketHandler();
        owner.stage++;
        PacketDispatcher.getInstance().gameHandler = new MainController();
        owner.stage++;
        // Marked ready only after both packet handlers are installed.
        SplashScreen.markReady(owner, true);
    }
}
