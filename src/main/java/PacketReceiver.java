import java.io.DataInputStream;

final class PacketReceiver implements Runnable {
    private final NetworkClient client;

    PacketReceiver(NetworkClient client) {
        this.client = client;
    }

    public final void run() {
        try {
            DataInputStream input = NetworkClient.getInput(this.client);
            while (true) {
                DataBuffer buffer;
                if (NetworkClient.useEncryption) {
                    byte[] data = new byte[input.readUnsignedShort()];
                    input.readFully(data);
                    buffer = new DataBuffer(NetworkClient.getCrypto(this.client).decrypt(data));
                } else {
                    byte type = input.readByte();
                    byte[] data = new byte[input.readUnsignedShort()];
                    input.readFully(data);
                    buffer = new DataBuffer(type, data);
                }
                this.client.midlet.handlePacket(buffer);
            }
        } catch (Exception e) {
            // the connection dropped; a deliberate disconnect() has already cleared connected
            if (this.client.connected) {
                this.client.disconnect();
                this.client.midlet.onSessionPause();
            }
        }
    }
}
