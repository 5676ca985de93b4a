/**
 * Singleton that decodes a server message whose three header bytes are a type, an argument and a
 * sub type, then acts on the type. Types 0 and 3 act only while BarnScreen is the root screen:
 * type 0 reads a text and offers a yes dialog for ChickenEggGame or ParentScreen unless that
 * screen is already current, and type 3 reads session data, starts that game and switches to it.
 * Type 5 adds money and experience to the current player, shows them with a notice and clears
 * InventoryScreen.bagLoaded. Other types are ignored, and any exception, such as one from a
 * truncated message, silently ends handling.
 */
public final class MessageHandler {
   public static MessageHandler instance = new MessageHandler();

   private MessageHandler() {
   }

   public final void handle(DataBuffer buffer) {
      try {
         // header: message type, an argument byte and a sub type
         byte type = buffer.getInputStream().readByte();
         byte argument = buffer.getInputStream().readByte();
         byte subType = buffer.getInputStream().readByte();
         switch(type) {
         case 0:
            if(UiManager.rootScreen() != BarnScreen.getInstance()) {
               break;
            }

            if(subType == 1) {
               if(UiManager.isCurrentScreen(ChickenEggGame.getInstance())) {
                  break;
               }

               String message = buffer.getInputStream().readUTF();
               Dialog dialog = new Dialog(0, message, false);
               dialog.fireCommand = new UseItemAction(this, "Có", dialog, argument);
               UiManager.getInstance().showDialog(dialog);
            }

            if(subType == 2) {
               if(UiManager.isCurrentScreen(ParentScreen.getInstance())) {
                  break;
               }

               String message = buffer.getInputStream().readUTF();
               Dialog dialog = new Dialog(0, message, false);
               dialog.fireCommand = new MenuAction(this, "Có", dialog, argument);
               UiManager.getInstance().showDialog(dialog);
            }
            break;
         case 1:
         case 2:
         default:
            break;
         case 3:
            if(UiManager.rootScreen() != BarnScreen.getInstance()) {
               break;
            }

            if(subType == 1) {
               int seconds = buffer.getInputStream().readInt();
               int length = buffer.getInputStream().readInt();
               if(length < 0 || length > buffer.getInputStream().available()) {
                  break;
               }

               byte[] data = new byte[length];
               buffer.getInputStream().read(data, 0, length);
               ChickenEggGame.loadResources();
               ChickenEggGame.startSession(argument, seconds, length, data);
               ChickenEggGame.resetRound();
               UiManager.getInstance().clearDialogs();
               UiManager.getInstance().startWipe();
               UiManager.getInstance().setScreen(ChickenEggGame.getInstance());
            }

            if(subType == 2) {
               int firstValue = buffer.getInputStream().readInt();
               int secondValue = buffer.getInputStream().readInt();
               int entryCount = buffer.getInputStream().readInt();
               ParentScreen.loadResources();
               ParentScreen.startSession(argument, firstValue, secondValue);

               for(int entry = 0; entry < entryCount; ++entry) {
                  byte entryFirst = buffer.getInputStream().readByte();
                  byte entrySecond = buffer.getInputStream().readByte();
                  byte entryThird = buffer.getInputStream().readByte();
                  ParentScreen.addEntry(entryFirst, entrySecond, entryThird);
               }

               ParentScreen.getInstance().finish();
               UiManager.getInstance().clearDialogs();
               UiManager.getInstance().startWipe();
               UiManager.popScreen();
               UiManager.getInstance().setScreen(ParentScreen.getInstance());
            }
            break;
         case 5: {
            int money = buffer.getInputStream().readInt();
            int experience = buffer.getInputStream().readInt();
            buffer.getInputStream().readInt();
            buffer.getInputStream().readInt();
            String notice = buffer.getInputStream().readUTF();
            UiManager.getInstance().showPoints(experience, money);
            if(money != 0) {
               UiDrawing.startMoneyCount(money);
            }
            EventDispatcher.currentPlayer.money += money;
            EventDispatcher.currentPlayer.experience += experience;

            UiManager.getInstance().showMessage(notice);
            InventoryScreen.bagLoaded = false;
            return;
         }
         }
      } catch (Exception e) {
      }
   }
}
