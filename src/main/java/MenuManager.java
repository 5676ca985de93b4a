public final class MenuManager {

    private static MenuManager instance;
    private ResultListener connection;

    private MenuManager() {
        this.connection = NetworkClient.getInstance();
    }

    private void sendTwoByteCommand(int code, byte type, byte value) {
        DataBuffer db = new DataBuffer(98);
        try {
            db.getOutputStream().writeByte(type);
            db.getOutputStream().writeByte(value);
        } catch (Exception e) {
        }
        connection.onResult(db);
        db.close();
    }

    private void sendOneByteCommand(int code, byte val) {
        DataBuffer db = new DataBuffer(code);

        try {
            db.getOutputStream().writeByte(1);
        } catch (Exception e) {
        }
        connection.onResult(db);
        db.close();
    }

    public static MenuManager getInstance() {
        if (instance == null) {
            instance = new MenuManager();
        }
        return instance;
    }

    public final void sendCommand120() {
        sendTwoByteCommand(98, (byte) 18, (byte) 120);
    }

    public final void sendCommand92() {
        sendTwoByteCommand(98, (byte) 18, (byte) 92);
    }

    public final void sendCommandQuad() {
        DataBuffer db = new DataBuffer(98);
        try {
            db.getOutputStream().writeByte(15);
            db.getOutputStream().writeByte(120);
            db.getOutputStream().writeByte(0);
            db.getOutputStream().writeByte(100);
        } catch (Exception e) {
        }
        connection.onResult(db);
        db.close();
    }

    public final void sendPair(int a, int b) {
        DataBuffer db = new DataBuffer(98);
        try {
            db.getOutputStream().writeByte(18);
            db.getOutputStream().writeByte(93);
            db.getOutputStream().writeInt(a);
            db.getOutputStream().writeInt(b);
        } catch (Exception e) {
        }
        connection.onResult(db);
        db.close();
    }

    public final void sendPairAlt(int a, int b) {
        DataBuffer db = new DataBuffer(98);
        try {
            db.getOutputStream().writeByte(17);
            db.getOutputStream().writeInt(a);
            db.getOutputStream().writeInt(b);
        } catch (Exception e) {
        }
        connection.onResult(db);
        db.close();
    }

    public final void sendCommand90() {
        sendTwoByteCommand(98, (byte) 18, (byte) 90);
    }

    public final void sendCommand92Short() {
        sendTwoByteCommand(98, (byte) 3, (byte) 92);
    }

    public final void sendCommand90Short() {
        sendTwoByteCommand(98, (byte) 3, (byte) 90);
    }

    public final void sendCommand85() {
        sendTwoByteCommand(98, (byte) 3, (byte) 85);
    }

    public final void sendNamedPair(int code, String a, String b) {
        DataBuffer db = new DataBuffer(100);
        try {
            db.getOutputStream().writeInt(code);
            db.getOutputStream().writeUTF(a);
            db.getOutputStream().writeUTF(b);
        } catch (Exception e) {
        }
        connection.onResult(db);

        db.close();
    }

    public final void sendCommandOne() {
        sendOneByteCommand(102, (byte) 1);
    }

    public final void sendIntCommand(int code) {
        DataBuffer db = new DataBuffer(102);

        try {
            db.getOutputStream().writeByte(2);
            db.getOutputStream().writeInt(code);
        } catch (Exception e) {
        }
        connection.onResult(db);

        db.close();
    }

    public final void sendCommand89(int code) {
        DataBuffer db = new DataBuffer(98);
        try {
            db.getOutputStream().writeByte(3);
            db.getOutputStream().writeByte(89);
            db.getOutputStream().writeInt(code);
        } catch (Exception e) {
        }
        connection.onResult(db);
        db.close();
    }

    public final void sendCommand88(int code) {
        DataBuffer db = new DataBuffer(98);
        try {
            db.getOutputStream().writeByte(3);
            db.getOutputStream().writeByte(88);
            db.getOutputStream().writeInt(code);
        } catch (Exception e) {
        }
        connection.onResult(db);
        db.close();
    }

    public final void sendCommand84(int code) {
        DataBuffer db = new DataBuffer(98);
        try {
            db.getOutputStream().writeByte(3);
            db.getOutputStream().writeByte(84);
            db.getOutputStream().writeInt(code);
        } catch (Exception e) {
        }
        connection.onResult(db);
        db.close();
    }

    public final void sendIntArray(int id, int[] arr) {
        DataBuffer db = new DataBuffer(98);
        try {
            db.getOutputStream().writeByte(15);
            db.getOutputStream().writeByte(91);
            db.getOutputStream().writeInt(id);
            db.getOutputStream().writeInt(arr.length);
            for (int i = 0; i < arr.length; i++) {
                db.getOutputStream().writeInt(arr[i]);
            }
        } catch (Exception e) {
        }
        connection.onResult(db);
        db.close();
    }

    public final void sendCommand93() {
        sendTwoByteCommand(98, (byte) 3, (byte) 93);
    }

    public final void sendCommandOneShort() {
        sendOneByteCommand(98, (byte) 1);
    }

    public final void sendCommand82() {
        sendTwoByteCommand(98, (byte) 3, (byte) 82);
    }

    public final void sendCommand83(int code) {
        DataBuffer db = new DataBuffer(98);

        try {
            db.getOutputStream().writeByte(3);
            db.getOutputStream().writeByte(83);
            db.getOutputStream().writeInt(code);
        } catch (Exception e) {
        }
        connection.onResult(db);
        db.close();
    }

    public final void sendCommand87(int code) {
        DataBuffer db = new DataBuffer(98);

        try {
            db.getOutputStream().writeByte(3);
            db.getOutputStream().writeByte(87);
            db.getOutputStream().writeInt(code);
        } catch (Exception e) {
        }
        connection.onResult(db);
        db.close();
    }

    public final void sendStringCommand(String str) {
        DataBuffer db = new DataBuffer(98);
        try {
            db.getOutputStream().writeByte(3);
            db.getOutputStream().writeByte(86);
            db.getOutputStream().writeUTF(str);
        } catch (Exception e) {
        }
        connection.onResult(db);
        db.close();
    }

    public final void sendCommand5(int code) {
        DataBuffer db = new DataBuffer(98);
        try {
            db.getOutputStream().writeByte(5);
            db.getOutputStream().writeInt(code);
        } catch (Exception e) {
        }
        connection.onResult(db);
        db.close();
    }

    public final void sendArrayCommand(int[] arr) {
        DataBuffer db = new DataBuffer(98);
        try {
            db.getOutputStream().writeByte(3);
            db.getOutputStream().writeByte(81);
            db.getOutputStream().writeInt(arr.length);
            for (int i = 0; i < arr.length; i++) {
                db.getOutputStream().writeInt(arr[i]);
            }
        } catch (Exception e) {
        }
        connection.onResult(db);
        db.close();
    }
}
