/*
 * Shows a three-choice area menu over a sky gradient, a tiled sea strip and a centred background
 * image with drifting clouds. The chosen entry's wrapped label is drawn at the top, and a blinking
 * arrow marks that entry's spot on the background. update advances the cloud offset and the blink
 * timer, handleKey cycles the selection, and a static accessor exposes the selection to other
 * classes.
 */
import javax.microedition.lcdui.Graphics;

public final class FarmMenuScreen extends Component {
    /**
     * Per-entry arrow position relative to the background's top-left corner (originX, originY);
     * index i in both arrays belongs to menu entry i.
     */
    private static int[] tabXOffsets = new int[]{89, 61, 141};
    private static int[] tabYOffsets = new int[]{120, 53, 21};
    private int selectedIndex = 0;
    private int frameTick = 0;
    private int originX;
    private int originY;
    private boolean blinkOn = true;
    private long lastBlinkTime;
    private String[][] menuLabels = new String[3][];

    public FarmMenuScreen() {
        this.menuLabels[0] = Resources.smallFont.wrap("Khu trồng trọt", GameCanvas.screenWidth - 10);
        this.menuLabels[1] = Resources.smallFont.wrap("Khu chăn nuôi", GameCanvas.screenWidth - 10);
        this.menuLabels[2] = Resources.smallFont.wrap("Khu giải trí", GameCanvas.screenWidth - 10);
        // Top-left corner of the background image when it is centred on the screen; the arrow
        // offsets are added to it.
        this.originX = (GameCanvas.screenWidth - LoginScreen.loginBackground.getWidth()) >> 1;
        this.originY = (GameCanvas.screenHeight - LoginScreen.loginBackground.getHeight()) >> 1;
        this.rightCommand = new StartGameCommand(this, "Thoát");
        this.fireCommand = new ModeSelectCommand(this, "Chọn");
    }

    public final void update() {
        // Wraps at twice the screen width, so the cloud offset stays between 0 and 2*width-1; the
        // second cloud is drawn 240 px behind the first.
        this.frameTick = (this.frameTick + 1) % (GameCanvas.screenWidth << 1);
        long now;
        // Flips the blink once more than 200 ms have passed since the last flip, so the arrow's
        // timing does not depend on the frame rate.
        if ((now = System.currentTimeMillis()) - this.lastBlinkTime > 200L) {
            this.blinkOn = !this.blinkOn;

            this.lastBlinkTime = now;
        }

    }

    public final void paint(Graphics graphics) {
        int groundY = this.originY + 40;
        UiDrawing.drawGradient(graphics, 133, 219, 255, -3, -3, -3, 0, 0, GameCanvas.screenWidth, groundY);
        // One extra row covers the leftover strip: 220 px below groundY gives 220/20 + 1 = 12 rows
        // reaching 240 px, and columns are counted the same way.
        int rows = (GameCanvas.screenHeight - groundY) / 20 + 1;

        for (int row = 0; row < rows; ++row) {
            for (int col = 0; col < GameCanvas.screenWidth / 20 + 1; ++col) {
                graphics.drawImage(LoginScreen.seaTile, col * 20, row * 20 + groundY, 0);
            }
        }

        // Anchor 17 is TOP|HCENTER, so the image hangs centred from originY.
        graphics.drawImage(LoginScreen.loginBackground, GameCanvas.centerX, this.originY, 17);
        LoginScreen.drawClouds(this.frameTick, this.originY - 40, graphics);
        LoginScreen.drawClouds(this.frameTick - 240, this.originY - 40, graphics);
        int textY = 6;

        for (int line = 0; line < this.menuLabels[this.selectedIndex].length; ++line) {
            Resources.textFont.drawString(graphics, this.menuLabels[this.selectedIndex][line], GameCanvas.centerX, textY, BitmapFont.centerAlign);
            textY += Resources.textFont.getHeight() + 6;
        }

        // Subtracting the arrow's height puts its bottom edge on the target point; the off phase
        // draws it 2 px lower, so the arrow bobs.
        if (this.blinkOn) {
            graphics.drawImage(LoginScreen.downArrowImage, tabXOffsets[this.selectedIndex] + this.originX, tabYOffsets[this.selectedIndex] + this.originY - LoginScreen.downArrowImage.getHeight(), 17);
        } else {
            graphics.drawImage(LoginScreen.downArrowImage, tabXOffsets[this.selectedIndex] + this.originX, tabYOffsets[this.selectedIndex] + this.originY - LoginScreen.downArrowImage.getHeight() + 2, 17);
        }

    }

    public final boolean handleKey(int key) {
        switch (key) {
            // The codes GameCanvas treats as left (-3) and down (-2) step back, wrapping from 0 to
            // 2; up (-1) and right (-4) step forward modulo 3, so 2 goes to 0.
            case -3:
                --this.selectedIndex;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = 2;
                }
                break;
            case -2:
                --this.selectedIndex;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = 2;
                }
                break;
            case -1:
                this.selectedIndex = (this.selectedIndex + 1) % 3;
                break;
            case -4:
                this.selectedIndex = (this.selectedIndex + 1) % 3;
        }

        return true;
    }

    /**
     * Static read access to selectedIndex for other classes in the package.
     */
    static int getSelectedIndex(FarmMenuScreen screen) {
        return screen.selectedIndex;
    }
}
