/*
 * Decodes incoming server packets by type and turns each into a call on gameHandler. handlePacket
 * reads the payload fields in the order each type defines, builds value objects such as PlayerInfo
 * or a list of ItemInfo where needed, and passes them on. Types with no case go to fallbackHandler
 * when one is set. The session start, pause and end callbacks forward straight to gameHandler, so
 * it must be assigned before any callback or packet arrives. One shared instance is created lazily
 * by getInstance.
 */
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class PacketDispatcher implements MidletApp {
   private static PacketDispatcher instance;
   /**
    * Must be set before use, because every call on it is unguarded.
    */
   public ClientCallback gameHandler;
   /**
    * Optional, and consulted only for packet types that have no case below.
    */
   public Handler fallbackHandler;

   public static PacketDispatcher getInstance() {
      if (instance == null) {
         instance = new PacketDispatcher();
      }

      return instance;
   }

   /**
    * A session pause reaches the handler as onClear, and a session end as onStop.
    */
   public final void onSessionPause() {
      this.gameHandler.onClear();
   }

   public final void onSessionEnd() {
      this.gameHandler.onStop();
   }

   public final void onSessionStart() {
      this.gameHandler.onStart();
   }

   /**
    * Each case reads its fields in wire order, so reordering one read shifts every later field. An
    * exception from reading, image decoding or a handler call is caught and dropped, which ends
    * processing of that packet.
    */
   public final void handlePacket(DataBuffer packet) {
      try {
         switch(packet.type) {
         // One status byte: 1 resets the handler, and any other value stops it.
         case -36:
            if (packet.getInputStream().readByte() == 1) {
               this.gameHandler.onReset();
            } else {
               this.gameHandler.onStop();
            }
            break;
         // Four ints for id, level, experience and next-level experience, then a long for money,
         // then an int for maxMp.
         case 3:
            PlayerInfo player = new PlayerInfo();
            player.playerId = packet.getInputStream().readInt();
            player.playerLevel = packet.getInputStream().readInt();
            player.playerExperience = packet.getInputStream().readInt();
            player.playerNextLevelExperience = packet.getInputStream().readInt();
            player.playerMoney = packet.getInputStream().readLong();
            player.maxMp = packet.getInputStream().readInt();
            this.gameHandler.showPlayer(player);
            break;
         case 4:
            String text = packet.getInputStream().readUTF();
            this.gameHandler.showText(text);
            return;
         case 5:
            MessageInfo message = new MessageInfo();
            message.senderId = packet.getInputStream().readInt();
            message.text = packet.getInputStream().readUTF();
            message.senderName = packet.getInputStream().readUTF();
            this.gameHandler.showWindow(message);
            break;
         case 10:
            String title = packet.getInputStream().readUTF();
            this.gameHandler.showTitle(title);
            return;
         case 35:
            String promptText = packet.getInputStream().readUTF();
            boolean promptFlag = packet.getInputStream().readBoolean();
            String firstOption = packet.getInputStream().readUTF();
            String secondOption = packet.getInputStream().readUTF();
            this.gameHandler.addEntry(promptText, promptFlag, firstOption, secondOption);
            return;
         // A short code, then a short byte count followed by that many image bytes. A count above
         // 32767 reads as negative, so the array allocation throws and the catch swallows it.
         case 38:
            ItemInfo picture = new ItemInfo();
            picture.code = packet.getInputStream().readShort();
            byte[] imageData = new byte[packet.getInputStream().readShort()];
            packet.getInputStream().read(imageData);
            picture.picture = Image.createImage(imageData, 0, imageData.length);
            this.gameHandler.showDialog(picture);
            break;
         // Records of short code, UTF title and int price are read until no bytes are left. An
         // empty payload yields an empty list.
         case 39:
            Vector items = new Vector();

            while(packet.getInputStream().available() > 0) {
               ItemInfo item = new ItemInfo();
               item.code = packet.getInputStream().readShort();
               item.title = packet.getInputStream().readUTF();
               item.price = packet.getInputStream().readInt();
               items.addElement(item);
            }

            this.gameHandler.showList(items);
            break;
         // The short is read and discarded before the refresh call.
         case 43:
            packet.getInputStream().readShort();
            this.gameHandler.onRefresh();
            break;
         // Each record starts with a kind byte. Only kind 1 carries a one-byte record id before
         // the three UTF strings.
         case 44:
            Vector records = new Vector();

            while(packet.getInputStream().available() > 0) {
               byte kind = packet.getInputStream().readByte();
               RecordStoreUtil record = new RecordStoreUtil(kind);
               if (kind == 1) {
                  record.recordId = packet.getInputStream().readByte();
               }

               record.text = packet.getInputStream().readUTF();
               record.extra = packet.getInputStream().readUTF();
               record.note = packet.getInputStream().readUTF();
               records.addElement(record);
            }

            this.gameHandler.updateList(records);
            break;
         // A sub-type byte selects error text, notice text or a key/value pair. Any other sub-type
         // reads nothing more and calls no handler.
         case 45:
            switch(packet.getInputStream().readByte()) {
            case 0:
               String errorText = packet.getInputStream().readUTF();
               this.gameHandler.showError(errorText);
               break;
            case 1:
               String noticeText = packet.getInputStream().readUTF();
               this.gameHandler.showNotice(noticeText);
               break;
            case 2:
               String key = packet.getInputStream().readUTF();
               String value = packet.getInputStream().readUTF();
               this.gameHandler.setPair(key, value);
            }
            break;
         case 46:
            String notice = packet.getInputStream().readUTF();
            this.gameHandler.showNotice(notice);
            break;
         // Same key/value shape as sub-type 2 of type 45, but routed to setPairAlt.
         case 48:
            String altKey = packet.getInputStream().readUTF();
            String altValue = packet.getInputStream().readUTF();
            this.gameHandler.setPairAlt(altKey, altValue);
            break;
         case 61:
            byte status = packet.getInputStream().readByte();
            this.gameHandler.setStatus(status);
            break;
         case 71:
            byte messageId = packet.getInputStream().readByte();
            String messageText = packet.getInputStream().readUTF();
            this.gameHandler.showMessageId(messageId, messageText);
            break;
         // A first byte of -1 is an escape: the real code is in the next byte and no text follows.
         // For example, bytes -1 and 5 give sendCode(5, null). Any other first byte is itself the
         // code and is followed by a UTF string.
         case 72:
            byte code = packet.getInputStream().readByte();
            String codeText;
            if (code == -1) {
               code = packet.getInputStream().readByte();
               codeText = null;
            } else {
               codeText = packet.getInputStream().readUTF();
            }

            this.gameHandler.sendCode(code, codeText);
            break;
         case 73:
            byte messageKind = packet.getInputStream().readByte();
            String messageTitle = packet.getInputStream().readUTF();
            String messageContent = packet.getInputStream().readUTF();
            this.gameHandler.sendMessage(messageKind, messageTitle, messageContent);
            break;
         case 76:
            this.gameHandler.onClose();
            break;
         // Unknown types are dropped silently when no fallback handler is set.
         default:
            if (this.fallbackHandler != null) {
               this.fallbackHandler.handle(packet);
            }
         }

      } catch (Exception e) {
      }
   }
}
