/**
 * Named action that calls openEditor on the widget it was built with.
 */
final class ScreenRefreshAction extends NamedAction
{
    private final Widget screen;
    
    ScreenRefreshAction(Widget screen, final String name) {
        super(name);
        this.screen = screen;
    }
    
    public final void execute() {
        this.screen.openEditor();
    }
}
