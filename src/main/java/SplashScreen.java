import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * First screen: shows the logo and a cycling wait text while a StartupLoader thread runs, then
 * switches to the login screen.
 */
public final class SplashScreen extends Component {

    private Image logo;
    private int frameCount;
    private boolean ready = false;
    public int stage = 0;
    private String[] loadingTexts = new String[3];
    private String message;
    private static byte phase = 0;
    private long lastTickTime;
    private int textFrame = 0;

    public SplashScreen() {
        this.message = null;
        try {
            this.logo = Resources.loadImage("/logo.dat");
        } catch (IOException ex) {
        }
        // Taking the timestamp here keeps the first text change a full 200 ms away.
        this.lastTickTime = UiManager.getInstance().now;
        this.loadingTexts[0] = "Xin ch\u1edd.";
        this.loadingTexts[1] = "Xin ch\u1edd..";
        this.loadingTexts[2] = "Xin ch\u1edd...";

        NetworkClient2.protocol = 0;
        // Resources load synchronously, so construction blocks until loadAll returns.
        Resources.loadAll();

    }

    /**
     * setScreen calls reset, so every setScreen with this splash starts another loader thread.
     */
    public final void reset() {
        new Thread(new StartupLoader(this)).start();
    }

    public final void update() {
        // The splash leaves only after more than 40 updates and after markReady. It therefore
        // stays up a minimum time even when loading finishes early.
        if (this.frameCount > 40 && this.ready) {
            this.logo = null;
            UiManager.getInstance().setScreen(LoginScreen.getInstance());
        }

        if (UiManager.getInstance().now - this.lastTickTime > 200L) {
            this.lastTickTime = UiManager.getInstance().now;
            // Every 200 ms the text advances, cycling through the three strings.
            this.textFrame = (this.textFrame + 1) % 3;
        }

        ++this.frameCount;
    }

    public final void paint(Graphics graphics) {
        graphics.setColor(43, 129, 130);
        graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        if (this.logo != null) {
            graphics.drawImage(this.logo, GameCanvas.screenWidth >> 1, GameCanvas.screenHeight >> 1, GameCanvas.anchorCenter);
        }

        int y = GameCanvas.centerY + (this.logo == null ? 0 : this.logo.getHeight() >> 1) + 20;
        // Centred on the shortest string, so the line stays put as dots are added.
        int x = GameCanvas.centerX - (Resources.font.measureWidth(this.loadingTexts[0]) >> 1);
        Resources.font.drawString(graphics, this.loadingTexts[this.textFrame], x, y, BitmapFont.leftAlign);
        Resources.font.drawString(graphics, UiManager.appVersion, GameCanvas.screenWidth - 2, GameCanvas.screenHeight - 15, BitmapFont.rightAlign);
    }

    public final boolean handleKey(int key) {
        return true;
    }

    /**
     * Sets ready no matter what flag is, and always returns true.
     */
    static boolean markReady(SplashScreen splash, boolean flag) {
        splash.ready = true;
        return true;
    }
}
