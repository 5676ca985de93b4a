/**
 * Text box sized to one font line plus 10 pixels that can play a short sideways slide. slideIn
 * saves the resting position and shifts the box by GameCanvas.centerX. Over the next three animate
 * calls, the box moves halfway back each time, and restorePosition then puts it exactly at the
 * saved spot. Key input is refused while the slide runs.
 */
public final class ScrollMessage extends Widget
{

    // Shifts the box sideways for a few frames: direction 0 to the left, 1 to the right
    public final void slideIn(int side)
    {
        // A slide already in progress is ended first, so the saved position is the resting one
        // rather than a mid-slide offset.
        if(sliding)
            restorePosition();
        sliding = true;
        frames = 3;
        direction = side;
        savedLeft = posX;
        savedTop = posY;
        if(side == 0)
            posX -= GameCanvas.centerX;
        else
        if(side == 1)
            posX += GameCanvas.centerX;
    }

    private void restorePosition()
    {
        sliding = false;
        posX = savedLeft;
        posY = savedTop;
    }

    public ScrollMessage()
    {
        super(Resources.font, Resources.boldFont);
        sliding = false;
        frames = 0;
        direction = 0;
        width = GameCanvas.centerX;
        height = font.getGlyphHeight() + 10;
        fillColor = 0xffffff;
        borderColor = 0x787878;
        activeColor = 0x6d92ff;
        inactiveColor = 0x6d92ff;
        lineLimit = 3;
        alignment = 0;
    }

    public final boolean handleKey(int keyCode)
    {
        // Keys are dropped during a slide and only reach the Widget handling afterwards.
        return !sliding && super.handleKey(keyCode);
    }

    public final void animate()
    {
        super.animate();
        if(sliding)
        {
            if(direction == 0 || direction == 1)
                posX = savedLeft + posX >> 1;
            frames--;
            if(frames == 0)
                restorePosition();
        } else
        {
            super.animate();
        }
    }

    private boolean sliding;
    private byte frames;
    private int savedLeft;
    private int savedTop;
    private int direction;
}
