/**
 * Named action whose execute builds the main menu of its FarmScene through
 * FarmScene.buildMainMenu.
 */
final class OpenShopCommand2
extends NamedAction {
    private final FarmScene screen;

    OpenShopCommand2(FarmScene screen, String name) {
        super(name);
        this.screen = screen;
    }

    public final void execute() {
        FarmScene.buildMainMenu(this.screen);
    }
}
