/*
 * Makes the UI manager the canvas's scene, then puts the game canvas on the MIDlet's display so it
 * is shown.
 */
import javax.microedition.lcdui.Display;

final class ShowMainScreenAction implements Command2 {
    ShowMainScreenAction(MainController controller) {
    }

    public final void run() {
        GameCanvas.setScene(UiManager.getInstance());
        Display.getDisplay(GameCanvas.getInstance().midlet).setCurrent(GameCanvas.getInstance());
    }
}
