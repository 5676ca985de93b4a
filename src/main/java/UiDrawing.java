/*
 * Static drawing helpers for rounded frames, tiled backgrounds, gradient bars, speech bubbles,
 * progress bars, avatars and a player summary row, using the caller's Graphics and images from
 * Resources. drawFrame, drawTiledBackground and drawCorners translate to the box origin, draw in
 * local coordinates and translate back. drawPattern and drawGradient set the clip instead.
 * drawPlayerRow also animates a money count: startMoneyCount fills shared static fields, and each
 * later drawPlayerRow call shows the intermediate amount and advances it by one step.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class UiDrawing
{

    public static void drawFrame(int x, int y, int width, int height, boolean highlighted, Graphics g)
    {
        int fillColor;
        Image corners;
        // Skips boxes under 9 high or 18 wide, since the two 9x9 corner pieces alone need 18x9.
        if(height < 9 || width < 18)
            return;
        if(highlighted)
        {
            fillColor = 0x577ff;
            corners = Resources.highlightFrame;
        } else
        {
            fillColor = lightBlueColor();
            corners = Resources.normalFrame;
        }
        g.translate(x, y);

        int borderColor = blueColor();

        // The left and right 9x9 corner pieces are cut from the left and right halves of one image
        // at least 18 pixels wide.
        g.drawRegion(corners, 0, 0, 9, 9, 0, 0, 0, 0);

        g.setColor(borderColor);
        // Subtracting 9 twice leaves room for both corners; for example, width 40 gives a 22-pixel
        // top edge from x 9 to x 30.
        g.fillRect(9, 0, width - 9 - 9, 1);

        g.setColor(fillColor);
        g.fillRect(9, 1, width - 9 - 9, 8);

        g.drawRegion(corners, 9, 0, 9, 9, 0, width - 9, 0, 0);

        g.setColor(borderColor);
        // The side borders and body start at y 9, below the corner pieces.
        g.fillRect(0, 9, 1, height - 8);

        g.setColor(fillColor);
        g.fillRect(1, 9, width - 2, height - 9);

        g.setColor(borderColor);
        g.fillRect(width - 1, 9, 1, height - 8);

        g.translate(-x, -y);
    }

    public static void drawPlayerRow(Graphics g, ItemRecord player, int x, int y)
    {
        Image icon;

        icon = Resources.getItemImage(player.iconId);
        // Falls back to the placeholder image while the item image is not available.
        if(icon == null)
            icon = Resources.placeholderImage;
        g.drawImage(icon, 20, y, 0);
        int textX = 20;
        textX += icon.getWidth() + 4;
        Resources.smallFont.drawText(g, player.name, textX, y, 0);
        int barY = y + Resources.smallFont.getLineHeight();
        // The experience bar is half a glyph tall, drawn as a 40-pixel dark back, with the fill
        // inset by 1 pixel.
        int barHeight = Resources.font.getGlyphHeight() >> 1;

        g.setColor(0x583825);
        g.fillRect(textX, barY, 40, barHeight);

        int fillWidth;
        // The fill is the progress within the current level, scaled to 38 pixels. For example,
        // start 100, next 300 and experience 200 give (100 * 38) / 200 = 19. Without positive
        // progress or a positive level span, it uses experience over nextLevelExperience instead.
        if(player.experience - player.levelStartExperience > 0 && player.nextLevelExperience - player.levelStartExperience > 0)
            fillWidth = ((player.experience - player.levelStartExperience) * 38) / (player.nextLevelExperience - player.levelStartExperience);
        else
            fillWidth = (player.experience * 38) / player.nextLevelExperience;

        g.setColor(0xff, 0xa8, 0x3c);
        g.fillRect(textX + 1, barY + 1, fillWidth, barHeight - 2);

        g.setColor(0xff, 0xd5, 0x9e);
        g.fillRect(textX + 1, barY + 1, fillWidth, 1);
        int nameWidth = Resources.smallFont.measureText(player.name);
        // The coin goes 4 pixels after the name when the name is wider than the 40-pixel bar, and
        // 44 pixels past textX otherwise.
        int coinX = textX + (nameWidth > 40 ? nameWidth + 4 : 44);

        g.drawImage(Resources.coinIcon, coinX, barY, GameCanvas.anchorLeftCenter);

        String text = Integer.toString(player.level);

        Resources.font.drawString(g, text, coinX + 12, barY, BitmapFont.alignCenter, 1);

        int moneyY = barY + Resources.smallFont.getLineHeight();

        // Draws frame animFrame from a strip of 14x14 icons, cut at x = 14 * animFrame.
        g.drawRegion(Resources.iconSheet, 14 * UiManager.getInstance().animFrame, 0, 14, 14, 0, textX, moneyY, GameCanvas.anchorLeftCenter);

        if(moneyCounting)
        {
            // While a count runs, the animated amount is shown instead of the player's real money.
            text = TeaCipher.formatNumber(shownMoney);
        }
        else
        {
            text = TeaCipher.formatNumber(player.money);
        }


        Resources.smallFont.drawTextAligned(g, text, textX + 14 + 4, moneyY, 0, 1);


        // advance the shown money until it reaches targetMoney
        shownMoney += moneyStep;
        // A positive step stops once less than one step remains above shownMoney, and a negative
        // step once less than one step remains below it. For example, amount 500 gives step 10,
        // and the count ends on the 50th call.
        if(moneyStep > 0L)
        {
            if(targetMoney - shownMoney < moneyStep)
            {
                targetMoney = shownMoney;
                moneyCounting = false;
            }
        } else
        if(targetMoney - shownMoney > moneyStep)
        {
            targetMoney = shownMoney;
            moneyCounting = false;
        }
    }

    public static void drawBlueBox(int x, int y, int width, int height, Graphics g)
    {
        g.setColor(0, 153, 255);
        // The fill stays 1 pixel inside, so the drawCorners outline frames it.
        g.fillRect(x + 1, y + 1, width - 2, height - 2);

        int borderColor = packColor(0, 73, 160);

        g.setColor(borderColor);
        drawCorners(x, y, width, height, g);
    }

    /**
     * Lays out corner, edge and fill tiles in a grid. When width or height is not a tile multiple,
     * drawRegion adds one cut column or row. For example, tileWidth 8 and width 30 give 1 full
     * column and a 6-pixel partial column: corner 0 to 8, edge 8 to 16, part 16 to 22, corner 22
     * to 30.
     */
    public static void drawTiledBackground(int x, int y, int width, int height, Graphics g)
    {
        g.translate(x, y);
        g.drawImage(Resources.topLeftCorner, 0, 0, 0);

        // Full tiles between the two corners; the corner tiles are assumed to be tileWidth wide.
        int columns = width / Resources.tileWidth - 2;
        int tileX = 0 + Resources.tileWidth;
        for(int col = 0; col < columns; col++)
        {
            g.drawImage(Resources.topEdge, tileX, 0, 0);
            tileX += Resources.tileWidth;
        }

        // partialWidth is the width of the partial column before the right edge
        int partialWidth = 0;
        if(width % Resources.tileWidth != 0)
        {
            partialWidth = width - Resources.tileWidth * (columns + 2);
            g.drawRegion(Resources.topEdge, 0, 0, partialWidth, Resources.tileHeight, 0, tileX, 0, 0);
            tileX += partialWidth;
        }
        g.drawImage(Resources.topRightCorner, tileX, 0, 0);

        int rowY = Resources.tileHeight;

        // Full middle rows between the top and bottom rows, counted the same way as the columns.
        int rows = height / Resources.tileHeight - 2;
        for(int row = 0; row < rows; row++)
        {
            g.drawImage(Resources.leftEdge, 0, rowY, 0);

            int cellX = Resources.tileWidth;
            int col = 0;
            while(col < columns)
            {
                g.drawImage(Resources.fillTile, cellX, rowY, 0);
                cellX += Resources.tileWidth;
                col++;
            }
            if(partialWidth != 0)
            {
                g.drawRegion(Resources.fillTile, 0, 0, partialWidth, Resources.tileHeight, 0, cellX, rowY, 0);
                cellX += partialWidth;
            }
            g.drawImage(Resources.rightEdge, cellX, rowY, 0);

            rowY += Resources.tileHeight;
        }

        if(height % Resources.tileHeight != 0)
        {
            // The leftover height is drawn as a cut row, reusing the column layout and
            // partialWidth from the top row.
            int partialHeight = height - Resources.tileHeight * (rows + 2);

            g.drawRegion(Resources.leftEdge, 0, 0, Resources.tileWidth, partialHeight, 0, 0, rowY, 0);
            int cellX = Resources.tileWidth;
            int col = 0;
            while(col < columns)
            {
                g.drawRegion(Resources.fillTile, 0, 0, Resources.tileWidth, partialHeight, 0, cellX, rowY, 0);
                cellX += Resources.tileWidth;
                col++;
            }
            if(partialWidth != 0)
            {
                g.drawRegion(Resources.fillTile, 0, 0, partialWidth, partialHeight, 0, cellX, rowY, 0);
                cellX += partialWidth;
            }
            g.drawRegion(Resources.rightEdge, 0, 0, Resources.tileWidth, partialHeight, 0, cellX, rowY, 0);

            rowY += partialHeight;
        }

        // After the middle rows and any partial row, rowY is the top of the bottom row.
        g.drawImage(Resources.bottomLeftCorner, 0, rowY, 0);
        int cellX = Resources.tileWidth;
        int col;
        for(col = 0; col < columns; col++)
        {
            g.drawImage(Resources.bottomEdge, cellX, rowY, 0);
            cellX += Resources.tileWidth;
        }
        if(partialWidth != 0)
        {
            g.drawRegion(Resources.bottomEdge, 0, 0, partialWidth, Resources.tileHeight, 0, cellX, rowY, 0);
            cellX += partialWidth;
        }
        g.drawImage(Resources.bottomRightCorner, cellX, rowY, 0);

        g.translate(-x, -y);
    }

    // Leaves the clip and the translation set
    public static void drawPattern(Graphics g, int x, int y, int width, int height)
    {
        Image tile = Resources.patternTile;
        // The caller undoes translate(0, y) and resets the clip itself.
        g.setClip(0, y, width, height);
        g.translate(0, y);

        int columns;
        // Counts round up so the last tile in each direction overhangs and is cut by the clip; for
        // example, width 100 with 32-pixel tiles gives 4 columns.
        if(width % tile.getWidth() == 0)
            columns = width / tile.getWidth();
        else
            columns = width / tile.getWidth() + 1;

        int rows;
        if(height % tile.getHeight() == 0)
            rows = height / tile.getHeight();
        else
            rows = height / tile.getHeight() + 1;

        int tileWidth = tile.getWidth(), tileHeight = tile.getHeight();
        for(int col = 0; col < columns; col++)
            for(int row = 0; row < rows; row++)
                g.drawImage(tile, tileWidth * col, tileHeight * row, 0);
    }

    public static void drawAvatar(Graphics g, int x, int y, ImageSprite avatar)
    {
        // A loaded image gets a white rounded box behind it at x 5. Otherwise a grey 10x10 square
        // is drawn, and loadImage is requested so a later call can find the image.
        if(avatar.image != null)
        {
            g.setColor(0xffffff);
            drawRoundBox(5, y, avatar.image.getWidth(), avatar.image.getHeight(), g);
            g.drawImage(avatar.image, 5, y, 0);
        } else
        {
            g.setColor(128, 128, 128);
            g.fillRect(7, y + 2, 10, 10);
            avatar.loadImage();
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
    private static int packColor(int red, int green, int blue)
    {
        int color = 0;
        color = color | green << 8;
        color = color | blue;
        return color;
    }

    /**
     * Draws a light blue fill, a white rounded ring 1 pixel in, and a dark blue ring on the outer
     * edge.
     */
    public static void drawOutlinedBox(int x, int y, int width, int height, Graphics g)
    {
        g.setColor(lightBlueColor());
        g.fillRect(x + 2, y + 2, width - 4, height - 4);
        g.setColor(0xffffff);
        drawCorners(x + 1, y + 1, width - 2, height - 2, g);
        g.setColor(blueColor());
        drawCorners(x, y, width, height, g);
    }

    /**
     * A dark line and a white line sit on top, then a gradient from light blue, brightening by 4
     * per band, fills the remaining height - 2 rows.
     */
    public static void drawBottomBar(Graphics g, int height)
    {
        g.setColor(blueColor());
        g.fillRect(0, GameCanvas.screenHeight - height, GameCanvas.screenWidth, 1);
        g.setColor(0xffffff);
        g.fillRect(0, (GameCanvas.screenHeight - height) + 1, GameCanvas.screenWidth, 1);
        drawGradient(g, 0, 153, 255, 4, 4, 4, 0, (GameCanvas.screenHeight - height) + 2, GameCanvas.screenWidth, height - 2);
    }

    /**
     * Mirror of drawBottomBar: the gradient comes first, then the white and dark lines along the
     * bottom.
     */
    public static void drawTopBar(Graphics g, int height)
    {
        drawGradient(g, 0, 153, 255, 4, 4, 4, 0, 0, GameCanvas.screenWidth, height - 2);
        g.setColor(0xffffff);
        g.fillRect(0, height - 2, GameCanvas.screenWidth, 1);
        g.setColor(0, 73, 160);
        g.fillRect(0, height - 1, GameCanvas.screenWidth, 1);
    }

    public static void drawRoundBox(int x, int y, int width, int height, Graphics g)
    {
        // Both fill and outline use the current colour, so the caller sets it first.
        g.fillRect(x + 1, y + 1, width - 2, height - 2);
        drawCorners(x, y, width, height, g);
    }

    // Fills 4-pixel bands, changing the colour by (redStep, greenStep, blueStep) after each band
    public static void drawGradient(Graphics g, int red, int green, int blue, int redStep, int greenStep, int blueStep, int x, int y, int width, 
            int height)
    {
        // The clip cuts the last band to height; afterwards the clip is reset to the full screen,
        // not to its earlier value.
        g.setClip(0, y, width, height);
        boolean done = false;
        int band;
        int bandHeight;
        for(band = 0; !done; band++)
        {
            bandHeight = 4;
            g.setColor(red, green, blue);
            g.fillRect(0, y + bandHeight * band, width, bandHeight);
            red = clamp(red + redStep);
            green = clamp(green + greenStep);
            blue = clamp(blue + blueStep);
            // Stops after the band whose bottom passes height; for example, height 10 draws bands
            // at 0, 4 and 8, the last cut to 2 rows.
            if((band << 2) + bandHeight > height)
                done = true;
        }

        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    /**
     * Keeps each component within 0 to 255, the range that setColor(int, int, int) accepts.
     */
    private static int clamp(int value)
    {
        int result = value;
        if(value > 255)
            result = 255;
        else
        if(value < 0)
            result = 0;
        return result;
    }

    /**
     * Draws an outline whose straight edges stop 2 pixels short of each corner, with one pixel at
     * the diagonal inside, giving a rounded look; width and height should be at least 4.
     */
    public static void drawCorners(int x, int y, int width, int height, Graphics g)
    {
        g.translate(x, y);
        g.fillRect(1, 1, 1, 1);
        g.fillRect(2, 0, width - 4, 1);
        g.fillRect(width - 2, 1, 1, 1);
        g.fillRect(0, 2, 1, height - 4);
        g.fillRect(width - 1, 2, 1, height - 4);
        g.fillRect(1, height - 2, 1, 1);
        g.fillRect(width - 2, height - 2, 1, 1);
        g.fillRect(2, height - 1, width - 4, 1);
        g.translate(-x, -y);
    }

    /**
     * Rounds down to a multiple of 32, then steps back by 32 if the result exceeds the screen
     * height; for example, 100 gives 96 and 75 gives 64.
     */
    public static int alignToTile(int value)
    {
        int aligned = value;
        if(aligned % 32 != 0)
            aligned = aligned / 32 << 5;
        if(aligned > GameCanvas.screenHeight)
            aligned -= 32;
        return aligned;
    }

    public static void drawBubble(Graphics g, int x, int y, int width, int height, int tailHeight)
    {
        // The box's bottom sits 10 pixels above (x, y), centred on x. It is pushed inside the left
        // and top edges, and its left edge is kept on screen.
        int boxX = x - (width >> 1), boxY = y - 10 - height;
        if(boxX < 0)
            boxX = 0;
        if(boxX > GameCanvas.screenWidth - 1)
            boxX = GameCanvas.screenWidth - 1;
        if(boxY < 0)
            boxY = 0;
        g.setColor(0xffffff);

        g.fillRect(boxX, boxY, width, height);

        int tailLeft = x - 4;
        int tailRight = x + 4;
        int tailTop = y - 10;
        // The tail is 8 pixels wide where it meets the box and points down to (x, y).
        g.fillTriangle(tailLeft, tailTop, tailRight, tailTop, x, y);

        g.setColor(0);

        g.drawRect(boxX - 1, boxY - 1, width + 1, height + 1);

        g.drawLine(tailLeft - 1, tailTop, x, y + 1);

        g.drawLine(tailRight + 1, tailTop, x, y + 1);

        g.setColor(0xffffff);
        // Erases the black outline where the tail joins the box, so the two read as one shape.
        g.drawLine(tailLeft, tailTop, tailRight, tailTop);
    }

    /**
     * Counts from the player's current money toward money + amount in steps of amount / 50; for
     * example, 500 gives steps of 10.
     */
    public static void startMoneyCount(long amount)
    {
        shownMoney = EventDispatcher.currentPlayer.money;
        targetMoney = EventDispatcher.currentPlayer.money + amount;
        moneyStep = amount / 50L;
        moneyCounting = true;
    }

    public static void drawProgressBar(int x, int y, int percent, Graphics g)
    {
        g.setColor(0xffffff);

        g.fillRect(x + 1, y + 1, 44, 4);

        g.setColor(0x7c001c);

        g.drawRect(x, y, 45, 5);
        // Scales 0 to 100 onto 42 pixels inside the 46x6 outline with integer division; for
        // example, 50 gives 21.
        percent = (percent * 42) / 100;

        g.setColor(0xff4300);
        g.fillRect(x + 2, y + 2, percent, 2);

        g.setColor(0xff7040);
        g.fillRect(x + 2, y + 4, percent, 1);
    }

    /**
     * Count state shared by startMoneyCount, which sets it, and drawPlayerRow, which reads and
     * advances it.
     */
    private static long shownMoney;
    private static long targetMoney;
    private static long moneyStep;
    private static boolean moneyCounting = false;

}
