/*
 * Keeps one shared socket client for the game. connect starts ConnectRunnable on a new thread, and
 * outgoing packets are handed to the PacketSender. writePacket frames each packet and, when
 * encryption is on, encrypts it with the TeaCipher set by setKey. The socket, streams, sender,
 * receiver and cipher are private but reachable from other package classes through static
 * accessors. The connected and connecting flags gate new connections until close resets them.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class NetworkClient implements ResultListener {
    /**
     * Global switch checked on every write: when true no clear type byte is written and the whole
     * toBytesWithType output is encrypted, and when false the type goes out as a leading byte.
     */
    public static boolean useEncryption = true;
    private static NetworkClient instance = new NetworkClient();
    private DataOutputStream output;
    private DataInputStream input;
    public MidletApp midlet;
    private SocketConnection socket;
    public boolean connected;
    public boolean connecting;
    private PacketSender sender;
    private PacketReceiver receiver;
    private Thread worker;
    private int bytesSent;
    public int unusedCounter;
    private TeaCipher crypto;

    public static NetworkClient getInstance() {
        return instance;
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final void setMidlet(MidletApp midlet) {
        this.midlet = midlet;
    }

    /**
     * Does nothing while a connection exists or is in progress. Otherwise it drops any leftover
     * socket and streams and returns at once, while ConnectRunnable runs on the worker thread.
     */
    public final void connect(String host, int port) {
        if (!this.connected && !this.connecting) {
            this.close();
            this.worker = new Thread(new ConnectRunnable(this, host, port));
            this.worker.start();
        }
    }

    /**
     * Replaces the cipher, which must exist before any encrypted send because writePacket uses
     * crypto with no null check.
     */
    public final void setKey(long key) {
        this.crypto = new TeaCipher(key);
    }

    /**
     * Needs the sender installed through setSender, since packets are handed to it rather than
     * written here.
     */
    public final void send(DataBuffer buffer) {
        this.sender.send(buffer);
    }

    /**
     * Synchronized so two callers cannot interleave frames on the output stream. An encrypted
     * frame is a short length and then the ciphertext. A clear frame is the type byte, a short
     * length and the data, and null data writes only a zero length. An IOException is caught and
     * dropped.
     */
    private synchronized void writePacket(DataBuffer buffer) {
        byte[] data;
        if (useEncryption) {
            data = buffer.toBytesWithType();
        } else {
            data = buffer.toBytes();
        }

        try {
            if (data != null) {
                if (useEncryption) {
                    byte[] encrypted = this.crypto.encrypt(data);
                    this.output.writeShort(encrypted.length);
                    this.output.write(encrypted);
                    // With a 30-byte ciphertext, bytesSent grows by 30 here and by 2 more below,
                    // 32 in all.
                    this.bytesSent += encrypted.length;
                } else {
                    this.output.writeByte(buffer.type);
                    this.output.writeShort(data.length);
                    this.output.write(data);
                    this.bytesSent += data.length;
                }
            } else {
                this.output.writeShort(0);
            }

            // two bytes for the length prefix
            this.bytesSent += 2;
            this.output.flush();
        } catch (IOException e) {
        }

    }

    public final void disconnect() {
        if (this.sender != null) {
            this.sender.stop();
        }

        this.close();
    }

    /**
     * Both flags are cleared first, so connect can run again even if a close call throws. Any
     * exception ends the method without being reported.
     */
    private void close() {
        try {
            this.connected = false;
            this.connecting = false;
            if (this.socket != null) {
                this.socket.close();
                this.socket = null;
            }

            if (this.output != null) {
                this.output.close();
                this.output = null;
            }

            if (this.input != null) {
                this.input.close();
                this.input = null;
            }

            System.gc();
        } catch (Exception e) {
        }

    }

    /**
     * These static accessors let other classes in the package read and set the private connection
     * state, and each setter returns the value it stored.
     */
    static SocketConnection setSocket(NetworkClient client, SocketConnection socket) {
        client.socket = socket;
        return socket;
    }

    static DataOutputStream setOutput(NetworkClient client, DataOutputStream output) {
        client.output = output;
        return output;
    }

    static SocketConnection getSocket(NetworkClient client) {
        return client.socket;
    }

    static DataInputStream setInput(NetworkClient client, DataInputStream input) {
        client.input = input;
        return input;
    }

    static DataOutputStream getOutput(NetworkClient client) {
        return client.output;
    }

    static PacketSender setSender(NetworkClient client, PacketSender sender) {
        client.sender = sender;
        return sender;
    }

    static PacketReceiver setReceiver(NetworkClient client, PacketReceiver receiver) {
        client.receiver = receiver;
        return receiver;
    }

    static PacketSender getSender(NetworkClient client) {
        return client.sender;
    }

    static PacketReceiver getReceiver(NetworkClient client) {
        return client.receiver;
    }

    static void sendPacket(NetworkClient client, DataBuffer buffer) {
        client.writePacket(buffer);
    }

    static DataInputStream getInput(NetworkClient client) {
        return client.input;
    }

    static TeaCipher getCrypto(NetworkClient client) {
        return client.crypto;
    }
}
