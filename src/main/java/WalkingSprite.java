import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A barn animal sprite that walks inside one rectangular region, pauses, idles or floats upward
 * until removed. Its sheet holds eight frames side by side.
 */
public final class WalkingSprite extends ImageUtil {

    private int waitDelay;
    public byte regionIndex;
    private byte frame,  
            rowOffset;  
    private int distanceMoved;  
    public byte state;
    public int imageIndex;
    private byte distanceLimit;
    public byte halfWidth;   
    private long lastFrameTime, lastMoveTime, actionStart;  
    private BarnScreen owner;
    private int dx, dy;
  
    /**
     * Only MOVING, RETURNING and PAUSING do work in update; STOPPED waits for a begin method.
     */
    private final static int STOPPED = 0;
    private final static int MOVING = 1;
    private final static int RETURNING = 2;  
    private final static int PAUSING = 3;    
  
    /**
     * These are beginMove's direction codes; any other value keeps the previous dx and dy.
     */
    private final static int LEFT = 1;
    private final static int DOWN = 2;  
    private final static int RIGHT = 3;
    private final static int UP = 0;
    private boolean facingRight,  
            showingStats;        
    private byte healthDelta, resistanceDelta, energyDelta,  
            textWidth,  
            textOffset;  
    private long statStart;  

    /** Image waiting to replace the current sprite image. */
    private Image pendingImage = null;

    
    public boolean floating = false;

    
    private int lastImageId;
    private int riseOffset = 0;

    
    public boolean removed;

    
    public PlayerRecord animal;

    
    private static Image circleImage;

    public WalkingSprite(BarnScreen barn, PlayerRecord record, Image image, int centerX, int centerY, int frameWidth, int frameHeight) {
        super(image);
        // RETURNING and PAUSING last 4000 ms before the sprite stops.
        waitDelay = 4000;
        regionIndex = 0;
        distanceMoved = 0;
        distanceLimit = 0;
        // All sprites share the circle image; if loading fails it stays null, and the next
        // constructor tries again.
        if (circleImage == null) {
            try {
                circleImage = Resources.loadImage("/barn/cirle.dat");
            } catch (IOException ioe) {
            }
        }
        animal = record;
        owner = barn;
        this.image = image;         
        frame = 0;                  
        x = centerX;
        y = centerY;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        // The sprite is drawn bottom-centred on x, e.g. frameWidth 48 gives halfWidth 24. Widths
        // above 255 do not fit the byte.
        halfWidth = (byte) (frameWidth >> 1);
        state = STOPPED;            
        facingRight = true;         
        rowOffset = 0;              
        
        // Picks the first region containing the centre, with exclusive right and bottom edges; if
        // none matches, region 0 is kept.
        for (int i = 0; i < barn.offsetX.length; i++) {
            // find first matching region
            if (centerX >= barn.offsetX[i] && centerX < barn.offsetX[i] + barn.rangeX[i] && centerY >= barn.offsetY[i] && centerY < barn.offsetY[i] + barn.rangeY[i]) {
                // store region index
                this.regionIndex = (byte) i;
                break;
            }
        }
    }

    /**
     * Pause (repeat the last animation frame). Won't move.
     */
    public final void beginPause() {
        // PAUSING never toggles frames, so the current frame of the walking column stays shown.
        state = PAUSING;
        if (facingRight) {
            rowOffset = 4;  
        } else {
            rowOffset = 2;  
        }
        actionStart = System.currentTimeMillis();
        lastMoveTime = actionStart;
    }

    /**
     * Start moving from current position.
     * 
     * @param direction direction of movement (LEFT, RIGHT, UP, DOWN)
     * @param distance total distance in pixels to move before stopping
     */
    public final void beginMove(byte direction, byte distance) {
        state = MOVING;             
        
        // Each step adds 2 to distanceMoved, so distance 10 takes five steps; a zero or negative
        // distance stops after the first step.
        distanceLimit = distance;
        distanceMoved = 0;
        // UP and DOWN leave facingRight as it was, so the last horizontal pose is kept.
        switch (direction) {
            case LEFT:
                facingRight = false;
                dx = -2;
                dy = 0;
                break;
            case UP:
                dx = 0;
                dy = -2;
                break;
            case DOWN:
                dx = 0;
                dy = 2;
                break;
            case RIGHT:
                facingRight = true;
                dx = 2;
                dy = 0;
                break;
        }
        // Walking columns start at 4 facing right and 2 facing left; each pose uses two frames.
        if (facingRight) {
            rowOffset = 4;  
        } else {
            rowOffset = 2;  
        }
        // Steps begin once 100 ms have passed since this timestamp.
        actionStart = System.currentTimeMillis();
        lastMoveTime = actionStart;
    }

    /**
     * Stand in place with an animated frame until the wait delay ends.
     */
    public final void beginReturn() {
        state = RETURNING;          
        // Idle columns start at 6 facing right and 0 facing left.
        if (facingRight) {
            rowOffset = 6;  
        } else {
            rowOffset = 0;  
        }
        // Zero deltas keep the sprite in place while it animates.
        dx = 0;
        dy = 0;

        actionStart = System.currentTimeMillis();
        lastMoveTime = actionStart;
    }

    /**
     * Paint the sprite for this component.
     * Handle 'removed' sprite.
     * Show either the actual sprite image, or a placeholder.
     * A floating sprite also gets the circle marker above it.
     *
     * @param g graphics context to paint onto
     */
    public final void paint(Graphics g) {
        // handle removed stuff
        if (removed) {
            // A removed sprite draws nothing.
            return;
        }
        // if modified, use a different image
        if (animal.age != lastImageId) {
            pendingImage = Resources.getImage(animal.species);
        }
        // use a different image
        if (pendingImage != null) {
            // A new image resets the frame metrics from its size: 384 px wide gives frameWidth 48
            // and halfWidth 24.
            image = pendingImage;
            // save new metrics
            frameWidth = image.getWidth() >> 3;
            frameHeight = image.getHeight();
            halfWidth = (byte) (frameWidth >> 1);
            pendingImage = null;
        }
        // While floating, stat changes are not drawn; the circle sits 2 px above the frame top and
        // rises with it.
        if (floating) {
            // actual image exists for this part so use this
            if (image != null) {
                // paint sprite
                paintSprite(g);
                
                g.drawImage(circleImage, x - owner.scrollX, y - owner.pos - frameHeight - circleImage.getHeight() - 2 - riseOffset, Graphics.TOP | Graphics.HCENTER);
            } else // no image now, so draw placeholder
            {
                // paint placeholder
                paintPlaceholder(g);
                
                g.drawImage(circleImage, x - owner.scrollX, y - owner.pos - frameHeight - circleImage.getHeight() - 2 - riseOffset, Graphics.TOP | Graphics.HCENTER);
            }
        } else // absolutely not floating!
        {
            // actual image exists for this part so use this
            if (image != null) {
                // paint sprite
                paintSprite(g);
            } else // no image now, so draw placeholder
            {
                // paint placeholder
                paintPlaceholder(g);
            }
            // show changes
            if (showingStats == true) {
                // paint stat changes
                paintStatChanges(g);
            }
        }
        lastImageId = animal.species;
    }

    /**
     * Paint a scene object using placeholder image.
     * 
     * @param g graphics context to paint onto
     */
    private void paintPlaceholder(Graphics g) {
        // get placeholder image
        image = Resources.getImage(imageIndex);
        // A null result keeps the old metrics; a non-null image makes the next paint use
        // paintSprite.
        if (image != null) {
            // save new metrics
            frameWidth = image.getWidth() >> 3;
            frameHeight = image.getHeight();
            halfWidth = (byte) (frameWidth >> 1);
        }
        // draw grey square
        g.setColor(128, 128, 128);
        // Draws a 10 by 10 square centred on the position, lifted by riseOffset.
        g.fillRect(x - owner.scrollX - 5, y - owner.pos - 5 - riseOffset, 10, 10);
    }

    /**
     * Paint a scene sprite.
     * 
     * @param g graphics context to paint onto
     */
    private void paintSprite(Graphics g) {
        // draw grey ellipse
        g.setColor(128, 128, 128);
        
        // The shadow ellipse is centred on (x, y), half the frame width wide and a quarter high,
        // and does not rise. Width 48 gives 24 by 12. The source column is frame plus rowOffset,
        // e.g. frame 1 and rowOffset 4 at width 48 starts at 240.
        g.fillArc(x - owner.scrollX - (frameWidth >> 2), y - owner.pos - (frameWidth >> 3), frameWidth >> 1, frameWidth >> 2, 0, 360);
        // draw image
        g.drawRegion(image, (frame + rowOffset) * frameWidth, 0, frameWidth, frameHeight, Sprite.TRANS_NONE, x - owner.scrollX - halfWidth, y - owner.pos - frameHeight - riseOffset, 0);
    }

    /**
     * Paint a scene object using actual image, as well as several data lines.
     *
     * @param data the collection of data to be drawn
     * @param g graphics context to paint onto
     */
    public final void paintWithLabels(String[] data, Graphics g) {
        // handle removed stuff
        if (removed) {
            return;
        }

        // Labels are drawn only when not floating; a floating sprite gets a plain paint.
        if (floating == false) {
            // first paint object
            paint(g);
            // do annotating (if passed data is not null)
            if (data != null) {
                // utility var
                int itemCount = data.length,
                // use the wrapped text to print over multiple lines
                        lineHeight = Resources.wrappedText.getLineHeight(),
                // compute height of background box
                        boxHeight = (lineHeight * itemCount) + 4,
                // compute top of background box
                        boxLeft = x - owner.scrollX,
                        boxTop = y - frameHeight - 13 - owner.pos;
                // paint background box
                UiDrawing.drawBubble(g, boxLeft, boxTop, 80, boxHeight, 10);
                // print data lines
                for (int i = 0; i < itemCount; i++) {
                    // Rows are lineHeight apart, and the first starts boxHeight plus 8 above
                    // boxTop. boxHeight is lineHeight times lines plus 4, so three 12 px lines
                    // give 40. Null data draws no box.
                    Resources.wrappedText.drawString(g, data[i], boxLeft, boxTop - boxHeight - 8 + i * lineHeight, BitmapFont.alignLeft);
                }
            }
            // handle stat changes stuff
            if (showingStats == true) {
                // paint stat changes
                paintStatChanges(g);
            }
        } else // really floating!
        {
            // simply show regular paint
            paint(g);
        }
    }

    /**
     * Animate walking, moving, wait timer, floating and stat display.
     *
     * @param currentTime current time in milliseconds
     */
    public final void update(long currentTime) {
        // be nice to parent class
        super.update(currentTime);
        // handle removed stuff
        if (removed) {
            // The parent update always runs first, even for a removed sprite.
            return;
        }

        // The rise is 2 px per update call, not per unit of time.
        if (floating) {
            // how much higher to another position?
            riseOffset += 2;
            // check if reached the top
            if (y - owner.pos - riseOffset < 0) {
                // mark for removal
                removed = true;

                // remove registered reference
                EventDispatcher.removeObject(animal.id);
                // removed is set first, so later updates return early and the removal is
                // dispatched once. The top is reached when y minus pos minus riseOffset drops
                // below 0.
                EventDispatcher.dispatchAnimalRemoved(0);
            }
        } else // it's really a sprite w/ different states
        {
            // Stat text moves up 1 px per update and ends a little over 2000 ms after
            // showStatChange, only in this non-floating branch.
            switch (state) {
                // MOVING and RETURNING toggle frames 0 and 1 every 400 ms; lastFrameTime starts at
                // 0, so the first check toggles at once.
                case MOVING:
                    // Time to change frames?
                    if ((currentTime - lastFrameTime) >= 400) {
                        // Set frame time to current time
                        lastFrameTime = currentTime;
                        // transition to other frame
                        frame = (byte) ((frame + 1) % 2);
                    }
                    // Time to move?
                    if ((currentTime - lastMoveTime) >= 100) {
                        // move by deltas
                        x += dx;
                        y += dy;
                        // update distance moved
                        distanceMoved += TeaCipher.abs(dx);
                        // The distance grows even when clamping holds the sprite at an edge, so a
                        // blocked walk still ends.
                        distanceMoved += TeaCipher.abs(dy);
                        // check x boundaries
                        if (x - halfWidth < owner.offsetX[regionIndex]) {
                            // Horizontal clamps keep the whole frame inside the region; vertical
                            // ones let y equal the bottom edge.
                            x = owner.offsetX[regionIndex] + halfWidth;
                        }
                        if (x + halfWidth > owner.offsetX[regionIndex] + owner.rangeX[regionIndex]) {
                            x = owner.offsetX[regionIndex] + owner.rangeX[regionIndex] - halfWidth;
                        }
                        // check y boundaries
                        if (y < owner.offsetY[regionIndex]) {
                            y = owner.offsetY[regionIndex];
                        }
                        if (y > owner.offsetY[regionIndex] + owner.rangeY[regionIndex]) {
                            y = owner.offsetY[regionIndex] + owner.rangeY[regionIndex];
                        }
                        // check if done with animation
                        if (distanceMoved >= distanceLimit) // stop moving
                        {
                            stopMoving();
                        }
                    }
                    break;
                case RETURNING:
                    // Time to change frames?
                    if ((currentTime - lastFrameTime) >= 400) {
                        // Set frame time to current time
                        lastFrameTime = currentTime;
                        // transition to other frame
                        frame = (byte) ((frame + 1) % 2);
                    }
                    // check if done with animation
                    if ((currentTime - actionStart) >= waitDelay) // stop moving
                    {
                        stopMoving();
                    }
                    break;
                case PAUSING:
                    // check if done with animation
                    if ((currentTime - actionStart) >= waitDelay) // stop moving
                    {
                        stopMoving();
                    }
                    break;
            }
            // handle stat changes stuff
            if (showingStats == true) {
                // two seconds is enough to display stats
                if ((currentTime - statStart) > 2000) {
                    // done with stat-changes
                    showingStats = false;
                } else --textOffset;

            }
        }
    }

    /** Helper function to stop the sprite from moving anywhere. */
    private void stopMoving() {
        // Only the state and distance counters reset; pose and frame keep their values.
        state = STOPPED;            
        // reset animation vars
        distanceMoved = 0;
        distanceLimit = 0;
    }

    /**
     * Timestamp dataflags for computed stat changes.
     * Start a timer so any data drawn expires.
     * 
     * @param healthDelta the first stat change
     * @param resistanceDelta the second stat change
     * @param energyDelta the third stat change
     */
    public final void showStatChange(byte healthDelta, byte resistanceDelta,
            byte energyDelta) {
        // if already showing stats, forget doing another change
        if (showingStats == true) {
            // A call during the display is dropped, not queued.
            return;
        }
        // save current time
        statStart = System.currentTimeMillis();
        // save data states
        this.healthDelta = healthDelta;
        this.resistanceDelta = resistanceDelta;
        // textWidth is fixed by the width of "+10", so all rows share one column with icons 3 px
        // to its right.
        this.energyDelta = energyDelta;
        // initial stat change text offset
        textOffset = 0;
        // compute maximum text width
        textWidth = (byte) Resources.bitmapFont.measureWidth("+10");
        // initiate painting of stat changes
        showingStats = true;
    }

    /**
     * Show a brief summary of any statistical changes to the user.
     * 
     * @param g graphics context to paint onto
     */
    private void paintStatChanges(Graphics g) {
        // compute starting x
        int anchorX = x + (frameWidth >> 1) - owner.scrollX - (textWidth >> 1),
                // compute starting y = from center of sprite
                anchorY = y - owner.pos - (frameHeight >> 1) + textOffset;
        // print stats changes in order
        if (healthDelta != 0) {
            // build signed text
            String text = healthDelta > 0 ? "+" + healthDelta : "-" + (TeaCipher.abs(healthDelta));
            // Only non-zero deltas print, health then resistance then energy, each row 10 px above
            // the last. Anchor x is half a frame right of x, minus half the text width.
            Resources.bitmapFont.drawString(g, text, anchorX, anchorY, 0);
            // print stat icon
            g.drawImage(BarnScreen.healthIcon, anchorX + textWidth + 3, anchorY, 0);
            // compute next row text
            anchorY -= 10;
        }
        if (resistanceDelta != 0) {
            // build signed text
            String text = resistanceDelta > 0 ? "+" + resistanceDelta : "-" + (TeaCipher.abs(resistanceDelta));
            Resources.bitmapFont.drawString(g, text, anchorX, anchorY, 0);
            // print stat icon
            g.drawImage(BarnScreen.resistanceIcon, anchorX + textWidth + 3, anchorY, 0);
            // compute next row text
            anchorY -= 10;
        }
        if (energyDelta != 0) {
            // build signed text
            String text = energyDelta > 0 ? "+" + energyDelta : "-" + (TeaCipher.abs(energyDelta));
            Resources.bitmapFont.drawString(g, text, anchorX, anchorY, 0);
            // print stat icon
            g.drawImage(BarnScreen.energyIcon, anchorX + textWidth + 3, anchorY, 0);
        }
    }

    /**
     * Gracefully start floatation.
     */
    public final void startFloating() {
        // really float
        floating = true;
        // Resetting the rise makes the climb start from the sprite's ground position.
        riseOffset = 0;
    }
}
