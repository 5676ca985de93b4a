import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

/**
 * The wire: the client's key, then TeaCipher frames of [type][payload] both ways; and the lost connection:
 * serverDroppingTheConnectionReturnsToLogin.
 */
public class ProtocolTest {

    /** Stands in for PacketDispatcher behind a second NetworkClient. */
    static final class Recorder implements MidletApp {
        volatile boolean started, ended, paused;
        final Vector packets = new Vector();

        public void onSessionStart() { started = true; }
        public void onSessionEnd() { ended = true; }
        public void onSessionPause() { paused = true; }
        public void handlePacket(DataBuffer packet) { packets.addElement(packet); }
    }

    @Test
    public void teaCipherAndDataBufferRoundTrip() throws Exception {
        TeaCipher tea = new TeaCipher(0x0123456789abcdefL);
        for (int n = 1; n <= 17; n++) {
            byte[] plain = new byte[n];
            for (int i = 0; i < n; i++) plain[i] = (byte) (i * 37 - n);
            byte[] enc = tea.encrypt(plain);
            assertEquals("a length word and whole 8-byte blocks", 4 + 8 * ((n + 7) / 8), enc.length);
            assertArrayEquals(plain, new TeaCipher(0x0123456789abcdefL).decrypt(enc));
            assertFalse(java.util.Arrays.equals(enc, new TeaCipher(1L).encrypt(plain)));
        }
        // malformed frames: no whole words, an even word count, a length word beyond the data
        assertNull(tea.decrypt(new byte[0]));
        assertNull(tea.decrypt(new byte[7]));
        assertNull(tea.decrypt(new byte[8]));
        assertNull(tea.decrypt(new byte[] {0, 0, 0, 9, 1, 2, 3, 4, 5, 6, 7, 8}));
        DataBuffer out = new DataBuffer(-36);
        DataOutputStream o = out.getOutputStream();
        o.writeByte(2);
        o.writeInt(-5);
        o.writeUTF("Nông trại");
        DataBuffer in = new DataBuffer(tea.decrypt(tea.encrypt(out.toBytesWithType())));
        DataInputStream i = in.getInputStream();
        assertEquals(-36, in.type);
        assertEquals(2, i.readByte());
        assertEquals(-5, i.readInt());
        assertEquals("Nông trại", i.readUTF());
        assertEquals(0, i.available());
        assertEquals(0, new DataBuffer(new DataBuffer(98).toBytesWithType()).getInputStream().available());
    }

    @Test
    public void clientAndServerExchangeFramesUnderTheClientsKey() throws Exception {
        Phone.start();
        Constructor<NetworkClient> c = NetworkClient.class.getDeclaredConstructor();
        c.setAccessible(true);
        NetworkClient client = c.newInstance();
        final Recorder app = new Recorder();
        client.setMidlet(app);
        client.connect("127.0.0.1", Phone.server.getPort());
        Phone.waitFor("the session to start", () -> app.started && client.isConnected());
        DataBuffer hello = new DataBuffer(-36);
        hello.getOutputStream().writeByte(0);
        hello.getOutputStream().writeByte(1);
        hello.getOutputStream().writeUTF("t-rules");
        hello.getOutputStream().writeUTF("mật khẩu");
        client.send(hello);
        assertEquals("-36/0/1 \"t-rules\" \"mật khẩu\"", Phone.request("-36/0/1 \"t-rules\""));
        Phone.waitFor("the reply", () -> !app.packets.isEmpty());
        DataBuffer reply = (DataBuffer) app.packets.elementAt(0);
        assertEquals(-36, reply.type);
        assertEquals(1, reply.getInputStream().readByte());
        // a deliberate disconnect is not a lost connection
        client.disconnect();
        Thread.sleep(300);
        assertFalse(app.paused || app.ended || client.isConnected());
    }

    @Test
    public void serverDroppingTheConnectionReturnsToLogin() throws Exception {
        Phone.loginToMap();
        List<?> sessions = new ArrayList<Object>((List<?>) Phone.field(Phone.server, "sessions"));
        for (Object s : sessions) ((StandInServer.Session) s).close();
        Phone.waitForDialog("Mất kết nối");
        assertSame(LoginScreen.getInstance(), UiManager.currentScreen());
        assertFalse(NetworkClient.getInstance().isConnected());
        Phone.toLoginScreen();
    }
}
