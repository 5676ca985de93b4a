/*
 * Singleton list screen that draws rows of icon, name and level, highlights one selected row and
 * keeps that row scrolled into view. setMode turns it into a friends list, a top-players list, a
 * suggested-friends list or a gift-recipient picker, and it sets the title and soft-key actions
 * for each. reset sizes the viewport and clears the selection, handleKey moves selectedIndex and
 * sets targetPos through updateScroll, and paint culls rows against the current pos. The static
 * helpers are called by the actions built here: they open dialogs and menus, narrow items by name,
 * toggle ticks in the picker and turn ticked rows into a gift confirmation, all through the shared
 * items, selected and allItems fields.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FriendsScreen extends Component {
   /**
    * Checkbox images shared by every instance, loaded lazily the first time mode 3 is set; each
    * stays null if its load throws IOException.
    */
   private static Image uncheckedIcon = null;
   private static Image checkedIcon = null;
   /**
    * Rows currently drawn and navigated; filter replaces this vector with a matching subset.
    */
   public Vector items = new Vector();
   /**
    * Tick flags for mode 3, indexed like items; paint, countSelected and the gift helpers read it
    * but nothing here allocates it, so it must hold at least items.size() entries before mode 3 is
    * used.
    */
   public boolean[] selected;
   private int margin = 10;
   private int listY;
   private int topMargin;
   /**
    * Static because the constructor takes it from the default icon height; consecutive rows are
    * rowHeight + 6 pixels apart.
    */
   private static int rowHeight;
   int selectedIndex;
   private BitmapFont font;
   private String title;
   /**
    * Display mode 1 to 4, set through setMode; only mode 3 draws checkboxes instead of online
    * markers.
    */
   public int mode;
   private final NamedAction visitCommand;
   private final NamedAction addFriendCommand;
   private final NamedAction menuCommand;
   private final NamedAction closeCommand;
   private static FriendsScreen instance;
   /**
    * List that filter saved before narrowing items, returned by getAllItems.
    */
   private Vector allItems;

   public static FriendsScreen getInstance() {
      if(instance == null) {
         instance = new FriendsScreen();
      }

      return instance;
   }

   private FriendsScreen() {
      rowHeight = Resources.defaultIcon.getHeight();
      this.closeCommand = new ShowScreenAction(this, "Đóng");
      // The right soft key closes the screen in every mode, while the left key starts as the menu
      // and setMode may replace it.
      this.rightCommand = this.closeCommand;
      this.font = Resources.font;
      this.visitCommand = new SelectItemAction2(this, "Thăm nông trại");
      this.addFriendCommand = new RefreshCommand(this, "Kết bạn");
      this.menuCommand = new RefreshItemsCommand(this, "Menu");
      this.leftCommand = this.menuCommand;
   }

   public final void reset() {
      this.pos = 0;
      // x is reused as the list width and y as the viewport height, both in pixels.
      this.x = GameCanvas.screenWidth - 2 * this.margin;
      this.topMargin = UiManager.barHeight;
      // topMargin equals barHeight, so the viewport is the screen height minus two bar heights.
      this.y = GameCanvas.screenHeight - UiManager.barHeight - this.topMargin;
      this.listY = this.topMargin;
      this.selectedIndex = 0;
      this.updateScroll();
   }

   // keeps the selected row inside the visible area
   private void updateScroll() {
      // targetPos starts from the current pos and is only shifted when the selected row, with its
      // 3-pixel highlight border, sticks out of the viewport.
      this.targetPos = this.pos;
      int offset;
      // offset is the top of the highlight box relative to the viewport; when it is negative the
      // row is above view, and subtracting it pulls the row down to the top.
      if((offset = this.pos + (rowHeight + 6) * this.selectedIndex - 3) < 0) {
         this.targetPos -= offset;
      } else {
         // offset now marks the row's bottom; for example, with rowHeight 40, pos 0, selectedIndex
         // 5 and y 200, offset is 227 + 46 = 273, so targetPos becomes -73.
         offset += rowHeight + 6;
         if(offset > this.y) {
            this.targetPos -= offset - this.y;
         }

      }
   }

   public final void update() {
      this.animate();
   }

   public final void paint(Graphics graphics) {
      UiDrawing.drawTopBar(graphics, UiManager.barHeight);
      Resources.font.drawString(graphics, this.title, GameCanvas.centerX, 3, BitmapFont.alignCenter);
      UiDrawing.drawPattern(graphics, 0, this.listY, GameCanvas.screenWidth, this.y);
      int count = this.items.size();

      for(int index = 0; index < count; ++index) {
         ItemRecord item = (ItemRecord)this.items.elementAt(index);
         int iconId = item.iconId;
         // Row positions count from pos alone, with the same 6-pixel gap that updateScroll
         // assumes.
         int rowY = this.pos + (rowHeight + 6) * index;
         // Rows whose bottom is above 0 are skipped, and the loop stops at the first row starting
         // below the viewport height because every later row lies lower still.
         if(rowY + rowHeight >= 0) {
            if(rowY > this.y) {
               break;
            }

            Image icon;
            // Unknown icon ids fall back to the default icon, so a row is never drawn without an
            // image.
            if((icon = Resources.getIcon(iconId)) == null) {
               icon = Resources.defaultIcon;
            }

            if(this.mode == 3) {
               if(this.selected[index]) {
                  // Anchor 6 is VCENTER | LEFT, which centres the checkbox vertically on the
                  // icon's midline.
                  graphics.drawImage(checkedIcon, this.margin, rowY + icon.getHeight() / 2, 6);
               } else {
                  graphics.drawImage(uncheckedIcon, this.margin, rowY + icon.getHeight() / 2, 6);
               }

               int iconX = this.margin + 16;
               // Anchor 20 is TOP | LEFT; in this mode the icon moves 16 pixels right to leave
               // room for the checkbox.
               graphics.drawImage(icon, iconX, rowY, 20);
               this.font.drawString(graphics, item.name, iconX + 40 + 3, rowY, BitmapFont.alignStart);
               // The level line sits one glyph height plus 6 pixels below the name, and both start
               // 43 pixels right of the icon's x.
               this.font.drawString(graphics, "Cấp độ: " + item.level, iconX + 40 + 3, rowY + this.font.getGlyphHeight() + 6, BitmapFont.alignStart);
               if(index == this.selectedIndex) {
                  // The white outline reaches 3 pixels beyond the row on each side, so the box is
                  // x + 5 wide and rowHeight + 5 tall.
                  graphics.setColor(16777215);
                  graphics.drawRect(this.margin - 3, rowY - 3, this.x + 5, rowHeight + 5);
               }
            } else {
               graphics.drawImage(icon, this.margin, rowY, 20);
               this.font.drawString(graphics, item.name, this.margin + 40 + 3, rowY, BitmapFont.alignStart);
               this.font.drawString(graphics, "Cấp độ: " + item.level, this.margin + 40 + 3, rowY + this.font.getGlyphHeight() + 6, BitmapFont.alignStart);
               if(index == this.selectedIndex) {
                  graphics.setColor(16777215);
                  graphics.drawRect(this.margin - 3, rowY - 3, this.x + 5, rowHeight + 5);
               }

               if(item.online) {
                  // The online or offline marker is vertically centred on the row and placed 19
                  // pixels in from the list's right edge.
                  graphics.drawImage(Resources.onIcon, this.margin + this.x - 16 - 3, rowY + (rowHeight >> 1), 6);
               } else {
                  graphics.drawImage(Resources.offIcon, this.margin + this.x - 16 - 3, rowY + (rowHeight >> 1), 6);
               }
            }
         }
      }

   }

   /**
    * Key -2 moves to the next row and wraps to the first, while -1 moves back and wraps to the
    * last; on an empty list -1 leaves selectedIndex at -1. The method returns true for every key,
    * so no key passes on to other handlers.
    */
   public final boolean handleKey(int key) {
      switch(key) {
      case -2:
         if(this.selectedIndex < this.items.size() - 1) {
            ++this.selectedIndex;
         } else {
            this.selectedIndex = 0;
         }

         this.updateScroll();
         break;
      case -1:
         if(this.selectedIndex > 0) {
            --this.selectedIndex;
         } else {
            this.selectedIndex = this.items.size() - 1;
         }

         this.updateScroll();
      }

      return true;
   }

   public final void setMode(int mode) {
      // A mode outside 1 to 4 only stores the number and keeps the previous title and commands.
      this.mode = mode;
      switch(mode) {
      case 1:
         this.title = "Bạn của tôi";
         this.fireCommand = this.visitCommand;
         this.leftCommand = this.menuCommand;
         return;
      case 2:
         this.title = "Top người chơi";
         this.fireCommand = this.addFriendCommand;
         this.leftCommand = this.menuCommand;
         return;
      case 3:
         this.title = "Chọn bạn để tặng";
         // The left key is cleared here but replaced below once the checkbox images are loaded.
         this.leftCommand = null;
         if(uncheckedIcon == null) {
            try {
               uncheckedIcon = Resources.loadImage("/ch0.dat");
            } catch (IOException e) {
               ;
            }
         }

         if(checkedIcon == null) {
            try {
               checkedIcon = Resources.loadImage("/ch1.dat");
            } catch (IOException e) {
               ;
            }
         }

         // Mode 3 builds new select and give actions on every call instead of reusing the fields
         // made in the constructor.
         this.fireCommand = new FrameBackAction(this, "Chọn");
         this.leftCommand = new FrameNextAction(this, "Tặng");
         break;
      case 4:
         this.title = "Bạn đề nghị";
         this.fireCommand = this.addFriendCommand;
         this.leftCommand = this.menuCommand;
      }

   }

   private int countSelected() {
      int count = 0;

      for(int index = 0; index < this.selected.length; ++index) {
         if(this.selected[index]) {
            ++count;
         }
      }

      return count;
   }

   /**
    * Returns false and shows nothing when the list is empty; otherwise it asks whether to become
    * neighbours with the selected row's player. The yes and cancel actions are attached after the
    * dialog is handed to UiManager.
    */
   static boolean requestNeighbour(FriendsScreen screen) {
      if(screen.items.isEmpty()) {
         return false;
      } else {
         ItemRecord item = (ItemRecord)screen.items.elementAt(screen.selectedIndex);
         Dialog dialog = new Dialog(0, "Bạn muốn trở thành hàng xóm của " + item.name + "?", false);
         UiManager.getInstance().showDialog(dialog);
         dialog.fireCommand = new ConfirmItemAction2(screen, "Có", dialog, item);
         dialog.rightCommand = new DialogCloseAction(screen, "Thôi", dialog);
         return true;
      }
   }

   static void buildMenu(FriendsScreen screen) {
      // All modes share these six entries; mode 1 appends two more for eight in total, and exactly
      // one of the two branches below shows a menu.
      NamedAction[] actions = new NamedAction[6];
      actions[0] = new DeleteCommand(screen, "Tìm kiếm");
      actions[1] = new EquipItemCommand(screen, "Xem t.tin");
      actions[2] = new UseItemCommand2(screen, "Tặng quà");
      actions[3] = new ViewItemCommand(screen, "Chat");
      actions[4] = new ItemDetailAction(screen, "Nhắn tin");
      actions[5] = new StorageLevelAction(screen, "Cập nhật d.sách");
      NamedAction[] extendedActions;
      if(screen.mode == 1) {
         ResetCacheAction befriendAction = new ResetCacheAction(screen, "Kết bạn với");
         DeleteFriendAction deleteAction = new DeleteFriendAction(screen, "Xóa bạn");
         extendedActions = new NamedAction[actions.length + 2];
         System.arraycopy(actions, 0, extendedActions, 0, actions.length);
         extendedActions[extendedActions.length - 2] = befriendAction;
         extendedActions[extendedActions.length - 1] = deleteAction;
         UiManager.getInstance().showMenuDefault(extendedActions);
      }

      if(screen.mode != 1) {
         UiManager.getInstance().showMenuDefault(actions);
      }

   }

   static void filter(FriendsScreen screen, String query) {
      Vector matches = new Vector();
      int count = screen.items.size();

      for(int index = 0; index < count; ++index) {
         ItemRecord item = (ItemRecord)screen.items.elementAt(index);
         // indexOf makes this a case-sensitive substring match, and an empty query matches every
         // row; matching rows keep their original order.
         if(item.name.indexOf(query) != -1) {
            matches.addElement(item);
         }
      }

      // The previous list is saved before it is replaced, so filtering twice saves the already
      // narrowed list; selection and scroll are reset to the top.
      screen.allItems = screen.items;
      screen.items = matches;
      screen.selectedIndex = 0;
      screen.targetPos = 0;
      screen.pos = 0;
   }

   static Vector getAllItems(FriendsScreen screen) {
      return screen.allItems;
   }

   /**
    * The items argument is not read: allItems is cleared and null is returned.
    */
   static Vector resetAllItems(FriendsScreen screen, Vector items) {
      screen.allItems = null;
      return null;
   }

   static NamedAction getCloseCommand(FriendsScreen screen) {
      return screen.closeCommand;
   }

   static void showSearch(FriendsScreen screen) {
      Dialog dialog = new Dialog(0, "Tìm kiếm", false);
      ScrollMessage field = new ScrollMessage();
      // The input field is one small-font line plus 10 pixels tall and 20 pixels narrower than the
      // dialog; the search action receives both the dialog and the field.
      field.height = Resources.smallFont.getGlyphHeight() + 10;
      field.width = dialog.width - 20;
      dialog.setContent(null, field);
      dialog.fireCommand = new SaveNameCommand(screen, "Tìm", dialog, field);
      UiManager.getInstance().showDialog(dialog);
   }

   static void toggleSelection(FriendsScreen screen) {
      if(screen.selected != null) {
         // Only this flip is guarded by the null check.
         screen.selected[screen.selectedIndex] = !screen.selected[screen.selectedIndex];
      }

      // A tick that pushes the count above the inventory's selected quantity is reverted with a
      // message; with a quantity of 2 and two rows ticked, ticking a third gives 3 > 2 and is
      // undone.
      if(screen.selected[screen.selectedIndex] && screen.countSelected() > InventoryScreen.getInstance().getSelectedCount()) {
         UiManager.getInstance().showMessage("Số lượng không đủ để tặng.");
         screen.selected[screen.selectedIndex] = false;
      }

   }

   static void sendGift(FriendsScreen screen) {
      ImageSprite gift = InventoryScreen.getInstance().getSelectedItem();
      int count = screen.countSelected();
      String[] names = new String[count];
      int[] ids = new int[count];
      // With nothing ticked the method returns before any confirmation is shown.
      if(count == 0) {
         return;
      }

      int next = 0;

      // Ticked rows are gathered in list order, so names[k] and ids[k] describe the same player.
      for(int index = 0; index < screen.selected.length; ++index) {
         if(screen.selected[index]) {
            ItemRecord item = (ItemRecord)screen.items.elementAt(index);
            names[next] = item.name;
            ids[next] = item.id;
            ++next;
         }
      }

      String prompt;
      // One recipient gives a prompt naming the gift and that player; more recipients are joined
      // with ", " before the final question mark.
      if(count == 1) {
         prompt = "Tặng " + gift.imageName + " cho " + names[0] + "?";
      } else {
         String message = "Tặng " + gift.imageName + " cho " + names[0];

         for(int index = 1; index < names.length; ++index) {
            message = message + ", " + names[index];
         }

         prompt = message + "?";
      }

      // The confirm action carries the gift sprite and every ticked id, so all recipients are
      // handled by one confirmation.
      UiManager.getInstance().showConfirm(prompt, new ItemSaveAction(screen, gift, ids));
   }
}
