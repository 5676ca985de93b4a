import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class UiDrawing
{

    public static void drawFrame(int i, int j, int k, int l, boolean flag, Graphics g)
    {
        int j2;
        Image image1;
        if(l < 9 || k < 18)
            return;
        if(flag)
        {
            j2 = 0x577ff;
            image1 = Resources.highlightFrame;
        } else
        {
            j2 = lightBlueColor();
            image1 = Resources.normalFrame;
        }
        g.translate(i, j);

        int i3 = blueColor();

        g.drawRegion(image1, 0, 0, 9, 9, 0, 0, 0, 0);

        g.setColor(i3);
        g.fillRect(9, 0, k - 9 - 9, 1);

        g.setColor(j2);
        g.fillRect(9, 1, k - 9 - 9, 8);

        g.drawRegion(image1, 9, 0, 9, 9, 0, k - 9, 0, 0);

        g.setColor(i3);
        g.fillRect(0, 9, 1, l - 8);

        g.setColor(j2);
        g.fillRect(1, 9, k - 2, l - 9);

        g.setColor(i3);
        g.fillRect(k - 1, 9, 1, l - 8);

        g.translate(-i, -j);
    }

    public static void drawPlayerRow(Graphics g, ItemRecord s, int i, int j)
    {
        Image image1;

        image1 = Resources.getItemImage(s.iconId);
        if(image1 == null)
            image1 = Resources.placeholderImage;
        g.drawImage(image1, 20, j, 0);
        int k = 20;
        k += image1.getWidth() + 4;
        Resources.smallFont.drawText(g, s.name, k, j, 0);
        int l = j + Resources.smallFont.getLineHeight();
        int k2 = Resources.font.getGlyphHeight() >> 1;

        g.setColor(0x583825);
        g.fillRect(k, l, 40, k2);

        int i2;
        if(s.sellPrice - s.sellCount > 0 && s.unitsPerPack - s.sellCount > 0)
            i2 = ((s.sellPrice - s.sellCount) * 38) / (s.unitsPerPack - s.sellCount);
        else
            i2 = (s.sellPrice * 38) / s.unitsPerPack;

        g.setColor(0xff, 0xa8, 0x3c);
        g.fillRect(k + 1, l + 1, i2, k2 - 2);

        g.setColor(0xff, 0xd5, 0x9e);
        g.fillRect(k + 1, l + 1, i2, 1);
        int nameWidth = Resources.smallFont.measureText(s.name);
        int j1 = k + (nameWidth > 40 ? nameWidth + 4 : 44);

        g.drawImage(Resources.coinIcon, j1, l, 6);

        String s2 = Integer.toString(s.slotIndex);

        Resources.font.drawString(g, s2, j1 + 12, l, BitmapFont.alignCenter, 1);

        int l1 = l + Resources.smallFont.getLineHeight();

        g.drawRegion(Resources.iconSheet, 14 * UiManager.getInstance().animFrame, 0, 14, 14, 0, k, l1, 6);

        if(timerActive)
        {
            s2 = TeaCipher.formatNumber(startTime);
        }
        else
        {
            s2 = TeaCipher.formatNumber(s.expiresAt);
        }


        Resources.smallFont.drawTextAligned(g, s2, k + 14 + 4, l1, 0, 1);


        // advance the running timer until it reaches endTime
        startTime += tickLength;
        if(tickLength > 0L)
        {
            if(endTime - startTime < tickLength)
            {
                endTime = startTime;
                timerActive = false;
            }
        } else
        if(endTime - startTime > tickLength)
        {
            endTime = startTime;
            timerActive = false;
        }
    }

    public static void drawBlueBox(int i, int j, int k, int l, Graphics g)
    {
        g.setColor(0, 153, 255);
        g.fillRect(i + 1, j + 1, k - 2, l - 2);

        int i1 = packColor(0, 73, 160);

        g.setColor(i1);
        drawCorners(i, j, k, l, g);
    }

    public static void drawTiledBackground(int i, int j, int k, int l, Graphics g)
    {
        g.translate(i, j);
        g.drawImage(Resources.topLeftCorner, 0, 0, 0);

        int k1 = k / Resources.tileWidth - 2;
        int i2 = 0 + Resources.tileWidth;
        for(int l1 = 0; l1 < k1; l1++)
        {
            g.drawImage(Resources.topEdge, i2, 0, 0);
            i2 += Resources.tileWidth;
        }

        // j2 is the width of the partial column before the right edge
        int j2 = 0;
        if(k % Resources.tileWidth != 0)
        {
            j2 = k - Resources.tileWidth * (k1 + 2);
            g.drawRegion(Resources.topEdge, 0, 0, j2, Resources.tileHeight, 0, i2, 0, 0);
            i2 += j2;
        }
        g.drawImage(Resources.topRightCorner, i2, 0, 0);

        int k2 = Resources.tileHeight;

        int i1 = l / Resources.tileHeight - 2;
        for(int l1 = 0; l1 < i1; l1++)
        {
            g.drawImage(Resources.leftEdge, 0, k2, 0);

            int i3 = Resources.tileWidth;
            int j3 = 0;
            while(j3 < k1)
            {
                g.drawImage(Resources.fillTile, i3, k2, 0);
                i3 += Resources.tileWidth;
                j3++;
            }
            if(j2 != 0)
            {
                g.drawRegion(Resources.fillTile, 0, 0, j2, Resources.tileHeight, 0, i3, k2, 0);
                i3 += j2;
            }
            g.drawImage(Resources.rightEdge, i3, k2, 0);

            k2 += Resources.tileHeight;
        }

        if(l % Resources.tileHeight != 0)
        {
            int l2 = l - Resources.tileHeight * (i1 + 2);

            g.drawRegion(Resources.leftEdge, 0, 0, Resources.tileWidth, l2, 0, 0, k2, 0);
            int l3 = Resources.tileWidth;
            int i4 = 0;
            while(i4 < k1)
            {
                g.drawRegion(Resources.fillTile, 0, 0, Resources.tileWidth, l2, 0, l3, k2, 0);
                l3 += Resources.tileWidth;
                i4++;
            }
            if(j2 != 0)
            {
                g.drawRegion(Resources.fillTile, 0, 0, j2, l2, 0, l3, k2, 0);
                l3 += j2;
            }
            g.drawRegion(Resources.rightEdge, 0, 0, Resources.tileWidth, l2, 0, l3, k2, 0);

            k2 += l2;
        }

        g.drawImage(Resources.bottomLeftCorner, 0, k2, 0);
        int j4 = Resources.tileWidth;
        int k4;
        for(k4 = 0; k4 < k1; k4++)
        {
            g.drawImage(Resources.bottomEdge, j4, k2, 0);
            j4 += Resources.tileWidth;
        }
        if(j2 != 0)
        {
            g.drawRegion(Resources.bottomEdge, 0, 0, j2, Resources.tileHeight, 0, j4, k2, 0);
            j4 += j2;
        }
        g.drawImage(Resources.bottomRightCorner, j4, k2, 0);

        g.translate(-i, -j);
    }

    // Leaves the clip and the translation set
    public static void drawPattern(Graphics g, int i, int j, int k, int l)
    {
        Image image1 = Resources.patternTile;
        g.setClip(0, j, k, l);
        g.translate(0, j);

        int l1;
        if(k % image1.getWidth() == 0)
            l1 = k / image1.getWidth();
        else
            l1 = k / image1.getWidth() + 1;

        int i2;
        if(l % image1.getHeight() == 0)
            i2 = l / image1.getHeight();
        else
            i2 = l / image1.getHeight() + 1;

        int j2 = image1.getWidth(), k2 = image1.getHeight();
        for(int j1 = 0; j1 < l1; j1++)
            for(int k1 = 0; k1 < i2; k1++)
                g.drawImage(image1, j2 * j1, k2 * k1, 0);
    }

    public static void drawAvatar(Graphics g, int i, int j, ImageSprite k)
    {
        if(k.image != null)
        {
            g.setColor(0xffffff);
            drawRoundBox(5, j, k.image.getWidth(), k.image.getHeight(), g);
            g.drawImage(k.image, 5, j, 0);
        } else
        {
            g.setColor(128, 128, 128);
            g.fillRect(7, j + 2, 10, 10);
            k.loadImage();
        }
    }

    private static int blueColor()
    {
        return packColor(0, 73, 160);
    }

    public static int lightBlueColor()
    {
        return packColor(0, 153, 255);
    }

    // The first component is not used
    private static int packColor(int i, int j, int k)
    {
        int l = 0;
        l = l | j << 8;
        l = l | k;
        return l;
    }

    public static void drawOutlinedBox(int i, int j, int k, int l, Graphics g)
    {
        g.setColor(lightBlueColor());
        g.fillRect(i + 2, j + 2, k - 4, l - 4);
        g.setColor(0xffffff);
        drawCorners(i + 1, j + 1, k - 2, l - 2, g);
        g.setColor(blueColor());
        drawCorners(i, j, k, l, g);
    }

    public static void drawBottomBar(Graphics g, int i)
    {
        g.setColor(blueColor());
        g.fillRect(0, GameCanvas.screenHeight - i, GameCanvas.screenWidth, 1);
        g.setColor(0xffffff);
        g.fillRect(0, (GameCanvas.screenHeight - i) + 1, GameCanvas.screenWidth, 1);
        drawGradient(g, 0, 153, 255, 4, 4, 4, 0, (GameCanvas.screenHeight - i) + 2, GameCanvas.screenWidth, i - 2);
    }

    public static void drawTopBar(Graphics g, int i)
    {
        drawGradient(g, 0, 153, 255, 4, 4, 4, 0, 0, GameCanvas.screenWidth, i - 2);
        g.setColor(0xffffff);
        g.fillRect(0, i - 2, GameCanvas.screenWidth, 1);
        g.setColor(0, 73, 160);
        g.fillRect(0, i - 1, GameCanvas.screenWidth, 1);
    }

    public static void drawRoundBox(int i, int j, int k, int l, Graphics g)
    {
        g.fillRect(i + 1, j + 1, k - 2, l - 2);
        drawCorners(i, j, k, l, g);
    }

    // Fills 4-pixel bands, changing the colour by (l, i1, j1) after each band
    public static void drawGradient(Graphics g, int i, int j, int k, int l, int i1, int j1, int k1, int l1, int i2, 
            int j2)
    {
        g.setClip(0, l1, i2, j2);
        boolean flag = false;
        int k2;
        int l2;
        for(k2 = 0; !flag; k2++)
        {
            l2 = 4;
            g.setColor(i, j, k);
            g.fillRect(0, l1 + l2 * k2, i2, l2);
            i = clamp(i + l);
            j = clamp(j + i1);
            k = clamp(k + j1);
            if((k2 << 2) + l2 > j2)
                flag = true;
        }

        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    private static int clamp(int i)
    {
        int j = i;
        if(i > 255)
            j = 255;
        else
        if(i < 0)
            j = 0;
        return j;
    }

    public static void drawCorners(int i, int j, int k, int l, Graphics g)
    {
        g.translate(i, j);
        g.fillRect(1, 1, 1, 1);
        g.fillRect(2, 0, k - 4, 1);
        g.fillRect(k - 2, 1, 1, 1);
        g.fillRect(0, 2, 1, l - 4);
        g.fillRect(k - 1, 2, 1, l - 4);
        g.fillRect(1, l - 2, 1, 1);
        g.fillRect(k - 2, l - 2, 1, 1);
        g.fillRect(2, l - 1, k - 4, 1);
        g.translate(-i, -j);
    }

    public static int alignToTile(int i)
    {
        int j = i;
        if(j % 32 != 0)
            j = j / 32 << 5;
        if(j > GameCanvas.screenHeight)
            j -= 32;
        return j;
    }

    public static void drawBubble(Graphics g, int i, int j, int k, int l, int i1)
    {
        int j1 = i - (k >> 1), k1 = j - 10 - l;
        if(j1 < 0)
            j1 = 0;
        if(j1 > GameCanvas.screenWidth - 1)
            j1 = GameCanvas.screenWidth - 1;
        if(k1 < 0)
            k1 = 0;
        g.setColor(0xffffff);

        g.fillRect(j1, k1, k, l);

        int l1 = i - 4;
        int i2 = i + 4;
        int j2 = j - 10;
        g.fillTriangle(l1, j2, i2, j2, i, j);

        g.setColor(0);

        g.drawRect(j1 - 1, k1 - 1, k + 1, l + 1);

        g.drawLine(l1 - 1, j2, i, j + 1);

        g.drawLine(i2 + 1, j2, i, j + 1);

        g.setColor(0xffffff);
        g.drawLine(l1, j2, i2, j2);
    }

    public static void startTimer(long l)
    {
        startTime = EventDispatcher.currentScreen.expiresAt;
        endTime = EventDispatcher.currentScreen.expiresAt + l;
        tickLength = l / 50L;
        timerActive = true;
    }

    public static void drawProgressBar(int i, int j, int k, Graphics g)
    {
        g.setColor(0xffffff);

        g.fillRect(i + 1, j + 1, 44, 4);

        g.setColor(0x7c001c);

        g.drawRect(i, j, 45, 5);
        k = (k * 42) / 100;

        g.setColor(0xff4300);
        g.fillRect(i + 2, j + 2, k, 2);

        g.setColor(0xff7040);
        g.fillRect(i + 2, j + 4, k, 1);
    }

    private static long startTime;
    private static long endTime;
    private static long tickLength;
    private static boolean timerActive = false;

}
