/**
 * Named action whose execute builds the friend menu of its FarmScene through
 * FarmScene.buildFriendMenu.
 */
final class ReturnToScreenCommand
extends NamedAction {
    private final FarmScene screen;

    ReturnToScreenCommand(FarmScene screen, String name) {
        super(name);
        this.screen = screen;
    }

    public final void execute() {
        FarmScene.buildFriendMenu(this.screen);
    }
}
