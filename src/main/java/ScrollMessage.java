public final class ScrollMessage extends Widget
{

    // Shifts the box sideways for a few frames: direction 0 to the left, 1 to the right
    public final void slideIn(int i)
    {
        if(isShown)
            restorePosition();
        isShown = true;
        frames = 3;
        direction = i;
        savedLeft = posX;
        savedTop = posY;
        if(i == 0)
            posX -= GameCanvas.centerX;
        else
        if(i == 1)
            posX += GameCanvas.centerX;
    }

    private void restorePosition()
    {
        isShown = false;
        posX = savedLeft;
        posY = savedTop;
    }

    public ScrollMessage()
    {
        super(Resources.font, Resources.boldFont);
        isShown = false;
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

    public final boolean handleKey(int i)
    {
        return !isShown && super.handleKey(i);
    }

    public final void animate()
    {
        super.animate();
        if(isShown)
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

    private boolean isShown;
    private byte frames;
    private int savedLeft;
    private int savedTop;
    private int direction;
}
