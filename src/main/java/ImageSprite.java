import javax.microedition.lcdui.Graphics;

/**
 * Sprite whose image is fetched from Resources on demand, chosen by loadMode.
 */
public class ImageSprite extends ImageUtil {

    public int imageId;
    public String imageName;
    public int imageType;
    public int loadMode;
    public int state;
    public int price;
    public int requiredLevel;

    public ImageSprite() {
        super(null);
        loadMode = 0;
        state = 0;
        height = 30;
        width = 30;
    }

    public ImageSprite(int imageId, String imageName, int type, int x, int y) {
        super(null);
        loadMode = 0;
        state = 0;
        this.imageId = imageId;
        this.imageName = imageName;
        this.imageType = type;
        // This overrides the 0 set above, so the sprite loads through getSmallImage.
        loadMode = 4;
        state = 0;
        this.height = 40;
        this.width = 40;
    }
    /**
     * Modes 1, 2 and any unknown value use getImage; the size is recorded only when an image comes
     * back.
     */
    public void loadImage() {
        switch (loadMode) {
            case 1:
            case 2:
                image = Resources.getImage(imageId);
                break;
            case 3:
                image = Resources.getIcon(imageId);
                break;
            case 4:
                // The id is narrowed to short, so ids outside that range wrap.
                image = Resources.getSmallImage((short) imageId);
                break;
            default:
                image = Resources.getImage(imageId);
                break;
        }
        if (image != null) {
            imageWidth = image.getWidth();
            imageHeight = image.getHeight();
        }
    }

    public void paint(Graphics g) {
        if (image != null) {
            g.drawImage(image, x, y, 0);
        } else {
            // grey placeholder until the image is available
            g.setColor(128, 128, 128);
            g.fillRect(x, y, 10, 10);
            // Loading is retried on every paint while the image stays null.
            loadImage();
        }
    }

    public void paintOverlay(Graphics g) {
        paint(g);
    }
}
