/**
 * Named action whose execution closes the shop through the static ShopScreen.closeScreen.
 */
final class SyncAction extends NamedAction {
   private final ShopScreen screen;

   SyncAction(ShopScreen screen, String label) {
      super(label);
      this.screen = screen;
   }

   public final void execute() {
      ShopScreen.closeScreen();
   }
}
