/**
 * Builds small game-reply packets and sends them over the NetworkClient transport held by a lazily
 * created singleton. Each method fills a DataBuffer made with the same constructor argument. It
 * writes a sub-command byte (2 when accepting, 4 for a result), the game key byte and a variant
 * byte (1 in the egg methods, 2 in the pick methods), then any payload. It then sends the packet
 * and closes the buffer. Exceptions are caught and dropped, so callers get no sign that a write or
 * send failed.
 */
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

    public static void acceptEggGame(byte gameKey) {
        try {
            DataBuffer packet = new DataBuffer(94);
            packet.getOutputStream().writeByte(2);
            packet.getOutputStream().writeByte(gameKey);
            packet.getOutputStream().writeByte(1);
            getInstance().transport.send(packet);
            packet.close();
        } catch (Exception ex) {
        }
    }

    public static void acceptPickGame(byte gameKey) {
        try {
            DataBuffer packet = new DataBuffer(94);
            packet.getOutputStream().writeByte(2);
            packet.getOutputStream().writeByte(gameKey);
            packet.getOutputStream().writeByte(2);
            getInstance().transport.send(packet);
            packet.close();
        } catch (Exception ex) {
        }
    }

    /**
     * The payload is the score, then the egg count, then the raw egg bytes, so a reader knows how
     * many bytes follow. A null array throws inside the try and nothing is sent.
     */
    public static void sendEggGameResult(int gameKey, int score, byte[] caughtEggs) {
        try {
            DataBuffer packet = new DataBuffer(94);
            packet.getOutputStream().writeByte(4);
            // writeByte keeps only the low 8 bits of the int key, so for example 260 goes out as
            // 4.
            packet.getOutputStream().writeByte(gameKey);
            packet.getOutputStream().writeByte(1);
            packet.getOutputStream().writeInt(score);
            packet.getOutputStream().writeInt(caughtEggs.length);
            packet.getOutputStream().write(caughtEggs);
            getInstance().transport.send(packet);
            packet.close();
        } catch (Exception ex) {
        }
    }

    public static void sendPickGameResult(int gameKey, int pick) {
        try {
            DataBuffer packet = new DataBuffer(94);
            packet.getOutputStream().writeByte(4);
            packet.getOutputStream().writeByte(gameKey);
            packet.getOutputStream().writeByte(2);
            packet.getOutputStream().writeInt(pick);
            getInstance().transport.send(packet);
            packet.close();
        } catch (Exception ex) {
        }
    }
}
