import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Incoming packet dispatcher.
 *
 * <p>
 * Switches on the message id and decodes the payload from the message's input stream.
 * </p>
 */
public final class PacketHandler implements Handler {

   /**
    * Dispatches an incoming server message to the corresponding subsystem.
    *
    * @param message
    *      a {@link DataBuffer} wrapping the message id and its payload
    */
   public final void handle(DataBuffer message) {
      switch (message.type) {
         case 20: {
            Friend friend;

            try {
               friend = new Friend();
               friend.id = message.getInputStream().readInt();
               friend.name = message.getInputStream().readUTF();
               friend.message = message.getInputStream().readUTF();
               ProfileScreen.getInstance().addItem(friend, 1);
               EffectManager.getInstance().setUnread(1, true);
            } catch (IOException ioException) {
            }
         }
         break;

         case 94: {
            UiManager.getInstance().hideMenu();
            MessageHandler.instance.handle(message);
         }
         break;

         case 96: {
            try {
               byte type = message.getInputStream().readByte();
               byte subType = message.getInputStream().readByte();
               switch (type) {
                  case 10: {
                     switch (subType) {
                        case 1:
                           Resources.setImage(message.getInputStream().readInt(), message.getInputStream().readByte(), readImage(message));
                           break;
                        case 2:
                           Resources.setImage(message.getInputStream().readInt(), readImage(message));
                           break;
                     }
                  }
                  break;

                  case 11: {
                     switch (subType) {
                        case 1:
                           Resources.setIcon(message.getInputStream().readInt(), readImage(message));
                           break;
                        case 2:
                           Resources.setBanner(message.getInputStream().readInt(), readImage(message));
                           break;
                        case 3:
                           Resources.setPreview(message.getInputStream().readInt(), readImage(message));
                           break;
                     }
                  }
                  break;
               }

            } catch (IOException ioException) {
            }
         }
         break;

         case 97:
            ServerMessageDispatcher.handlePacket(message);
            break;

         case 98: {
            try {
               byte command = message.getInputStream().readByte();
               switch (command) {
                  case 1:
                     handleFriendList(message);
                     break;

                  case 2: {
                     int count = checkCount(message, message.getInputStream().readInt());
                     String[] paragraphs = new String[count];
                     for (int i = 0; i < count; i++) {
                        paragraphs[i] = message.getInputStream().readUTF();
                     }
                     HelpScreen helpScreen = new HelpScreen();
                     helpScreen.setText(paragraphs);
                     UiManager.getInstance().dismissPendingDialog();
                     UiManager.getInstance().setScreen(helpScreen);
                  }
                  break;

                  case 3:
                     handleFriendData(message);
                     break;

                  case 5: {
                     message.getInputStream().readInt();
                     String name = message.getInputStream().readUTF();
                     int thefts = message.getInputStream().readInt();
                     int kindness = message.getInputStream().readInt();
                     int fame = message.getInputStream().readInt();
                     Dialog dialog = new Dialog(0, name, false);
                     dialog.addLine("Trộm cắp: " + thefts + " lần.");
                     dialog.addLine("Tốt bụng: " + kindness + " lần.");
                     dialog.addLine("Danh vọng: " + fame + " điểm.");
                     UiManager.getInstance().dismissPendingDialog();
                     UiManager.getInstance().showDialog(dialog);
                  }
                  break;

                  case 15:
                     handleInventory(message);
                     break;

                  case 16: {
                     int id = message.getInputStream().readInt();
                     ItemRecord info = EventDispatcher.currentPlayer;
                     if (info != null && info.id == id) {
                        int oldExp = info.experience;
                        long oldMoney = info.money;
                        int oldLevel = info.level;
                        int oldMaxExp = info.nextLevelExperience;
                        info.level = message.getInputStream().readInt();
                        info.experience = message.getInputStream().readInt();
                        info.nextLevelExperience = message.getInputStream().readInt();
                        long money = message.getInputStream().readLong();
                        info.maxMp = message.getInputStream().readInt();
                        int gain = SoundToggleAction.computeExpGain(oldLevel, info.level, oldExp, oldMaxExp, info.experience);
                        EventDispatcher.dispatchPointsGained(gain, money - oldMoney);
                        info.money = money;
                        if (info.level != oldLevel) {
                           EventDispatcher.dispatchLevelChanged();
                        }
                     }
                  }
                  break;

                  case 17: {
                     int id = message.getInputStream().readInt();
                     int made = message.getInputStream().readInt();
                     message.getInputStream().readInt();
                     UiManager.getInstance().dismissPendingDialog();
                     UiManager.getInstance().showMessage("Đã tạo " + made + " đơn vị thức ăn.");
                     if (made > 0) {
                        Vector items = WarehouseScreen.getInstance().items;
                        int size = items.size();
                        for (int i = 0; i < size; i++) {
                           Crop crop = (Crop) items.elementAt(i);
                           if (crop.imageId == id) {
                              crop.count -= made;
                              if (crop.count <= 0) {
                                 items.removeElement(crop);
                              }
                              break;
                           }
                        }
                     }
                     WarehouseScreen.getInstance().resetToList();
                     WarehouseScreen.getInstance().buildItemList();
                  }
                  break;

                  case 18:
                     handleTrade(message);
                     break;

                  default:
                     break;
               }
            } catch (IOException e) {
            }
         }
         break;

         case 99:
            FarmScene.handlePacket(message);
            break;

         case 100: {
            String text;
            try {
               text = message.getInputStream().readUTF();
            } catch (IOException e) {
               text = "Không thể đổi password, xin kiểm tra thông tin và thử lại sau.";
            }
            UiManager.getInstance().dismissPendingDialog();
            UiManager.getInstance().showMessage(text);
         }
         break;

         case 102: {
            try {

               byte command = message.getInputStream().readByte();

               switch (command) {

                  case 1: { // avatar list

                     short count = message.getInputStream().readShort();
                     checkCount(message, count);
                     int[] ids = new int[count];

                     for (int i = 0; i < count; i++) {
                        ids[i] = message.getInputStream().readInt();
                     }

                     AvatarScreen avatarScreen = new AvatarScreen();
                     avatarScreen.menu = new ItemListWidget(5, 8, avatarScreen.x - 10, avatarScreen.y - 16 - 35);
                     avatarScreen.menu.clear();
                     for (int i = 0; i < count; i++) {
                        ListItem item = new ListItem();
                        item.attach(new ImageSprite(ids[i], null, 0, 4, 0), null);
                        avatarScreen.menu.addItem(item);
                     }
                     avatarScreen.menu.setFocused(true);
                     UiManager.getInstance().dismissPendingDialog();
                     UiManager.getInstance().pushScreen(avatarScreen);
                  }
                  break;

                  case 2: {
                     String text = message.getInputStream().readUTF();
                     UiManager.getInstance().dismissPendingDialog();
                     UiManager.getInstance().showMessage(text);
                  }
                  break;

                  default:
                     break;
               }
            } catch (IOException e) {
            }
         }
         break;

         default:
            break;
      }
   }

   private static void handleInventory(DataBuffer buffer) {
      try {
         byte command = buffer.getInputStream().readByte();
         switch (command) {
            case 91: {
               UiManager.getInstance().dismissPendingDialog();
               String message = buffer.getInputStream().readUTF();
               UiManager.getInstance().showMessage(message);

               InventoryScreen.bagLoaded = false;
            }
            break;

            case 120: {
               InventoryScreen inventoryScreen = InventoryScreen.getInstance();

               inventoryScreen.clear();
               int count = buffer.getInputStream().readInt();

               if (EventDispatcher.screenId == 11) {

                  ImageSprite foodSprite = new ImageSprite();
                  foodSprite.imageId = -1;
                  foodSprite.imageName = "Thức ăn thường";
                  foodSprite.loadMode = 0;
                  foodSprite.image = Resources.foodIcon;
                  inventoryScreen.addItem(foodSprite, -1);

                  ImageSprite medicineSprite = new ImageSprite();
                  medicineSprite.imageId = -2;
                  medicineSprite.imageName = "Thuốc";
                  medicineSprite.loadMode = 0;
                  medicineSprite.image = Resources.medicineIcon;
                  inventoryScreen.addItem(medicineSprite, -1);
               }

               for (int i = 0; i < count; i++) {
                  ImageSprite sprite = new ImageSprite();
                  sprite.imageId = buffer.getInputStream().readInt();

                  sprite.imageName = buffer.getInputStream().readUTF();
                  sprite.loadMode = buffer.getInputStream().readByte();
                  int quantity = buffer.getInputStream().readInt();

                  if (quantity > 0) {
                     inventoryScreen.addItem(sprite, quantity);
                     sprite.loadImage();
                  }
               }

               UiManager.getInstance().dismissPendingDialog();
               UiManager.getInstance().pushScreen(inventoryScreen);

               InventoryScreen.bagLoaded = true;
            }
            break;

            default:
               break;
         }

      } catch (IOException ioException) {
      }
   }

   private static int checkCount(DataBuffer buffer, int count) throws IOException {
      if (count < 0 || count > buffer.getInputStream().available()) {
         throw new IOException("Invalid count: " + count);
      }
      return count;
   }

   private static Image readImage(DataBuffer buffer) throws IOException {

      int count = checkCount(buffer, buffer.getInputStream().readInt());
      byte[] data = new byte[count];
      for (int i = 0; i < count; i++) {
         data[i] = buffer.getInputStream().readByte();
      }

      return Image.createImage(data, 0, count);

   }

   /**
    * Handle trade and warehouse messages coming from the server.
    *
    * <p>
    * The first payload byte is a trade subtype, followed by the subtype's fields.
    * </p>
    *
    * @param buffer
    *      trade message wrapped in a {@link DataBuffer}
    */
   private static void handleTrade(DataBuffer buffer) {
      try {
         byte command = buffer.getInputStream().readByte();

         switch (command) {
            case 90: {
               int cost = buffer.getInputStream().readInt();
               if(cost!=0){
                  int capacity = buffer.getInputStream().readInt();
                  WarehouseScreen.getInstance().capacity=capacity;
               }

               String message = buffer.getInputStream().readUTF();
               UiManager.getInstance().dismissPendingDialog();
               UiManager.getInstance().showMessage(message);
               UiManager.getInstance().showPoints(0,-cost);
               if(-cost!=0)
                  UiDrawing.startMoneyCount(-cost);
               EventDispatcher.currentPlayer.money-=cost;
            }
            break;

            case 92:
            {
               int earned = buffer.getInputStream().readInt();

               if (earned == 0) {
                  Dialog dialog = new Dialog(0, "Giao dịch thất bại.", false);
                  UiManager.getInstance().showDialog(dialog);
               } else {
                  Dialog dialog = new Dialog(0, "Giao dịch thành công.", false);
                  UiManager.getInstance().showDialog(dialog);

                  WarehouseScreen.getInstance().items.removeAllElements();
                  UiManager.getInstance().showPoints(0, earned);

                  if (earned != 0)
                     UiDrawing.startMoneyCount(earned);
                  EventDispatcher.currentPlayer.money+=earned;

               }

               UiManager.getInstance().dismissPendingDialog();
               WarehouseScreen.getInstance().resetToList();
               WarehouseScreen.getInstance().buildItemList();

               if (UiManager.isCurrentScreen(WarehouseScreen.getInstance())) {
                  UiManager.popScreen();
               }
            }
            break;

            case 93: {
               int earned = buffer.getInputStream().readInt();
               int id = buffer.getInputStream().readInt();
               int quantity = buffer.getInputStream().readInt();

               if (earned != 0) {

                  Dialog dialog = new Dialog(0, "Giao dịch thành công.", false);
                  UiManager.getInstance().showDialog(dialog);

                  WarehouseScreen warehouse = WarehouseScreen.getInstance();
                  Vector items = warehouse.items;
                  int size = items.size();

                  for (int i = 0; i < size; i++) {
                     Crop crop = (Crop) items.elementAt(i);
                     if (crop.imageId == id) {
                        crop.count -= quantity;

                        if (crop.count <= 0)
                           items.removeElement(crop);
                        break;
                     }
                  }

                  UiManager.getInstance().showPoints(0, earned);

                  if (earned != 0)
                     UiDrawing.startMoneyCount(earned);

                  EventDispatcher.currentPlayer.money+=earned;
               } else {

                  Dialog dialog = new Dialog(0, "Giao dịch thất bại.", false);
                  UiManager.getInstance().showDialog(dialog);
               }

               UiManager.getInstance().dismissPendingDialog();
               WarehouseScreen.getInstance().resetToList();
               WarehouseScreen.getInstance().buildItemList();
            }
            break;

            case 120: {
               WarehouseScreen warehouseScreen = WarehouseScreen.getInstance();
               if (warehouseScreen.pressed) {
                  warehouseScreen.pressed = false;
                  warehouseScreen.capacity = buffer.getInputStream().readInt();
                  buffer.getInputStream().readInt();
                  warehouseScreen.requiredLevel = buffer.getInputStream().readInt();
                  warehouseScreen.upgradePrice = buffer.getInputStream().readInt();
                  int count = checkCount(buffer, buffer.getInputStream().readInt());
                  if (warehouseScreen.items == null)
                     warehouseScreen.items = new Vector(count);

                  warehouseScreen.items.removeAllElements();
                  for (int idx = 0; idx < count; idx++) {
                     Crop cropItem = new Crop();
                     cropItem.imageId = buffer.getInputStream().readInt();
                     cropItem.imageName = buffer.getInputStream().readUTF();
                     cropItem.count = buffer.getInputStream().readInt();
                     cropItem.price = buffer.getInputStream().readInt();
                     cropItem.loadMode = 1;
                     cropItem.loadImage();
                     warehouseScreen.items.addElement(cropItem);

                  }
                  UiManager.getInstance().dismissDialog(
                          warehouseScreen.getWaitDialog());
                  warehouseScreen.buildItemList();
                  UiManager.getInstance().pushScreen(warehouseScreen);
                  warehouseScreen.resetToList();
                  if (warehouseScreen.isFull())
                     UiManager.getInstance().showConfirm(
                          "Nhà kho đã đầy, bạn có muốn nâng cấp kho",
                             new ResetAction());
               }
            }
            break;

            default:
               break;
         }

      } catch (IOException ioException) {
      }
   }

   /**
    * Handle friend related messages: friend lists, invitations and status texts.
    *
    * @param from
    *      friend message wrapped in a {@link DataBuffer}
    */
   private static void handleFriendData(DataBuffer from) throws IOException {
      byte command = from.getInputStream().readByte();

      switch (command) {
         case 82:
         case 92:
         case 93:
            handleFriendList(from);
            break;

         case 85: {
            int count = from.getInputStream().readByte();

            for (int i = 0; i < count; ++i) {
               Friend friend = new Friend();
               friend.name = from.getInputStream().readUTF();
               friend.id = from.getInputStream().readInt();
               friend.message = from.getInputStream().readUTF();

               byte action = from.getInputStream().readByte();

               switch (action) {
                  case 1:
                  case 2:
                     friend.kind = 1;
                     ProfileScreen.getInstance().addItem(friend, 0);
                     EffectManager.getInstance().setUnread(0, true);
                     break;

                  case 3:
                     friend.kind = 2;
                     ProfileScreen.getInstance().addItem(friend, 2);
                     EffectManager.getInstance().setUnread(2, true);
                     InventoryScreen.bagLoaded = false;
                     break;

                  case 4:
                     friend.kind = 3;
                     ProfileScreen.getInstance().addItem(friend, 3);
                     EffectManager.getInstance().setUnread(3, true);
                     break;

                  default:
                     break;
               }
            }
         }
         break;

         case 86: {
            from.getInputStream().readBoolean();
            UiManager.getInstance().dismissPendingDialog();
            String text = from.getInputStream().readUTF();
            Dialog dialog = new Dialog(0, text, false);
            UiManager.getInstance().showDialog(dialog);
         }
         break;

         case 87: {
            from.getInputStream().readBoolean();
            UiManager.getInstance().dismissPendingDialog();
            String text = from.getInputStream().readUTF();
            Dialog dialog = new Dialog(0, text, false);
            UiManager.getInstance().showDialog(dialog);
         }
         break;

         case 90: {
            int count = from.getInputStream().readInt();
            for (int i = 0; i < count; i++) {
               Friend friend = new Friend();
               friend.kind = 4;
               friend.id = from.getInputStream().readInt();
               friend.name = from.getInputStream().readUTF();
               friend.message = "muốn kết bạn với bạn";
               from.getInputStream().readInt();
               ProfileScreen.getInstance().addItem(friend, 3);
            }
            if (count != 0) {
               EffectManager.getInstance().setUnread(3, true);
            }
            MenuManager.getInstance().requestNotices();
         }
         break;

         default:
            break;
      }
   }

   /**
    * Reads the friend farm list and shows the friends screen.
    *
    * @param data
    *      list message wrapped in a {@link DataBuffer}
    */
   private static void handleFriendList(DataBuffer data) throws IOException {
      int n = checkCount(data, data.getInputStream().readInt());
      FriendsScreen.getInstance().items.removeAllElements();
      for (int i = 0; i < n; i++) {
         ItemRecord info = new ItemRecord();
         info.id = data.getInputStream().readInt();
         info.name = data.getInputStream().readUTF();
         info.money = data.getInputStream().readLong();
         info.level = data.getInputStream().readInt();
         info.maxMp = (short) data.getInputStream().readInt();
         info.online = data.getInputStream().readBoolean();
         FriendsScreen.getInstance().items.addElement(info);
      }

      FriendsScreen.getInstance().selected = new boolean[n];

      for (int i = 0; i < n; i++) {
         FriendsScreen.getInstance().selected[i] = false;
      }

      UiManager.getInstance().dismissPendingDialog();
      UiManager.getInstance().setScreen(FriendsScreen.getInstance());
      FriendsScreen.getInstance().reset();
   }
}
