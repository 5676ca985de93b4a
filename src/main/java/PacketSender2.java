public final class PacketSender2 {
    private static PacketSender2 instance;
    private ResultListener transport = NetworkClient.getInstance();

    private PacketSender2() {
    }

    public static PacketSender2 getInstance() {
        if (PacketSender2.instance == null) {
            PacketSender2.instance = new PacketSender2();
        }
        return PacketSender2.instance;
    }

    public static void sendFlagOn(byte flag) {
        try {
            DataBuffer packet;
            (packet = new DataBuffer(94)).getOutputStream().writeByte(2);
            packet.getOutputStream().writeByte(flag);
            packet.getOutputStream().writeByte(1);
            getInstance().transport.onResult(packet);
            packet.close();
            return;
        } catch (Exception ex) {
            return;
        }
    }

    public static void sendFlagOff(byte flag) {
        try {
            DataBuffer packet;
            (packet = new DataBuffer(94)).getOutputStream().writeByte(2);
            packet.getOutputStream().writeByte(flag);
            packet.getOutputStream().writeByte(2);
            getInstance().transport.onResult(packet);
            packet.close();
            return;
        } catch (Exception ex) {
            return;
        }
    }

    public static void sendData(int key, int dataType, byte[] data) {
        try {
            DataBuffer packet;
            (packet = new DataBuffer(94)).getOutputStream().writeByte(4);
            packet.getOutputStream().writeByte(key);
            packet.getOutputStream().writeByte(1);
            packet.getOutputStream().writeInt(dataType);
            packet.getOutputStream().writeInt(data.length);
            packet.getOutputStream().write(data);
            getInstance().transport.onResult(packet);
            packet.close();
            return;
        } catch (Exception ex) {
            return;
        }
    }

    public static void sendValue(int key, int value) {
        try {
            DataBuffer packet;
            (packet = new DataBuffer(94)).getOutputStream().writeByte(4);
            packet.getOutputStream().writeByte(key);
            packet.getOutputStream().writeByte(2);
            packet.getOutputStream().writeInt(value);
            getInstance().transport.onResult(packet);
            packet.close();
            return;
        } catch (Exception ex) {
            return;
        }
    }
}
