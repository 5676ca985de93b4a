/**
 * Named action that returns its shop screen to the list through resetToList.
 */
final class ReturnAction extends NamedAction {
   private final ShopScreen screen;

   ReturnAction(ShopScreen screen, String label) {
      super(label);
      this.screen = screen;
   }

   public final void execute() {
      this.screen.resetToList();
   }
}
