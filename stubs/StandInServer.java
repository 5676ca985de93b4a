/*
 * StandInServer: a stand-in for the vFarm game server, which is not rebuilt here.
 *
 * It speaks the client's own protocol on 127.0.0.1 (the 8-byte key, then TeaCipher frames both ways, using the
 * client's TeaCipher and DataBuffer) and answers each request the client sends from a small in-memory World:
 * players, friends, notifications, a farm of plots, a barn of animals, a bag, a warehouse, the shops, avatars and
 * help pages. It keeps no game rules beyond what makes each job show its effect. Payments answer unpaid.
 *
 *   java -cp target/classes:target/test-classes StandInServer [port]     (console: "egg" / "pick" invite the
 *   connected client to the two mini-games, "chat TEXT" sends it a chat line)
 */
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StandInServer {

    final World world = new World();
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private final List<Session> sessions = Collections.synchronizedList(new ArrayList<Session>());
    private final int requestedPort;
    private ServerSocket socket;

    public StandInServer(int port) {
        this.requestedPort = port;
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 19123);
        server.start();
        System.out.println("vFarm stand-in server on 127.0.0.1:" + server.getPort());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.equals("egg")) server.inviteChickenGame();
            else if (line.equals("pick")) server.invitePickGame();
            else if (line.startsWith("chat ")) server.pushChat(World.FRIEND_ID, line.substring(5));
        }
    }

    public void start() throws IOException {
        socket = new ServerSocket(requestedPort, 10, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        Session s = new Session(StandInServer.this, socket.accept());
                        sessions.add(s);
                        new Thread(s, "stand-in session").start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "stand-in accept");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /** Every request received so far, one line each: "type/sub/... fields". */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<String>(received);
        }
    }

    /** Waits until a request starting with the prefix has come in; returns its line, or null. */
    public String waitFor(String prefix, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            for (String line : received()) if (line.startsWith(prefix)) return line;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    public void clearReceived() {
        received.clear();
    }

    void log(String line) {
        received.add(line);
        System.out.println(line);
    }

    void removeSession(Session s) {
        sessions.remove(s);
    }

    /** Sends a packet to every connected client. */
    public void push(Reply r) {
        synchronized (sessions) {
            for (Session s : sessions) s.send(r);
        }
    }

    public void inviteChickenGame() {
        push(new Reply(94).b(0).b(7).b(1).u("Bạn có muốn chơi trò nhặt trứng gà không?"));
    }

    public void invitePickGame() {
        push(new Reply(94).b(0).b(8).b(2).u("Bạn có muốn chơi trò chọn quà không?"));
    }

    public void pushChat(int fromId, String text) {
        World.Player from = world.byId(fromId);
        push(new Reply(5).i(fromId).u(text).u(from == null ? "?" : from.name));
    }

    /** Sessions: one connected client. */
    static final class Session implements Runnable {
        final StandInServer server;
        final Socket sock;
        DataOutputStream out;
        TeaCipher cipher;
        World.Player player;
        final Handlers handlers;

        Session(StandInServer server, Socket sock) {
            this.server = server;
            this.sock = sock;
            this.handlers = new Handlers(server.world, this);
        }

        public void run() {
            try {
                DataInputStream in = new DataInputStream(sock.getInputStream());
                out = new DataOutputStream(sock.getOutputStream());
                cipher = new TeaCipher(in.readLong());
                while (true) {
                    byte[] frame = new byte[in.readUnsignedShort()];
                    in.readFully(frame);
                    byte[] plain = cipher.decrypt(frame);
                    if (plain == null || plain.length == 0) continue;
                    handlers.handle(new DataBuffer(plain));
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                close();
                server.removeSession(this);
            }
        }

        synchronized void send(Reply r) {
            if (out == null || cipher == null) return;
            try {
                byte[] enc = cipher.encrypt(r.buf.toBytesWithType());
                out.writeShort(enc.length);
                out.write(enc);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                sock.close();
            } catch (IOException e) {
            }
        }
    }

    /** A reply under construction: a DataBuffer of the client's own kind. */
    public static final class Reply {
        final DataBuffer buf;

        public Reply(int type) {
            buf = new DataBuffer(type);
            buf.getOutputStream();
        }

        private DataOutputStream o() {
            return buf.getOutputStream();
        }

        public Reply b(int v) {
            try { o().writeByte(v); } catch (IOException e) { throw new IllegalStateException(e); }
            return this;
        }

        public Reply s(int v) {
            try { o().writeShort(v); } catch (IOException e) { throw new IllegalStateException(e); }
            return this;
        }

        public Reply i(int v) {
            try { o().writeInt(v); } catch (IOException e) { throw new IllegalStateException(e); }
            return this;
        }

        public Reply l(long v) {
            try { o().writeLong(v); } catch (IOException e) { throw new IllegalStateException(e); }
            return this;
        }

        public Reply z(boolean v) {
            try { o().writeBoolean(v); } catch (IOException e) { throw new IllegalStateException(e); }
            return this;
        }

        public Reply u(String v) {
            try { o().writeUTF(v); } catch (IOException e) { throw new IllegalStateException(e); }
            return this;
        }

        public Reply bytes(byte[] v) {
            try { o().write(v); } catch (IOException e) { throw new IllegalStateException(e); }
            return this;
        }
    }
}
