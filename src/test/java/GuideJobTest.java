import static org.junit.Assert.*;

import org.junit.Test;

/** Reading the guide. */
public class GuideJobTest {

    @Test
    public void guideShowsTheServersPagesAndCloses() throws Exception {
        Phone.loginToMap();
        AccountJobsTest.moreMenu("Hướng dẫn");
        assertEquals("98/2", Phone.request("98/2"));
        Phone.waitFor("the guide", () -> UiManager.currentScreen() instanceof HelpScreen);
        assertArrayEquals(Phone.server.world.help, (String[]) Phone.field(UiManager.currentScreen(), "paragraphs"));
        assertNull(Phone.dialog());
        Phone.press(Phone.RIGHT);
        Phone.waitFor("the farm", () -> UiManager.currentScreen() == FarmScene.getInstance());
    }
}
