public final class ServerRequests {
   private static ServerRequests instance;
   ResultListener connection = NetworkClient.getInstance();

   private ServerRequests() {
   }

   public static ServerRequests getInstance() {
      if (instance == null) {
         instance = new ServerRequests();
      }

      return instance;
   }

   private void sendByteCommand(int command, byte value) {
      DataBuffer packet = new DataBuffer(command);

      try {
         packet.getOutputStream().writeByte(value);
      } catch (Exception e) {
      }

      this.connection.onResult(packet);
      packet.close();
   }

   public final void sendIntCommand(int value, int subCommand) {
      DataBuffer packet = new DataBuffer(99);

      try {
         packet.getOutputStream().writeByte(2);
         packet.getOutputStream().writeByte(subCommand);
         packet.getOutputStream().writeInt(value);
      } catch (Exception e) {
      }

      this.connection.onResult(packet);
      packet.close();
   }

   public final void sendPositionUpdate(int first, int second) {
      DataBuffer packet = new DataBuffer(99);

      try {
         packet.getOutputStream().writeByte(2);
         packet.getOutputStream().writeByte(85);
         packet.getOutputStream().writeInt(first);
         packet.getOutputStream().writeInt(second);
      } catch (Exception e) {
      }

      this.connection.onResult(packet);
      packet.close();
   }

   public final void sendPositionQuery(int first, int second) {
      DataBuffer packet = new DataBuffer(99);

      try {
         packet.getOutputStream().writeByte(2);
         packet.getOutputStream().writeByte(84);
         packet.getOutputStream().writeInt(first);
         packet.getOutputStream().writeInt(second);
      } catch (Exception e) {
      }

      this.connection.onResult(packet);
      packet.close();
   }

   public final void sendModeChange(int mode) {
      if (mode == 3) {
         NetworkClient2.getInstance().requestAvatars();
      } else {
         int subCommand;
         switch(mode) {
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
            packet.getOutputStream().writeByte(3);
            packet.getOutputStream().writeByte(subCommand);
            packet.getOutputStream().writeByte(0);
            packet.getOutputStream().writeByte(100);
         } catch (Exception e) {
         }

         this.connection.onResult(packet);
         packet.close();
      }
   }

   public final void sendSlotUpdate(int first, int second) {
      DataBuffer packet = new DataBuffer(99);

      try {
         packet.getOutputStream().writeByte(3);
         packet.getOutputStream().writeByte(94);
         packet.getOutputStream().writeInt(first);
         packet.getOutputStream().writeInt(second);
      } catch (Exception e) {
      }

      this.connection.onResult(packet);
      packet.close();
   }

   public final void sendSelect(int value) {
      DataBuffer packet = new DataBuffer(99);

      try {
         packet.getOutputStream().writeByte(1);
         packet.getOutputStream().writeByte(96);
         packet.getOutputStream().writeInt(value);
      } catch (Exception e) {
      }

      this.connection.onResult(packet);
      packet.close();
   }

   public final void sendHeartbeat() {
      this.sendByteCommand(99, (byte)0);
   }

   public final void sendUnequip(int value, int slot) {
      DataBuffer packet = new DataBuffer(96);

      try {
         packet.getOutputStream().writeByte(10);
         packet.getOutputStream().writeByte(1);
         packet.getOutputStream().writeInt(value);
         packet.getOutputStream().writeByte(slot);
      } catch (Exception e) {
      }

      this.connection.onResult(packet);
      packet.close();
   }

   public final void sendEquip(int value) {
      DataBuffer packet = new DataBuffer(96);

      try {
         packet.getOutputStream().writeByte(10);
         packet.getOutputStream().writeByte(2);
         packet.getOutputStream().writeInt(value);
      } catch (Exception e) {
      }

      this.connection.onResult(packet);
      packet.close();
   }

   public final void sendRefresh() {
      int subCommand = 86;
      int group = 2;
      int command = 99;
      ServerRequests self = this;
      DataBuffer packet = new DataBuffer(99);

      try {
         packet.getOutputStream().writeByte(2);
         packet.getOutputStream().writeByte(86);
      } catch (Exception e) {
      }

      self.connection.onResult(packet);
      packet.close();
   }

   public final void sendText(String text) {
      DataBuffer packet = new DataBuffer(101);

      try {
         packet.getOutputStream().writeUTF(text);
      } catch (Exception e) {
      }

      this.connection.onResult(packet);
      packet.close();
   }

   public final void sendCancel() {
      this.sendByteCommand(98, (byte)2);
   }

   public final void sendUseItem(int value) {
      DataBuffer packet = new DataBuffer(99);

      try {
         packet.getOutputStream().writeByte(7);
         packet.getOutputStream().writeByte(3);
         packet.getOutputStream().writeInt(value);
      } catch (Exception e) {
      }

      this.connection.onResult(packet);
      packet.close();
   }
}
