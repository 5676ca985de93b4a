import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shared resources: fonts (built at start from the device fonts), UI images, and the cache of
 * images the server sends on request (each missing image is requested once).
 */
public final class Resources {

    // ---- fonts (all WrappedText, BitmapFont layout: glyph i is the row at y = i * height)
    public static WrappedText font;
    public static WrappedText boldFont;
    public static WrappedText smallFont;
    public static WrappedText titleFont;
    public static WrappedText textFont;
    public static WrappedText numberFont;
    public static WrappedText bodyFont;
    public static WrappedText wrappedText;
    public static WrappedText wrappedTextNarrow;
    public static WrappedText wrappedFont;
    public static WrappedText tipFont;
    public static WrappedText mainFont;
    public static WrappedText menuFont;
    public static WrappedText buttonFont;
    public static WrappedText bigFont;
    public static WrappedText bitmapFont;

    // ---- UI images (no path in the code: blank placeholders of the sizes their drawing needs)
    public static Image highlightFrame;
    public static Image normalFrame;
    public static Image coinIcon;
    public static Image gemIcon;
    public static Image iconSheet;
    public static Image buttonIcons;
    public static Image softKeyIcons;
    public static Image topLeftCorner;
    public static Image topEdge;
    public static Image topRightCorner;
    public static Image leftEdge;
    public static Image fillTile;
    public static Image rightEdge;
    public static Image bottomLeftCorner;
    public static Image bottomEdge;
    public static Image bottomRightCorner;
    public static int tileWidth = 16;
    public static int tileHeight = 16;
    public static Image patternTile;
    public static Image tileImage;
    public static Image placeholderImage;
    public static Image defaultIcon;
    public static Image onIcon;
    public static Image offIcon;
    public static Image activityTabIcon;
    public static Image messagesTabIcon;
    public static Image giftsTabIcon;
    public static Image friendRequestsTabIcon;
    public static Image carouselImage1;
    public static Image carouselImage2;
    public static Image carouselImage3;
    public static Image carouselImage4;
    public static Image foodIcon;
    public static Image medicineIcon;
    public static Image choiceIcon0;
    public static Image choiceIcon1;
    public static Image choiceIcon2;
    public static Image choiceIcon3;
    public static Image barBackground;

    // ---- server image caches
    private static final Hashtable images = new Hashtable();
    private static final Hashtable variantImages = new Hashtable();
    private static final Hashtable icons = new Hashtable();
    private static final Hashtable banners = new Hashtable();
    private static final Hashtable previews = new Hashtable();
    private static final Hashtable smallImages = new Hashtable();
    private static final Hashtable requested = new Hashtable();

    private static final String glyphs;

    static {
        StringBuffer sb = new StringBuffer(" ");
        for (char c = 33; c <= 126; c++) {
            sb.append(c);
        }
        sb.append("\u00c0\u00c1\u00c2\u00c3\u00c8\u00c9\u00ca\u00cc\u00cd\u00d2\u00d3\u00d4\u00d5\u00d9\u00da\u00dd"
                + "\u00e0\u00e1\u00e2\u00e3\u00e8\u00e9\u00ea\u00ec\u00ed\u00f2\u00f3\u00f4\u00f5\u00f9\u00fa\u00fd"
                + "\u0102\u0103\u0110\u0111\u0128\u0129\u0168\u0169\u01a0\u01a1\u01af\u01b0");
        for (char c = '\u1ea0'; c <= '\u1ef9'; c++) {
            sb.append(c);
        }
        glyphs = sb.toString();
    }

    private Resources() {
    }

    /** Builds every font and loads the emoticon strip. Runs synchronously in startApp. */
    public static void loadAll() {
        if (font != null) {
            return;
        }
        Font plain = pickFont(Font.STYLE_PLAIN);
        Font bold = pickFont(Font.STYLE_BOLD);
        Font small = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

        byte[] plainWidths = new byte[glyphs.length()];
        int[] plainSize = new int[2];
        int[] plainMask = buildMask(plain, plainWidths, plainSize);
        byte[] boldWidths = new byte[glyphs.length()];
        int[] boldSize = new int[2];
        int[] boldMask = buildMask(bold, boldWidths, boldSize);
        byte[] smallWidths = new byte[glyphs.length()];
        int[] smallSize = new int[2];
        int[] smallMask = buildMask(small, smallWidths, smallSize);

        font = make(plainMask, plainWidths, plainSize, 0x000000);
        textFont = make(plainMask, plainWidths, plainSize, 0x000000);
        mainFont = make(boldMask, boldWidths, boldSize, 0xffffff);
        menuFont = make(plainMask, plainWidths, plainSize, 0x000000);
        buttonFont = make(plainMask, plainWidths, plainSize, 0x000000);
        bigFont = make(boldMask, boldWidths, boldSize, 0x000000);
        boldFont = make(boldMask, boldWidths, boldSize, 0xffffff);
        titleFont = make(boldMask, boldWidths, boldSize, 0xffffff);
        numberFont = make(boldMask, boldWidths, boldSize, 0xffff00);
        bitmapFont = make(boldMask, boldWidths, boldSize, 0xffff00);
        smallFont = make(smallMask, smallWidths, smallSize, 0x000000);
        bodyFont = make(smallMask, smallWidths, smallSize, 0x000000);
        tipFont = make(smallMask, smallWidths, smallSize, 0x000000);
        wrappedText = make(smallMask, smallWidths, smallSize, 0x000000);
        wrappedTextNarrow = make(smallMask, smallWidths, smallSize, 0x000000);
        wrappedFont = make(plainMask, plainWidths, plainSize, 0x000000);

        BitmapFont.loadEmoticons();
    }

    private static Font pickFont(int style) {
        Font f = Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_MEDIUM);
        if (f.getHeight() > 14) {
            f = Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_SMALL);
        }
        return f;
    }

    /**
     * Draws every glyph black on white, one row per glyph; returns the alpha mask (size[0] x size[1]). A glyph keeps
     * all of its ink: where a mark sticks out of its advance width (the horn of ư, the accent of í), the glyph is
     * widened to it, and moved right by what sticks out on the left.
     */
    private static int[] buildMask(Font f, byte[] widths, int[] size) {
        int n = glyphs.length();
        // two spare pixels on top keep stacked Vietnamese marks (e.g. Ế) inside the cell
        int h = f.getHeight() + 2;
        if (h < 3) {
            h = 12;
        }
        int maxW = 1;
        for (int i = 0; i < n; i++) {
            maxW = Math.max(maxW, f.charWidth(glyphs.charAt(i)));
        }
        // first drawn with room on both sides, to find where each glyph's ink lies
        int pad = maxW;
        int inkW = maxW + 2 * pad;
        int[] shifts = new int[n];
        int[] ink = drawGlyphs(f, inkW, h, pad, shifts);
        int stripW = 1;
        for (int i = 0; i < n; i++) {
            // the columns from the pen that the advance and the ink take: left <= x < right
            int left = 0;
            int right = f.charWidth(glyphs.charAt(i));
            for (int p = i * h * inkW; p < (i + 1) * h * inkW; p++) {
                if (ink[p] != 0) {
                    left = Math.min(left, p % inkW - pad);
                    right = Math.max(right, p % inkW - pad + 1);
                }
            }
            shifts[i] = -left;
            int w = Math.min(127, Math.max(1, right - left));
            widths[i] = (byte) w;
            stripW = Math.max(stripW, w);
        }
        size[0] = stripW;
        size[1] = h;
        return drawGlyphs(f, stripW, h, 0, shifts);
    }

    /** The strip of w x (glyphs x h) with glyph i at x = x0 + shifts[i] of its row, as an alpha mask. */
    private static int[] drawGlyphs(Font f, int w, int h, int x0, int[] shifts) {
        int n = glyphs.length();
        Image img = Image.createImage(w, n * h);
        Graphics g = img.getGraphics();
        g.setColor(0xffffff);
        g.fillRect(0, 0, w, n * h);
        g.setColor(0x000000);
        g.setFont(f);
        for (int i = 1; i < n; i++) {
            g.setClip(0, i * h, w, h);
            g.drawChar(glyphs.charAt(i), x0 + shifts[i], i * h + 2, Graphics.TOP | Graphics.LEFT);
        }
        int[] px = new int[w * n * h];
        img.getRGB(px, 0, w, 0, 0, w, n * h);
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            int lum = (((p >> 16) & 0xff) + ((p >> 8) & 0xff) + (p & 0xff)) / 3;
            px[i] = 255 - lum;
        }
        return px;
    }

    private static WrappedText make(int[] mask, byte[] widths, int[] size, int color) {
        int w = size[0];
        int h = size[1];
        int[] px = new int[mask.length];
        for (int i = 0; i < px.length; i++) {
            int a = mask[i];
            px[i] = a == 0 ? 0 : (a << 24) | color;
        }
        Image img = Image.createRGBImage(px, w, mask.length / w, true);
        return new WrappedText(glyphs, widths, h, img, 0);
    }

    /** Loads the UI images (loader thread). */
    public static void load() {
        loadAll();
        highlightFrame = blank(18, 9);
        normalFrame = blank(18, 9);
        coinIcon = blank(70, 14);
        gemIcon = blank(70, 14);
        iconSheet = blank(70, 14);
        buttonIcons = blank(68, 17);
        softKeyIcons = blank(40, 21);
        topLeftCorner = blank(tileWidth, tileHeight);
        topEdge = blank(tileWidth, tileHeight);
        topRightCorner = blank(tileWidth, tileHeight);
        leftEdge = blank(tileWidth, tileHeight);
        fillTile = blank(tileWidth, tileHeight);
        rightEdge = blank(tileWidth, tileHeight);
        bottomLeftCorner = blank(tileWidth, tileHeight);
        bottomEdge = blank(tileWidth, tileHeight);
        bottomRightCorner = blank(tileWidth, tileHeight);
        // tiles of full-screen backgrounds: opaque white (a new mutable image), so that what is drawn over them shows
        patternTile = Image.createImage(8, 8);
        tileImage = Image.createImage(8, 8);
        placeholderImage = blank(40, 40);
        defaultIcon = blank(40, 40);
        onIcon = blank(16, 16);
        offIcon = blank(16, 16);
        activityTabIcon = blank(16, 16);
        messagesTabIcon = blank(16, 16);
        giftsTabIcon = blank(16, 16);
        friendRequestsTabIcon = blank(16, 16);
        carouselImage1 = blank(24, 24);
        carouselImage2 = blank(24, 24);
        carouselImage3 = blank(24, 24);
        carouselImage4 = blank(24, 24);
        foodIcon = blank(30, 30);
        medicineIcon = blank(30, 30);
        choiceIcon0 = blank(72, 32);
        choiceIcon1 = blank(72, 32);
        choiceIcon2 = blank(72, 32);
        choiceIcon3 = blank(72, 32);
        barBackground = blank(216, 36);
    }

    private static Image blank(int w, int h) {
        return Image.createRGBImage(new int[w * h], w, h, true);
    }

    /** Reads a resource image: plain PNG bytes, or PNG bytes stored backwards. */
    public static Image loadImage(String path) throws IOException {
        InputStream in = Resources.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException(path);
        }
        byte[] data;
        try {
            byte[] buf = new byte[4096];
            int n = 0;
            int r;
            while ((r = in.read(buf, n, buf.length - n)) > 0) {
                n += r;
                if (n == buf.length) {
                    byte[] bigger = new byte[buf.length * 2];
                    System.arraycopy(buf, 0, bigger, 0, n);
                    buf = bigger;
                }
            }
            data = new byte[n];
            System.arraycopy(buf, 0, data, 0, n);
        } finally {
            in.close();
        }
        int n = data.length;
        if (n > 4 && !(data[0] == (byte) 0x89 && data[1] == 'P') && data[n - 1] == (byte) 0x89 && data[n - 2] == 'P') {
            for (int i = 0; i < n / 2; i++) {
                byte t = data[i];
                data[i] = data[n - 1 - i];
                data[n - 1 - i] = t;
            }
        }
        try {
            return Image.createImage(data, 0, n);
        } catch (IllegalArgumentException e) {
            throw new IOException(path);
        }
    }

    public static Image load(String path) throws IOException {
        return loadImage(path);
    }

    public static Image loadImage(int id) {
        return getImage(id);
    }

    // ---- server images: requested once each, stored by the reply handlers

    private static boolean firstRequest(String kind, int id) {
        String key = kind + id;
        if (requested.containsKey(key)) {
            return false;
        }
        requested.put(key, key);
        return true;
    }

    public static Image getImage(int id) {
        Image img = (Image) images.get(new Integer(id));
        if (img == null && firstRequest("i", id)) {
            ServerRequests.getInstance().requestImage(id);
        }
        return img;
    }

    public static Image getIcon(int id) {
        Image img = (Image) icons.get(new Integer(id));
        if (img == null && firstRequest("c", id)) {
            NetworkSender.getInstance().sendIconRequest(id);
        }
        return img;
    }

    public static Image getItemImage(int id) {
        return getIcon(id);
    }

    public static Image getSmallImage(short code) {
        Image img = (Image) smallImages.get(new Integer(code));
        if (img == null && firstRequest("s", code)) {
            NetworkClient2.getInstance().requestImage(code);
        }
        return img;
    }

    public static void cacheImage(short code, Image img) {
        if (img != null) {
            smallImages.put(new Integer(code), img);
        }
    }

    public static void setImage(int id, Image img) {
        if (img != null) {
            images.put(new Integer(id), img);
        }
    }

    public static void setImage(int id, byte variant, Image img) {
        if (img != null) {
            variantImages.put(new Integer(id * 256 + (variant & 0xff)), img);
        }
    }

    public static void setIcon(int id, Image img) {
        if (img != null) {
            icons.put(new Integer(id), img);
        }
    }

    public static void setBanner(int id, Image img) {
        if (img != null) {
            banners.put(new Integer(id), img);
        }
    }

    public static void setPreview(int id, Image img) {
        if (img != null) {
            previews.put(new Integer(id), img);
        }
    }

    // ---- barn helpers

    public static Image animalImage(int age) {
        return getImage(age);
    }

    public static Image itemImage(int key) {
        return getImage(key);
    }

    public static Image categoryIcon(int n) {
        return null;
    }
}
