import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base sprite: an image (optionally a horizontal strip of frames) at a top-left position.
 */
public class ImageUtil {

    public int x;
    public int y;
    public int width;
    public int height;
    public Image image;
    public int imageWidth;
    public int imageHeight;
    public int frameWidth;
    public int frameHeight;

    private int animIndex;
    private long animStart;
    private long animPeriod;
    private boolean hiddenPhase;

    public ImageUtil(Image image) {
        this.image = image;
        if (image != null) {
            imageWidth = width = image.getWidth();
            imageHeight = height = image.getHeight();
        }
    }

    public void paint(Graphics g) {
        if (image == null || hiddenPhase) {
            return;
        }
        if (frameWidth > 0) {
            int frames = image.getWidth() / frameWidth;
            int f = frames > 0 ? animIndex % frames : 0;
            int fh = frameHeight > 0 && frameHeight <= image.getHeight() ? frameHeight : image.getHeight();
            g.drawRegion(image, f * frameWidth, 0, frameWidth, fh, 0, x, y, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    public void paintOverlay(Graphics g) {
        paint(g);
    }

    public void paintNormal(Graphics g) {
        paint(g);
    }

    public void paintSelected(Graphics g) {
        paintOverlay(g);
    }

    public void drawContent(Graphics g) {
        paint(g);
    }

    public void setAnimation(long start, long periodMs) {
        animStart = start;
        animPeriod = periodMs;
    }

    public void update(long now) {
        if (animPeriod <= 0) {
            return;
        }
        if (now - animStart >= animPeriod) {
            animStart = now;
            int frames = image != null && frameWidth > 0 ? image.getWidth() / frameWidth : 1;
            if (frames > 1) {
                animIndex = (animIndex + 1) % frames;
            } else {
                hiddenPhase = !hiddenPhase;
            }
        }
    }

    /** Recolours every non-transparent pixel of src to the RGB colour given (same size). */
    public static Image recolorImage(Image src, int color) {
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int[] px = new int[w * h];
        src.getRGB(px, 0, w, 0, 0, w, h);
        color &= 0xffffff;
        for (int i = 0; i < px.length; i++) {
            int a = px[i] & 0xff000000;
            if (a != 0) {
                px[i] = a | color;
            }
        }
        return Image.createRGBImage(px, w, h, true);
    }
}
