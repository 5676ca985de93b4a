public final class NumberField extends Widget {

    /**
     * Empty or non-numeric text yields 0 instead of an exception.
     */
    public final int getIntValue() {
        int v = 0;
        try {
            v = Integer.parseInt(getText());
        } catch (Exception e) {
        }
        return v;
    }

    public final void setIntValue(int value) {
        setText(Integer.toString(value));
    }

    public NumberField(int x, int y, int w, int h) {
        super(x, y, w, h, Resources.font, Resources.font);
        setStyle(1);
        // Starts as the text 1, with maxLength set to 1.
        setText("1");
        maxLength = 1;
        textX = 4;
    }

    public final boolean handleKey(int keyCode) {
        return super.handleKey(keyCode);
    }

    public final void update() {
        super.update();
    }

    public final void paint() {
        GameCanvas.graphics.setClip(posX, posY, width, height);
        GameCanvas.graphics.translate(posX, posY);
        GameCanvas.graphics.setColor(16777215);
        GameCanvas.graphics.fillRect(1, 1, width - 1, height - 1);
        GameCanvas.graphics.setColor(6579300);
        GameCanvas.graphics.drawRect(0, 0, width, height);
        // Precedence makes this (height - font height) >> 1: height 20, font 12 gives 4.
        font.drawText(GameCanvas.graphics, getText(), textX, height - font.getHeight() >> 1, 0);
        if (selected) {

            if (state == 0) {
                // Shown while a key is held, otherwise blinking 5 ticks on and 5 off.
                if (holdTicks > 0 || (blinkTick / 5) % 2 == 0) {

                    GameCanvas.graphics.setColor(6579300);
                    // The cursor bar sits 1 pixel left of the width of the text before cursorPos.
                    GameCanvas.graphics.fillRect((textX + font.stringWidth(getText().substring(0, cursorPos))) - 1, ((height - textHeight) >> 1) + 1, 1, textHeight);
                }
            }
        }
        GameCanvas.graphics.translate(-posX, -posY);
        GameCanvas.graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }
}
