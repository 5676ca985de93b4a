import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ProfileScreen extends Component {
   private static ProfileScreen instance;
   private static int ellipsisWidth;
   public int selectedTab;
   public Vector[] tabItems;
   public ItemRecord playerInfo;
   CarouselView tabBar;
   ItemListWidget itemList;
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

      this.left = 0;
      this.top = 0;
      this.x = GameCanvas.screenWidth;
      this.y = GameCanvas.screenHeight;
      ProfileScreen screen = this;
      Image[] icons = new Image[4];
      icons[0] = Resources.activityTabIcon;
      icons[1] = Resources.messagesTabIcon;
      icons[2] = Resources.giftsTabIcon;
      icons[3] = Resources.friendRequestsTabIcon;
      int bottomBarHeight = UiManager.barHeight;
      screen.tabBar = new CarouselView(0, 60, GameCanvas.screenWidth, GameCanvas.screenHeight - 60 - bottomBarHeight, 35);
      this.tabBar.setImages(icons);
      this.itemList = new ItemListWidget(5, 5, this.tabBar.x - 10, this.tabBar.y - 10 - this.tabBar.barHeight);
      this.tabBar.setChild(this.itemList);
      this.tabBar.showCursor = false;
      this.tabBar.onMenu = new ProfileMenuAction(this);
      this.tabBar.onPrevious = new DecrementAction(this);
      this.tabBar.onNext = new IncrementAction(this);
      this.leftCommand = new CloseDialogAction(this, "Menu");
      this.middleCommand = new ScreenSwitchAction(this, "Đóng");
      this.rightCommand = new ViewAction(this, "Xem");
   }

   public final void selectTab(int tab) {
      if (tab >= 0 && tab <= 3) {
         this.selectedTab = tab;
         this.loadTab(this.selectedTab);
         this.tabBar.setSelectedIndex((byte)this.selectedTab);
         ItemListWidget list;
         if (!(list = (ItemListWidget)this.tabBar.getChild()).isEmpty()) {
            this.tabBar.focusChild();
         } else {
            this.tabBar.focusSelf();
         }

         if (this.tabListener != null) {
            this.tabListener.run();
         }

      }
   }

   public final void showSettingsMenu() {
      if (this.selectedTab == 3) {
         ProfileScreen screen = this;
         NamedAction[] actions;
         (actions = new NamedAction[3])[0] = new DeleteFriendRequestsAction(screen, "Xóa tất cả");
         actions[1] = new SecondMenuItem(screen, "Đổi m.khẩu");
         actions[2] = new FirstMenuItem(screen, "Đổi avatar");
         UiManager.getInstance().showMenuDefault(actions);
      } else {
         ProfileScreen screen = this;
         NamedAction[] actions;
         (actions = new NamedAction[2])[0] = new ClearAction(screen, "Đổi m.khẩu");
         actions[1] = new CancelAction(screen, "Đổi avatar");
         UiManager.getInstance().showMenuDefault(actions);
      }

   }

   public static void goBack() {
      UiManager.getInstance().showPendingDialog();
      MenuManager.getInstance().requestOwnedAvatars();
   }

   public static void showChangePasswordDialog() {
      Dialog dialog;
      (dialog = new Dialog(0, "Đổi m.khẩu", false)).left = 10;
      dialog.x = GameCanvas.screenWidth - 20;
      ScrollMessage oldPassword;
      (oldPassword = new ScrollMessage()).setStyle(2);
      oldPassword.height = Resources.font.getGlyphHeight() + 10;
      oldPassword.width = dialog.x - 20;
      dialog.addLine("M.khẩu cũ", oldPassword);
      ScrollMessage newPassword;
      (newPassword = new ScrollMessage()).setStyle(2);
      newPassword.height = Resources.font.getGlyphHeight() + 10;
      newPassword.width = dialog.x - 20;
      dialog.addLine("M.khẩu mới", newPassword);
      ScrollMessage confirmPassword;
      (confirmPassword = new ScrollMessage()).setStyle(2);
      confirmPassword.height = Resources.font.getGlyphHeight() + 10;
      confirmPassword.width = dialog.x - 20;
      dialog.addLine("Nhập lại m.khẩu", confirmPassword);
      dialog.top = GameCanvas.centerY - (dialog.y >> 1);
      dialog.rightCommand = new ChangePasswordAction("Đổi m.khẩu", newPassword, confirmPassword, oldPassword, dialog);
      UiManager.getInstance().showDialog(dialog);
   }

   public final void reset() {
   }

   public final void paint(Graphics g) {
      Graphics gfx = g;
      g.setColor(9234943);
      g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      UiDrawing.drawPlayerRow(g, this.playerInfo, 20, 5);
      if (this.playerInfo.experience < this.playerInfo.levelStartExperience) {
         Resources.font.drawString(gfx, (new StringBuffer()).append("Kinh nghiệm: ").append(this.playerInfo.experience).append("/").append(this.playerInfo.nextLevelExperience).toString(), 20, 45, BitmapFont.alignStart);
      } else {
         Resources.font.drawString(gfx, (new StringBuffer()).append("Kinh nghiệm: ").append(this.playerInfo.experience - this.playerInfo.levelStartExperience).append("/").append(this.playerInfo.nextLevelExperience - this.playerInfo.levelStartExperience).toString(), 20, 45, BitmapFont.alignStart);
      }

      this.tabBar.paint(gfx);
   }

   public final boolean handleKey(int key) {
      return this.tabBar.handleKey(key);
   }

   public final void loadTab(int tab) {
      Vector items;
      int count = (items = this.tabItems[tab]).size();
      this.itemList.clear();

      for(int i = 0; i < count; ++i) {
         Friend friend = (Friend)items.elementAt(i);
         FriendRow row;
         (row = new FriendRow(this)).setDetails(friend.name, friend.message);
         this.itemList.addItem(row);
      }

      this.itemList.selected = this.itemList.items.size() - 1;
   }

   public final void addItem(Friend friend, int tab) {
      if (this.tabItems[tab].size() == 40) {
         this.tabItems[tab].removeElementAt(0);
      }

      this.tabItems[tab].addElement(friend);
   }

   public final void update() {
      this.tabBar.update();
   }

   static void showContinuePrompt(ProfileScreen owner, int index, String sender) {
      String name = sender;
      int itemIndex = index;
      ProfileScreen screen = owner;
      Dialog dialog;
      (dialog = new Dialog(0, (new StringBuffer()).append("Bạn có muốn từ chối tự động các yêu cầu tiếp theo từ ").append(name).toString(), false)).middleCommand = new HideItemAction(screen, "Không", dialog, itemIndex);
      dialog.rightCommand = new DeleteItemAction(screen, "Có", dialog, itemIndex);
      UiManager.getInstance().showDialog(dialog);
   }

   static int getEllipsisWidth() {
      return ellipsisWidth;
   }
}
