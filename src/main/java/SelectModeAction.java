/**
 * Sets the farm screen's mode from its menuIndex, reading ownToolOrder when ItemRegistry is ready
 * and friendToolOrder otherwise. Mode 0 opens the inventory: it is pushed at once if the bag is
 * loaded, or requested first if not, and a RefreshBalanceAction listener is registered either way.
 * Any other mode installs the screen's apply and cancel commands.
 */
final class SelectModeAction extends NamedAction {
   private final FarmScene screen;

   SelectModeAction(FarmScene screen, String label) {
      super(label);
      this.screen = screen;
   }

   public final void execute() {
      if (ItemRegistry.getInstance().ready) {
         this.screen.mode = FarmScene.ownToolOrder[this.screen.menuIndex];
      } else {
         this.screen.mode = FarmScene.friendToolOrder[this.screen.menuIndex];
      }

      if (this.screen.mode == 0) {
         if (InventoryScreen.bagLoaded) {
            UiManager.getInstance().pushScreen(InventoryScreen.getInstance());
         } else {
            UiManager.getInstance().showPendingDialog();
            MenuManager.getInstance().requestBag();
         }

         InventoryScreen.getInstance().setListener(new RefreshBalanceAction(this));
      } else {
         this.screen.toolApplyCommand = FarmScene.getApplyOption(this.screen);
         this.screen.toolCancelCommand = FarmScene.getCancelOption(this.screen);
      }

   }
}
