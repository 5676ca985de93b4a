/**
 * On a visible screen whose selected page has cached items, returns to the list. Otherwise, if
 * that page has items, page index 3 calls tryBuy and any other page calls openDetail.
 */
final class PickUpAction extends NamedAction {
   private final ShopScreen screen;

   PickUpAction(ShopScreen screen, String label) {
      super(label);
      this.screen = screen;
   }

   public final void execute() {
      if (this.screen.visible && ItemTableCache.getItemCount(this.screen.selectedIndex) > 0) {
         this.screen.resetToList();
      } else {
         ImageSprite[] items = ItemTableCache.getItems(this.screen.selectedIndex);
         if (items != null && items.length != 0) {
            if (this.screen.selectedIndex != 3) {
               ShopScreen.openDetail(this.screen);
            } else {
               ShopScreen.tryBuy(this.screen);
            }
         }

      }
   }
}
