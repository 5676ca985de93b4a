import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Leaving the game from the login form. It ends the MIDlet, so it runs in a JVM of its own (surefire: reuseForks false). */
public class ExitJobTest {

    @Test
    public void exitEndsTheMidlet() throws Exception {
        Phone.start();
        assertNotNull(MIDletBridge.getMIDletContext(GameCanvas.getInstance().midlet));
        AccountJobsTest.loginMenu("Thoát");
        Phone.waitFor("the MIDlet destroyed", () -> MIDletBridge.getMIDletContext(GameCanvas.getInstance().midlet) == null);
        assertTrue(Phone.server.received().isEmpty());
    }
}
