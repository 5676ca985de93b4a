/**
 * Named action that forwards execution to FarmScene.handleTap with the screen it holds.
 */
final class RefreshListAction extends NamedAction {
   private final FarmScene screen;

   RefreshListAction(FarmScene screen, String label) {
      super(label);
      this.screen = screen;
   }

   public final void execute() {
      FarmScene.handleTap(this.screen);
   }
}
