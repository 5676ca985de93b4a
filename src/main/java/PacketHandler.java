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
      switch (message.value) {
         case 20: {
            Friend friend;

            try {
               friend = new Friend();
               friend.id = message.getInputStream().readInt();
               friend.name = message.getInputStream().readUTF();
               friend.message = message.getInputStream().readUTF();
               ProfileScreen.getInstance().addItem(friend, 1);
               EffectManager.getInstance().play(1, true);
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
            DataBuffer dataBuffer = message;
            try {
               byte type = dataBuffer.getInputStream().readByte();
               byte badge = dataBuffer.getInputStream().readByte();
               switch (type) {
                  case 10: {
                     switch (badge) {
                        case 1:
                           Resources.setImage(dataBuffer.getInputStream().readInt(), dataBuffer.getInputStream().readByte(), readImage(dataBuffer));
                           break;
                        case 2:
                           Resources.setImage(dataBuffer.getInputStream().readInt(), readImage(dataBuffer));
                           break;
                     }
                  }
                  break;

                  case 11: {
                     switch (badge) {
                        case 1:
                           Resources.setIcon(dataBuffer.getInputStream().readInt(), readImage(dataBuffer));
                           break;
                        case 2:
                           Resources.setBanner(dataBuffer.getInputStream().readInt(), readImage(dataBuffer));
                           break;
                        case 3:
                           Resources.setPreview(dataBuffer.getInputStream().readInt(), readImage(dataBuffer));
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
            DataBuffer from = message;
            try {
               byte command = from.getInputStream().readByte();
               switch (command) {
                  case 1:
                     handleItemList(from);
                     break;

                  case 2: {
                     int count = checkCount(from, from.getInputStream().readInt());
                     String[] strArr = new String[count];
                     for (int i = 0; i < count; i++) {
                        strArr[i] = from.getInputStream().readUTF();
                     }
                     HelpScreen helpScreen = new HelpScreen();
                     helpScreen.setText(strArr);
                     UiManager.getInstance().dismissPendingDialog();
                     UiManager.getInstance().setScreen(helpScreen);
                  }
                  break;

                  case 3:
                     handleFriendData(from);
                     break;

                  case 5: {
                     from.getInputStream().readInt();
                     String name = from.getInputStream().readUTF();
                     int thefts = from.getInputStream().readInt();
                     int kindness = from.getInputStream().readInt();
                     int fame = from.getInputStream().readInt();
                     Dialog dialog = new Dialog(0, name, false);
                     dialog.addLine("Trộm cắp: " + thefts + " lần.");
                     dialog.addLine("Tốt bụng: " + kindness + " lần.");
                     dialog.addLine("Danh vọng: " + fame + " điểm.");
                     UiManager.getInstance().dismissPendingDialog();
                     UiManager.getInstance().showDialog(dialog);
                  }
                  break;

                  case 15:
                     handleInventory(from);
                     break;

                  case 16: {
                     int id = from.getInputStream().readInt();
                     ItemRecord info = EventDispatcher.currentScreen;
                     if (info != null && info.id == id) {
                        int oldExp = info.sellPrice;
                        long oldMoney = info.expiresAt;
                        int oldSlots = info.slotIndex;
                        int oldMaxExp = info.unitsPerPack;
                        info.slotIndex = from.getInputStream().readInt();
                        info.sellPrice = from.getInputStream().readInt();
                        info.unitsPerPack = from.getInputStream().readInt();
                        long money = from.getInputStream().readLong();
                        info.maxMp = from.getInputStream().readInt();
                        int gain = SoundToggleAction.computeExpGain(oldSlots, info.slotIndex, oldExp, oldMaxExp, info.sellPrice);
                        EventDispatcher.dispatchLongEvent(gain, money - oldMoney);
                        info.expiresAt = money;
                        if (info.slotIndex != oldSlots) {
                           EventDispatcher.dispatchUpdate();
                        }
                     }
                  }
                  break;

                  case 17: {
                     int id = from.getInputStream().readInt();
                     int made = from.getInputStream().readInt();
                     from.getInputStream().readInt();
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
                     handleTrade(from);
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
            DataBuffer dataBuffer = message;
            String str;
            try {
               str = dataBuffer.getInputStream().readUTF();
            } catch (IOException e1) {
               str = "Không thể đổi password, xin kiểm tra thông tin và thử lại sau.";
            }
            UiManager.getInstance().dismissPendingDialog();
            UiManager.getInstance().showMessage(str);
         }
         break;

         case 102: {
            DataBuffer from = message;
            try {

               byte command = from.getInputStream().readByte();

               switch (command) {

                  case 1: { // avatar list

                     short count = from.getInputStream().readShort();
                     checkCount(from, count);
                     int[] ids = new int[count];

                     for (int i = 0; i < count; i++) {
                        ids[i] = from.getInputStream().readInt();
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
                     String str = from.getInputStream().readUTF();
                     UiManager.getInstance().dismissPendingDialog();
                     UiManager.getInstance().showMessage(str);
                  }
                  break;

                  default:
                     break;
               }
            } catch (IOException e3) {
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

                  ImageSprite sprite2 = new ImageSprite();
                  sprite2.imageId = -1;
                  sprite2.imageName = "Thức ăn thường";
                  sprite2.loadMode = 0;
                  sprite2.image = Resources.foodIcon;
                  inventoryScreen.addItem(sprite2, -1);

                  ImageSprite sprite3 = new ImageSprite();
                  sprite3.imageId = -2;
                  sprite3.imageName = "Thuốc";
                  sprite3.loadMode = 0;
                  sprite3.image = Resources.medicineIcon;
                  inventoryScreen.addItem(sprite3, -1);
               }

               for (int i = 0; i < count; i++) {
                  ImageSprite sprite = new ImageSprite();
                  sprite.imageId = buffer.getInputStream().readInt();

                  sprite.imageName = buffer.getInputStream().readUTF();
                  sprite.loadMode = buffer.getInputStream().readByte();
                  int num = buffer.getInputStream().readInt();

                  if (num > 0) {
                     inventoryScreen.addItem(sprite, num);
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
               int num = buffer.getInputStream().readInt();
               if(num!=0){
                  int capacity = buffer.getInputStream().readInt();
                  WarehouseScreen.getInstance().capacity=capacity;
               }

               String message = buffer.getInputStream().readUTF();
               UiManager.getInstance().dismissPendingDialog();
               UiManager.getInstance().showMessage(message);
               UiManager.getInstance().showPoints(0,(long) -num);
               if(-num!=0)
                  UiDrawing.startTimer((long) -num);
               EventDispatcher.currentScreen.expiresAt-=(long) num;
            }
            break;

            case 92:
            {
               int num = buffer.getInputStream().readInt();

               if (num == 0) {
                  Dialog dialog = new Dialog(0, "Giao dịch thất bại.", false);
                  UiManager.getInstance().showDialog(dialog);
               } else {
                  Dialog dialog = new Dialog(0, "Giao dịch thành công.", false);
                  UiManager.getInstance().showDialog(dialog);

                  WarehouseScreen.getInstance().items.removeAllElements();
                  UiManager.getInstance().showPoints(0, (long) num);

                  if (num != 0)
                     UiDrawing.startTimer((long) num);
                  EventDispatcher.currentScreen.expiresAt+=(long) num;

               }

               UiManager.getInstance().dismissPendingDialog();
               WarehouseScreen.getInstance().resetToList();
               WarehouseScreen.getInstance().buildItemList();

               if (UiManager.isCurrentScreen(WarehouseScreen.getInstance())) {
                  UiManager.getInstance();
                  UiManager.popScreen();
               }
            }
            break;

            case 93: {
               int num = buffer.getInputStream().readInt();
               int id = buffer.getInputStream().readInt();
               int n = buffer.getInputStream().readInt();

               if (num != 0) {

                  Dialog dialog = new Dialog(0, "Giao dịch thành công.", false);
                  UiManager.getInstance().showDialog(dialog);

                  WarehouseScreen w = WarehouseScreen.getInstance();
                  Vector items = w.items;
                  int size = items.size();

                  for (int i = 0; i < size; i++) {
                     Crop crop = (Crop) items.elementAt(i);
                     if (crop.imageId == id) {
                        crop.count -= n;

                        if (crop.count <= 0)
                           items.removeElement(crop);
                        break;
                     }
                  }

                  UiManager.getInstance().showPoints(0, (long) num);

                  if (num != 0)
                     UiDrawing.startTimer((long) num);

                  EventDispatcher.currentScreen.expiresAt+=(long) num;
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
               DataBuffer dataBuffer = buffer;
               WarehouseScreen warehouseScreen = WarehouseScreen.getInstance();
               if (warehouseScreen.pressed) {
                  warehouseScreen.pressed = false;
                  warehouseScreen.capacity = dataBuffer.getInputStream().readInt();
                  dataBuffer.getInputStream().readInt();
                  warehouseScreen.requiredLevel = dataBuffer.getInputStream().readInt();
                  warehouseScreen.upgradePrice = dataBuffer.getInputStream().readInt();
                  int count = checkCount(dataBuffer, dataBuffer.getInputStream().readInt());
                  if (warehouseScreen.items == null)
                     warehouseScreen.items = new Vector<>(count);

                  warehouseScreen.items.removeAllElements();
                  for (int idx = 0; idx < count; idx++) {
                     Crop cropItem = new Crop();
                     cropItem.imageId = dataBuffer.getInputStream().readInt();
                     cropItem.imageName = dataBuffer.getInputStream().readUTF();
                     cropItem.count = dataBuffer.getInputStream().readInt();
                     cropItem.price = dataBuffer.getInputStream().readInt();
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
            handleItemList(from);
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
                     EffectManager.getInstance().play(0, true);
                     break;

                  case 3:
                     friend.kind = 2;
                     ProfileScreen.getInstance().addItem(friend, 2);
                     EffectManager.getInstance().play(2, true);
                     InventoryScreen.bagLoaded = false;
                     break;

                  case 4:
                     friend.kind = 3;
                     ProfileScreen.getInstance().addItem(friend, 3);
                     EffectManager.getInstance().play(3, true);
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
            String str = from.getInputStream().readUTF();
            Dialog animItem = new Dialog(0, str, false);
            UiManager.getInstance().showDialog(animItem);
         }
         break;

         case 87: {
            from.getInputStream().readBoolean();
            UiManager.getInstance().dismissPendingDialog();
            String str = from.getInputStream().readUTF();
            Dialog animItem = new Dialog(0, str, false);
            UiManager.getInstance().showDialog(animItem);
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
               EffectManager.getInstance().play(3, true);
            }
            MenuManager.getInstance().sendCommand85();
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
   private static void handleItemList(DataBuffer data) throws IOException {
      int n = checkCount(data, data.getInputStream().readInt());
      FriendsScreen.getInstance().items.removeAllElements();
      for (int i = 0; i < n; i++) {
         ItemRecord info = new ItemRecord();
         info.id = data.getInputStream().readInt();
         info.name = data.getInputStream().readUTF();
         info.expiresAt = data.getInputStream().readLong();
         info.slotIndex = data.getInputStream().readInt();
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
