/**
 * ProfileScreen's "Xem" (fire key): opens the selected inbox entry in a dialog whose keys depend on the tab
 * (0 farm activity, 1 messages/chat, 2 gifts, 3 friend requests). "Đóng" is the dialog's default right key.
 */
final class ViewAction extends NamedAction {
   private final ProfileScreen owner;

   ViewAction(ProfileScreen owner, String label) {
      super(label);
      this.owner = owner;
   }

   static ProfileScreen getParent(ViewAction action) {
      return action.owner;
   }

   public final void execute() {
      if (this.owner.tabItems[this.owner.selectedTab].isEmpty()) {
         return;
      }
      Friend friend = (Friend) this.owner.tabItems[this.owner.selectedTab].elementAt(this.owner.itemList.selected);
      Dialog dialog;
      switch (this.owner.selectedTab) {
         case 0:
            dialog = new Dialog(0, friend.name + ": " + friend.message, false);
            dialog.leftCommand = new ReturnToMenuCommand(this, "Xem t.tin", friend);
            dialog.fireCommand = new BuyFoodCommand(this, "Thăm", dialog, friend);
            break;
         case 1:
            dialog = new Dialog(0, friend.name + ": " + friend.message, false);
            dialog.leftCommand = new OpenScreenCommand(this, "Chat", friend, dialog);
            dialog.fireCommand = new ShowDetailCommand(this, "Trả lời", dialog, friend);
            break;
         case 2:
            dialog = new Dialog(0, friend.name + ": " + friend.message, false);
            dialog.leftCommand = new BuyFoodCommand(this, "Thăm", dialog, friend);
            dialog.fireCommand = new ShowDetailCommand(this, "Nhắn tin", dialog, friend);
            break;
         default:
            dialog = new Dialog(0, friend.name + " " + friend.message, false);
            dialog.leftCommand = new UseItemCommand(this, "Từ chối", dialog, friend);
            dialog.fireCommand = new SellItemCommand(this, "Đồng ý", dialog, friend);
            break;
      }
      UiManager.getInstance().showDialog(dialog);
   }
}
