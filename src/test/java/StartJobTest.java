import static org.junit.Assert.*;

import org.junit.Test;

public class StartJobTest {

    @Test
    public void startShowsSplashThenLoginForm() throws Exception {
        Phone.start();
        assertSame(LoginScreen.getInstance(), UiManager.currentScreen());
        Phone.press(Phone.FIRE);
        Phone.waitFor("the login form", () -> LoginScreen.getInstance().mode == 1);
        Phone.loginToMap();
    }
}
