/*
 * Starts the canvas loop, caps the cached screen size at 320 by 320 with matching centres, puts a
 * SplashScreen into UiManager, makes UiManager the scene and shows the canvas; destroyApp stops
 * the loop and disconnects the network client.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet {
    public void startApp() {
        GameCanvas.getInstance().start(this);
        if (GameCanvas.screenWidth > 320) {
            GameCanvas.screenWidth = 320;
            GameCanvas.centerX = 160;
        }
        if (GameCanvas.screenHeight > 320) {
            GameCanvas.screenHeight = 320;
            GameCanvas.centerY = 160;
        }
        UiManager.getInstance().setScreen(new SplashScreen());
        GameCanvas.setScene(UiManager.getInstance());
        Display.getDisplay(this).setCurrent(GameCanvas.getInstance());
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        GameCanvas.running = false;
        NetworkClient.getInstance().disconnect();
    }
}
