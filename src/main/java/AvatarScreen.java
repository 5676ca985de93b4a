/*
 * Shows a centred panel whose x and y fields hold its width and height and whose left and top hold
 * its position: a framed title strip, a tiled body, and the menu widget drawn inside that body.
 * Keys and per-frame updates go straight to menu, which must be assigned before the first paint,
 * and every key is reported as handled.
 */
import javax.microedition.lcdui.Graphics;

public final class AvatarScreen extends Component {
    public ItemListWidget menu;

    public AvatarScreen() {
        x = 192;
        if (x > GameCanvas.screenWidth) {
            x = 160;
        }
        y = GameCanvas.screenHeight - UiManager.barHeight - 20;
        y = UiDrawing.alignToTile(y);
        left = GameCanvas.centerX - (x >> 1);
        top = (GameCanvas.screenHeight - UiManager.barHeight - y) >> 1;
        rightCommand = new CloseAvatarCommand(this, "Đóng");
        fireCommand = new SelectAvatarCommand(this, "Chọn");
    }

    public final void paint(Graphics graphics) {
        int size = x - 8;
        UiDrawing.drawFrame(left + 4, top, size, 35, false, graphics);
        Resources.titleFont.drawStyled(graphics, "AVATAR CỦA TÔI", left + (x >> 1), top + 17, BitmapFont.centerAlign, 1);
        UiDrawing.drawTiledBackground(left, top + 35, x, y - 35, graphics);
        graphics.setColor(UiDrawing.lightBlueColor());
        graphics.fillRect(left + 5, top + 35, size - 2, 1);
        graphics.translate(left, top + 35);
        menu.paint(graphics);
        // Undoing whatever translation is now in place returns the origin to the canvas corner for
        // anything drawn after this panel.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
    }

    public final boolean handleKey(int key) {
        menu.handleKey(key);

        return true;
    }

    public final void animate() {
        menu.update();
    }
}
