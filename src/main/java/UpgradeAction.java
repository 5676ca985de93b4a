/**
 * Compares the selected item's imageType with the player's money and its requiredLevel with their
 * level, and shows a message if either check fails. Otherwise it sends a purchase only when the
 * picker's trimmed text is non-empty and getIntValue is above zero. A blank or zero quantity sends
 * nothing.
 */
final class UpgradeAction extends NamedAction {
   private final ShopScreen screen;

   UpgradeAction(ShopScreen screen, String label) {
      super(label);
      this.screen = screen;
   }

   public final void execute() {
      int canAfford;
      if ((canAfford = this.screen.selectedItem.imageType <= EventDispatcher.currentPlayer.money && this.screen.selectedItem.requiredLevel <= EventDispatcher.currentPlayer.level ? 1 : 0) != 0) {
         int validQuantity;
         if ((validQuantity = this.screen.quantityPicker.getText().trim().length() > 0 && this.screen.quantityPicker.getIntValue() > 0 ? 1 : 0) != 0) {
            UiManager.getInstance().showPendingDialog();
            ServerRequests.getInstance().sendPurchase(this.screen.selectedItem.imageId, this.screen.quantityPicker.getIntValue());
         }

      } else {
         UiManager.getInstance().showMessage("Bạn không đủ tiền hoặc chưa đạt đến cấp độ cần thiết.");
      }
   }
}
