/** ProfileScreen's tab strip DOWN key: move the focus into the inbox list when it has entries. */
final class ProfileMenuAction implements Command2 {
   private final ProfileScreen owner;

   ProfileMenuAction(ProfileScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      if (!this.owner.itemList.isEmpty()) {
         this.owner.tabBar.focusChild();
      }
   }
}
