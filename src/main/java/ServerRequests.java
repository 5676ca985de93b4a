/**
 * Builds and sends outgoing request packets. Each send method creates a DataBuffer with a command
 * number, writes a fixed byte layout to its output stream, hands it to the shared connection and
 * then closes it. The one exception is page 3 of sendShopPageRequest. Write errors are caught and
 * ignored, so the packet still goes out with whatever was written. Callers reach it through the
 * lazily created singleton.
 */
public final class ServerRequests {
   private static ServerRequests instance;
   /**
    * Captured once, when the singleton is constructed. Every packet built here goes through it.
    */
   ResultListener connection = NetworkClient.getInstance();

   private ServerRequests() {
   }

   public static ServerRequests getInstance() {
      if (instance == null) {
         instance = new ServerRequests();
      }

      return instance;
   }

   /**
    * Common shape for one-byte payloads: the command number plus a single value byte.
    * sendEnterOwnFarm and sendHelpRequest use it.
    */
   private void sendByteCommand(int command, byte value) {
      DataBuffer packet = new DataBuffer(command);

      try {
         packet.getOutputStream().writeByte(value);
      } catch (Exception e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Command 99 layout: byte 2, the sub-command byte, then the plot id as an int. writeByte keeps
    * only the low 8 bits, so a sub-command of 300 arrives as 44.
    */
   public final void sendPlotAction(int plotId, int subCommand) {
      DataBuffer packet = new DataBuffer(99);

      try {
         packet.getOutputStream().writeByte(2);
         packet.getOutputStream().writeByte(subCommand);
         packet.getOutputStream().writeInt(plotId);
      } catch (Exception e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Same prefix as sendPlotAction with sub-command 85, followed by the seed id as an int.
    */
   public final void sendPlantSeed(int plotId, int seedId) {
      DataBuffer packet = new DataBuffer(99);

      try {
         packet.getOutputStream().writeByte(2);
         packet.getOutputStream().writeByte(85);
         packet.getOutputStream().writeInt(plotId);
         packet.getOutputStream().writeInt(seedId);
      } catch (Exception e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Sub-command 84 variant that sends the plot id and then the item id, both as ints.
    */
   public final void sendUseItemOnPlot(int plotId, int itemId) {
      DataBuffer packet = new DataBuffer(99);

      try {
         packet.getOutputStream().writeByte(2);
         packet.getOutputStream().writeByte(84);
         packet.getOutputStream().writeInt(plotId);
         packet.getOutputStream().writeInt(itemId);
      } catch (Exception e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Page 3 bypasses this connection and calls NetworkClient2.requestAvatars. Pages 0 to 2 map to
    * sub-commands 121 to 123, and any other page falls back to 121, so page 7 asks for the same
    * thing as page 0.
    */
   public final void sendShopPageRequest(int page) {
      if (page == 3) {
         NetworkClient2.getInstance().requestAvatars();
      } else {
         int subCommand;
         switch(page) {
         case 0:
            subCommand = 121;
            break;
         case 1:
            subCommand = 122;
            break;
         case 2:
            subCommand = 123;
            break;
         default:
            subCommand = 121;
         }

         DataBuffer packet = new DataBuffer(99);

         try {
            // Payload is byte 3 and the page's sub-command, then the two fixed bytes 0 and 100.
            packet.getOutputStream().writeByte(3);
            packet.getOutputStream().writeByte(subCommand);
            packet.getOutputStream().writeByte(0);
            packet.getOutputStream().writeByte(100);
         } catch (Exception e) {
         }

         this.connection.send(packet);
         packet.close();
      }
   }

   /**
    * Byte 3 and sub-command 94, then the item id and quantity as ints. UpgradeAction calls this
    * only with a quantity above zero.
    */
   public final void sendPurchase(int itemId, int quantity) {
      DataBuffer packet = new DataBuffer(99);

      try {
         packet.getOutputStream().writeByte(3);
         packet.getOutputStream().writeByte(94);
         packet.getOutputStream().writeInt(itemId);
         packet.getOutputStream().writeInt(quantity);
      } catch (Exception e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Byte 1 and sub-command 96, then the target player id.
    */
   public final void sendVisitFarm(int playerId) {
      DataBuffer packet = new DataBuffer(99);

      try {
         packet.getOutputStream().writeByte(1);
         packet.getOutputStream().writeByte(96);
         packet.getOutputStream().writeInt(playerId);
      } catch (Exception e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Command 99 with the single byte 0.
    */
   public final void sendEnterOwnFarm() {
      this.sendByteCommand(99, (byte)0);
   }

   /**
    * Command 96, bytes 10 and 1, the image id as an int, then a one-byte variant. requestImage
    * sends byte 2 instead and omits the variant.
    */
   public final void requestImageVariant(int imageId, int variant) {
      DataBuffer packet = new DataBuffer(96);

      try {
         packet.getOutputStream().writeByte(10);
         packet.getOutputStream().writeByte(1);
         packet.getOutputStream().writeInt(imageId);
         packet.getOutputStream().writeByte(variant);
      } catch (Exception e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   public final void requestImage(int imageId) {
      DataBuffer packet = new DataBuffer(96);

      try {
         packet.getOutputStream().writeByte(10);
         packet.getOutputStream().writeByte(2);
         packet.getOutputStream().writeInt(imageId);
      } catch (Exception e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Only the bytes 2 and 86 follow command 99, with no plot id.
    */
   public final void sendHarvestAll() {
      DataBuffer packet = new DataBuffer(99);

      try {
         packet.getOutputStream().writeByte(2);
         packet.getOutputStream().writeByte(86);
      } catch (Exception e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Command 101 carrying one string. If writeUTF fails, the exception is swallowed and the packet
    * is sent with whatever was written.
    */
   public final void sendText(String text) {
      DataBuffer packet = new DataBuffer(101);

      try {
         packet.getOutputStream().writeUTF(text);
      } catch (Exception e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Command 98 with the single byte 2.
    */
   public final void sendHelpRequest() {
      this.sendByteCommand(98, (byte)2);
   }

   /**
    * Command 99, bytes 7 and 3, then the value as an int.
    */
   public final void sendUseItem(int value) {
      DataBuffer packet = new DataBuffer(99);

      try {
         packet.getOutputStream().writeByte(7);
         packet.getOutputStream().writeByte(3);
         packet.getOutputStream().writeInt(value);
      } catch (Exception e) {
      }

      this.connection.send(packet);
      packet.close();
   }
}
