/**
 * Menu action that calls resetToList on the warehouse screen it was built with.
 */
final class HomeMenuAction extends NamedAction {

    private final WarehouseScreen screen;

    HomeMenuAction(WarehouseScreen screen, String text) {
        super(text);
        this.screen = screen;
    }

    public final void execute() {
        screen.resetToList();
    }
}
