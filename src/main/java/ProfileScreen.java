/*
 * Singleton screen that keeps four capped lists of Friend entries, one per tab. It shows the
 * active list in an ItemListWidget inside a CarouselView tab bar, under a player header. Entries
 * arrive through addItem. selectTab or loadTab copies the chosen tab into the widget as FriendRow
 * rows. paint draws the header, the experience line and the tab bar. Keys and per-frame updates go
 * to the tab bar. Static helpers build the change-password dialog and the follow-up prompt that
 * its actions use.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ProfileScreen extends Component {
   private static ProfileScreen instance;
   /**
    * Pixel width of "..." in the shared font, measured when the singleton is first built. Reads
    * before then return 0.
    */
   private static int ellipsisWidth;
   public int selectedTab;
   /**
    * Four vectors, indexed by tab 0 to 3, each holding Friend objects.
    */
   public Vector[] tabItems;
   public ItemRecord playerInfo;
   CarouselView tabBar;
   ItemListWidget itemList;
   /**
    * Optional callback, run after every selectTab call that is in range.
    */
   public Command2 tabListener;

   public static ProfileScreen getInstance() {
      if (instance == null) {
         instance = new ProfileScreen();
      }

      return instance;
   }

   private ProfileScreen() {
      ellipsisWidth = Resources.font.measureWidth("...");
      this.tabItems = new Vector[4];

      for(int i = 0; i < 4; ++i) {
         this.tabItems[i] = new Vector();
      }

      // Covers the whole screen, with its origin at left and top 0 and its extent in x and y.
      this.left = 0;
      this.top = 0;
      this.x = GameCanvas.screenWidth;
      this.y = GameCanvas.screenHeight;
      Image[] icons = new Image[4];
      icons[0] = Resources.activityTabIcon;
      icons[1] = Resources.messagesTabIcon;
      icons[2] = Resources.giftsTabIcon;
      icons[3] = Resources.friendRequestsTabIcon;
      int bottomBarHeight = UiManager.barHeight;
      // The tab bar starts 60 pixels down, below the header, and stops above the bottom bar. For
      // example, a 320-high screen with a 30-pixel bar leaves 230.
      this.tabBar = new CarouselView(0, 60, GameCanvas.screenWidth, GameCanvas.screenHeight - 60 - bottomBarHeight, 35);
      this.tabBar.setImages(icons);
      // The list is inset 5 pixels from each tab bar edge and sits below its strip, so it is 10
      // smaller plus the bar's barHeight.
      this.itemList = new ItemListWidget(5, 5, this.tabBar.x - 10, this.tabBar.y - 10 - this.tabBar.barHeight);
      this.tabBar.setChild(this.itemList);
      this.tabBar.showCursor = false;
      this.tabBar.onMenu = new ProfileMenuAction(this);
      this.tabBar.onPrevious = new DecrementAction(this);
      this.tabBar.onNext = new IncrementAction(this);
      this.leftCommand = new CloseDialogAction(this, "Menu");
      this.rightCommand = new ScreenSwitchAction(this, "Đóng");
      this.fireCommand = new ViewAction(this, "Xem");
   }

   /**
    * Tabs out of range are ignored entirely, with no reload and no listener call.
    */
   public final void selectTab(int tab) {
      if (tab >= 0 && tab <= 3) {
         this.selectedTab = tab;
         this.loadTab(this.selectedTab);
         this.tabBar.setSelectedIndex((byte)this.selectedTab);
         // Focus goes to the list only when it has rows. An empty tab keeps focus on the bar
         // itself.
         if (!((ItemListWidget)this.tabBar.getChild()).isEmpty()) {
            this.tabBar.focusChild();
         } else {
            this.tabBar.focusSelf();
         }

         if (this.tabListener != null) {
            this.tabListener.run();
         }

      }
   }

   /**
    * Tab 3 gets three actions, starting with DeleteFriendRequestsAction. Every other tab gets two.
    */
   public final void showSettingsMenu() {
      if (this.selectedTab == 3) {
         NamedAction[] actions = new NamedAction[3];
         actions[0] = new DeleteFriendRequestsAction(this, "Xóa tất cả");
         actions[1] = new SecondMenuItem(this, "Đổi m.khẩu");
         actions[2] = new FirstMenuItem(this, "Đổi avatar");
         UiManager.getInstance().showMenuDefault(actions);
      } else {
         NamedAction[] actions = new NamedAction[2];
         actions[0] = new ClearAction(this, "Đổi m.khẩu");
         actions[1] = new CancelAction(this, "Đổi avatar");
         UiManager.getInstance().showMenuDefault(actions);
      }

   }

   public static void requestAvatars() {
      UiManager.getInstance().showPendingDialog();
      MenuManager.getInstance().requestOwnedAvatars();
   }

   /**
    * Builds three single-line fields, each one glyph height plus 10 high and 20 narrower than the
    * dialog. ChangePasswordAction receives the new, confirm and old fields in that order.
    */
   public static void showChangePasswordDialog() {
      Dialog dialog = new Dialog(0, "Đổi m.khẩu", false);
      dialog.left = 10;
      dialog.x = GameCanvas.screenWidth - 20;
      ScrollMessage oldPassword = new ScrollMessage();
      oldPassword.setStyle(2);
      oldPassword.height = Resources.font.getGlyphHeight() + 10;
      oldPassword.width = dialog.x - 20;
      dialog.addLine("M.khẩu cũ", oldPassword);
      ScrollMessage newPassword = new ScrollMessage();
      newPassword.setStyle(2);
      newPassword.height = Resources.font.getGlyphHeight() + 10;
      newPassword.width = dialog.x - 20;
      dialog.addLine("M.khẩu mới", newPassword);
      ScrollMessage confirmPassword = new ScrollMessage();
      confirmPassword.setStyle(2);
      confirmPassword.height = Resources.font.getGlyphHeight() + 10;
      confirmPassword.width = dialog.x - 20;
      dialog.addLine("Nhập lại m.khẩu", confirmPassword);
      // Centers the dialog vertically: for example, centerY 160 with y 120 puts top at 100.
      dialog.top = GameCanvas.centerY - (dialog.y >> 1);
      dialog.fireCommand = new ChangePasswordAction("Đổi m.khẩu", newPassword, confirmPassword, oldPassword, dialog);
      UiManager.getInstance().showDialog(dialog);
   }

   public final void reset() {
   }

   public final void paint(Graphics g) {
      g.setColor(9234943);
      g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      UiDrawing.drawPlayerRow(g, this.playerInfo, 20, 5);
      // Below levelStartExperience the raw totals are shown. Otherwise both figures count from the
      // level start: experience 150, start 100 and next 300 show 50/200.
      if (this.playerInfo.experience < this.playerInfo.levelStartExperience) {
         Resources.font.drawString(g, (new StringBuffer()).append("Kinh nghiệm: ").append(this.playerInfo.experience).append("/").append(this.playerInfo.nextLevelExperience).toString(), 20, 45, BitmapFont.alignStart);
      } else {
         Resources.font.drawString(g, (new StringBuffer()).append("Kinh nghiệm: ").append(this.playerInfo.experience - this.playerInfo.levelStartExperience).append("/").append(this.playerInfo.nextLevelExperience - this.playerInfo.levelStartExperience).toString(), 20, 45, BitmapFont.alignStart);
      }

      this.tabBar.paint(g);
   }

   public final boolean handleKey(int key) {
      return this.tabBar.handleKey(key);
   }

   /**
    * Rebuilds the widget from scratch. tab must be 0 to 3 and every element must be a Friend,
    * because nothing here checks either.
    */
   public final void loadTab(int tab) {
      Vector items = this.tabItems[tab];
      int count = items.size();
      this.itemList.clear();

      for(int i = 0; i < count; ++i) {
         Friend friend = (Friend)items.elementAt(i);
         FriendRow row = new FriendRow(this);
         row.setDetails(friend.name, friend.message);
         this.itemList.addItem(row);
      }

      // Selects the last row, which is the most recently added. An empty tab leaves the selection
      // at -1.
      this.itemList.selected = this.itemList.items.size() - 1;
   }

   public final void addItem(Friend friend, int tab) {
      // Keeps at most 40 entries per tab by dropping the oldest, at index 0, before appending.
      if (this.tabItems[tab].size() == 40) {
         this.tabItems[tab].removeElementAt(0);
      }

      this.tabItems[tab].addElement(friend);
   }

   public final void update() {
      this.tabBar.update();
   }

   /**
    * Both buttons get the same dialog and sender id: the right command is a HideItemAction and the
    * fire command a DeleteItemAction.
    */
   static void showContinuePrompt(ProfileScreen owner, int senderId, String sender) {
      Dialog dialog = new Dialog(0, (new StringBuffer()).append("Bạn có muốn từ chối tự động các yêu cầu tiếp theo từ ").append(sender).toString(), false);
      dialog.rightCommand = new HideItemAction(owner, "Không", dialog, senderId);
      dialog.fireCommand = new DeleteItemAction(owner, "Có", dialog, senderId);
      UiManager.getInstance().showDialog(dialog);
   }

   static int getEllipsisWidth() {
      return ellipsisWidth;
   }
}
