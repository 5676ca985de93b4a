import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

final class ConnectRunnable implements Runnable {
    private final NetworkClient client;
    private final String host;
    private final int port;

    ConnectRunnable(NetworkClient client, String host, int port) {
        this.client = client;
        this.host = host;
        this.port = port;
    }

    public final void run() {
        try {
            this.client.connecting = true;
            NetworkClient.setSocket(this.client, (SocketConnection) Connector.open("socket://" + this.host + ":" + this.port));
            NetworkClient.setOutput(this.client, NetworkClient.getSocket(this.client).openDataOutputStream());
            NetworkClient.setInput(this.client, NetworkClient.getSocket(this.client).openDataInputStream());
            // the client picks the session key and sends it raw before any frame
            long key = System.currentTimeMillis();
            this.client.setKey(key);
            NetworkClient.getOutput(this.client).writeLong(key);
            NetworkClient.getOutput(this.client).flush();
            NetworkClient.setSender(this.client, new PacketSender(this.client));
            NetworkClient.setReceiver(this.client, new PacketReceiver(this.client));
            new Thread(NetworkClient.getSender(this.client)).start();
            new Thread(NetworkClient.getReceiver(this.client)).start();
            this.client.connected = true;
            this.client.connecting = false;
            this.client.midlet.onSessionStart();
        } catch (Exception e) {
            this.client.connecting = false;
            this.client.midlet.onSessionEnd();
        }
    }
}
