import java.io.IOException;

/**
 * Each request fills one DataBuffer and passes it to connection.send.
 */
public final class NetworkClient2 {

    public static int port = 19124;

    public static String host = "203.0.113.10";

    private static byte flag = 0;

    public static byte protocol = 0;

    /**
     * Bound to NetworkClient's instance when this object is created.
     */
    private ResultListener connection = NetworkClient.getInstance();

    private static NetworkClient2 instance;

    public static Command2 callback;

    public static NetworkClient2 getInstance() {
        if (instance == null) {
            instance = new NetworkClient2();
        }
        return instance;
    }

    public static boolean isConnected() {
        return NetworkClient.getInstance().isConnected();
    }

    /**
     * The dispatcher is set before connect, so it is in place when the connection opens.
     */
    public static void connect() {
        NetworkClient.getInstance().setMidlet(PacketDispatcher.getInstance());
        NetworkClient.getInstance().connect(host, port);
    }

    /**
     * These parameters shadow the static fields; SmsSender gets host then port, on a new thread.
     */
    public static void sendSms(String port, String host, Command2 onSuccess, Command2 onFailed) {
        new Thread(new SmsSender(host, port, onSuccess, onFailed)).start();
    }

    /**
     * Write errors are swallowed and the buffer is still sent.
     */
    public final void sendHello(String username, String password) {
        DataBuffer buffer = new DataBuffer(-36);
        try {
            buffer.getOutputStream().writeByte(0);
            buffer.getOutputStream().writeByte(protocol);
            // A null system property is joined as the text null; writeUTF fails past 65535 encoded
            // bytes.
            buffer.getOutputStream().writeUTF(username);
            // the password is followed by a description of the device
            buffer.getOutputStream().writeUTF(password + ";" + System.getProperty("microedition.platform") + ";"
                    + System.getProperty("microedition.configuration") + ";" + System.getProperty("microedition.profiles") + ";"
                    + System.getProperty("microedition.hostname") + ";" + System.getProperty("microedition.encoding"));
        } catch (IOException e) {
        }
        connection.send(buffer);
    }

    /**
     * An IOException here skips both send and close.
     */
    public final void sendLogin(String nick, String pass, String version) {
        DataBuffer os = new DataBuffer(1);
        try {
            os.getOutputStream().writeUTF(nick);
            os.getOutputStream().writeUTF(pass);
            os.getOutputStream().writeUTF(version);
            connection.send(os);
            os.close();
        } catch (IOException e) {
        }
    }

    /**
     * writeByte keeps the low 8 bits, so zone 256 is sent as 0.
     */
    public final void selectZone(int zone) {
        DataBuffer os = new DataBuffer(61);
        try {
            os.getOutputStream().writeByte(zone);
        } catch (Exception ex) {
        }
        connection.send(os);
        os.close();
    }

    /**
     * Nick then password, each as UTF with a 2-byte length prefix.
     */
    public final void sendRegistration(String nick, String password) {
        DataBuffer buffer = new DataBuffer(35);
        try {
            buffer.getOutputStream().writeUTF(nick);
            buffer.getOutputStream().writeUTF(password);
        } catch (IOException e) {
        }
        connection.send(buffer);
        buffer.close();
    }

    /**
     * writeShort keeps the low 16 bits; 70000 is sent as 4464.
     */
    public final void requestImage(int code) {
        DataBuffer buffer = new DataBuffer(38);
        try {
            buffer.getOutputStream().writeShort(code);
        } catch (IOException e) {
        }
        connection.send(buffer);
        buffer.close();
    }

    /**
     * The player id goes as a 4-byte int, then the text.
     */
    public final void sendChatMessage(int playerId, String text) {
        DataBuffer os = new DataBuffer(5);
        try {
            os.getOutputStream().writeInt(playerId);
            os.getOutputStream().writeUTF(text);
        } catch (IOException e) {
        }
        connection.send(os);
        os.close();
    }

    /**
     * No body: the buffer is sent empty.
     */
    public final void requestAvatars() {
        DataBuffer os = new DataBuffer(39);
        connection.send(os);
        os.close();
    }

    /**
     * The avatar id is written as a 16-bit short.
     */
    public final void buyAvatar(short avatarId) {
        DataBuffer os = new DataBuffer(43);
        try {
            os.getOutputStream().writeShort(avatarId);
        } catch (IOException e) {
        }
        connection.send(os);
    }

    public final void sendCommand44() {
        DataBuffer buffer = new DataBuffer(44);
        connection.send(buffer);
    }

    public final void sendCommand57(String message, String recipient) {
        DataBuffer buffer = new DataBuffer(57);
        try {
            buffer.getOutputStream().writeUTF(message);
            buffer.getOutputStream().writeUTF(recipient);
        } catch (Exception e) {
        }
        connection.send(buffer);
    }

    /**
     * action is cut to one byte; the callers shown pass 2 and 4.
     */
    public final void requestActionText(int action) {
        DataBuffer os = new DataBuffer(72);
        try {
            os.getOutputStream().writeByte(action);
        } catch (Exception ex) {
        }
        connection.send(os);
    }

    /**
     * When data is null only the store id and record go out, and no marker says whether data
     * follows.
     */
    public final void sendCommand71(RecordStoreUtil store, String record, String data) {
        DataBuffer os = new DataBuffer(71);
        try {
            // recordId is narrowed to one byte.
            os.getOutputStream().writeByte(store.recordId);
            os.getOutputStream().writeUTF(record);
            if (data != null) {
                os.getOutputStream().writeUTF(data);
            }
        } catch (Exception e) {
        }
        connection.send(os);
    }

    /**
     * listId is cut to its low byte.
     */
    public final void sendCommand73(int listId) {
        DataBuffer os = new DataBuffer(73);
        try {
            os.getOutputStream().writeByte(listId);
        } catch (Exception ex) {
        }
        connection.send(os);
    }
}
