final class OpenProfileCommand extends NamedAction {

    private final BarnScreen owner;

    OpenProfileCommand(BarnScreen owner, String string) {
        super(string);

        this.owner = owner;
    }

    public void execute() {
        ItemRecord currentScreen = EventDispatcher.visitedBarnOwner;
        ConfigScreen screen = new ConfigScreen(currentScreen);
        UiManager.getInstance().setScreen(screen);
    }
}
