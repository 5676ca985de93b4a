final class SelectModeAction extends NamedAction {
   private final FarmScene screen;

   SelectModeAction(FarmScene screen, String label) {
      super(label);
      this.screen = screen;
   }

   public final void execute() {
      if (ItemRegistry.getInstance().ready) {
         this.screen.mode = FarmScene.slotOrder[this.screen.menuIndex];
      } else {
         this.screen.mode = FarmScene.altSlotOrder[this.screen.menuIndex];
      }

      if (this.screen.mode == 0) {
         if (InventoryScreen.bagLoaded) {
            UiManager.getInstance().pushScreen(InventoryScreen.getInstance());
         } else {
            UiManager.getInstance().showPendingDialog();
            MenuManager.getInstance().sendCommandQuad();
         }

         InventoryScreen.getInstance().setListener(new RefreshBalanceAction(this));
      } else {
         ((FarmScene)this.screen).actionPanel = FarmScene.getActionPanel(this.screen);
         this.screen.cancelPanel = FarmScene.getCancelPanel(this.screen);
      }

   }
}
