/*
 * Draws a row of image tabs in a header of height barHeight, with the child component below it.
 * Keys go either to the tab row or to the child, whichever active flag is set. setImages supplies
 * the images, the tab count and the widest image, which paint uses to size the tabs. Tab keys only
 * fire onPrevious, onNext and onMenu. selectedIndex changes only through setSelectedIndex,
 * selectPrevious and selectNext, and each keeps it within 0..itemCount-1.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CarouselView extends Component {
	

    private int itemCount = 0;
    public byte selectedIndex = 0;
    protected Component child;
    private Image[] images;
    public int barHeight;
    private int itemWidth;
    public Command2 onMenu;
    public Command2 onPrevious;
    public Command2 onNext;
    public boolean showCursor = true;
    private int maxImageWidth;
    
    public CarouselView(final int posX, final int posY, final int width, final int height, final int headerHeight) {
        
        this.left = posX;
        this.top = posY;
        // x and y hold the view's width and height, while left and top give its position.
        this.x = width;
        this.y = height;
        this.barHeight = headerHeight;
        active = true;
    }
    
    public final void setSelectedIndex(final byte selectedIndex) {
        // Out-of-range values, negatives included, are ignored and the current selection is kept.
        if (selectedIndex >= 0 && selectedIndex < this.itemCount) {
            this.selectedIndex = selectedIndex;
        }
    }
    
    public final void focusChild() {
        // Focus moves from the tab row to the child, so a child must be set first.
        active = false;
        child.active = true;
    }
    
    public final void focusSelf() {
        active = true;
        child.active = false;
    }
    
    public final Component getChild() {
        return child;
    }
    
    public final void setChild(Component child) {
        this.child = child;
    }
    
    public final void setImages(Image[] images) {
        this.itemCount = images.length;
        this.images = images;
        this.maxImageWidth = 0;
        for (int i = 0; i < itemCount; i++) {
        	if(images[i].getWidth() > maxImageWidth) {
        		maxImageWidth = images[i].getWidth();
        	}
        }
    }
    
    public void paint(final Graphics graphics) {
        graphics.translate(this.left, this.top);
        int range = 10;
        // tabs overlap by the range while they fit
        itemWidth = (this.x - 2 * range + range * (this.itemCount - 1)) / this.itemCount;
        // Example: width 240 and 4 tabs give (240 - 20 + 30) / 4 = 62 per tab, and space -10 means
        // neighbouring tabs overlap by 10 pixels.
        int space = -range;
        // When the images don't fit, tabs widen to image width plus range and the leftover width
        // splits into itemCount + 1 gaps. For example, width 320, 3 tabs and a 100-pixel image
        // turn 106 into 110, with space (320 - 330) / 4 = -2.
        if(itemWidth<maxImageWidth+range) {
        	itemWidth = maxImageWidth+range;
        	space = (this.x - this.itemCount * itemWidth)/(this.itemCount+1);
        }
        
        // Tabs are drawn right to left so each one covers the tab to its right, and the selected
        // tab is drawn after the loop so it lies on top.
        for (int i = this.itemCount - 1; i >= 0; --i) {
            if (i != this.selectedIndex) {
                // Tabs are laid out inward from the right edge: with 62 and -10, tab 3 starts at
                // 168 and tab 0 at 12.
                int tabX = this.x - range - itemWidth * (this.itemCount - i) - space * (this.itemCount - i - 1);
                // Anchor 17 is HCENTER|TOP. Unselected tabs sit 5 pixels lower and 5 shorter than
                // the selected one.
                UiDrawing.drawFrame(tabX , 5, itemWidth, this.barHeight - 5, true, graphics);
                graphics.drawImage(this.images[i], tabX + (itemWidth >> 1), range, 17);
            }
        }
        int selectedTabX = this.x - range - itemWidth * (itemCount - selectedIndex)
				- space * (itemCount - selectedIndex - 1);
        UiDrawing.drawFrame(selectedTabX, 0, itemWidth, this.barHeight, false, graphics);
        graphics.drawImage(images[selectedIndex], selectedTabX + (itemWidth >> 1), 5, 17);
        if(active && showCursor)
        	UiManager.getInstance().drawButtonIcon(selectedTabX + itemWidth - 5, 0, 2, graphics);
        
        this.paintBox(0, this.barHeight, this.x, this.y-this.barHeight, graphics);
        graphics.setColor(UiDrawing.lightBlueColor());
        
        graphics.fillRect(selectedTabX, this.barHeight, itemWidth, 1);
        if (this.child != null) {
            graphics.translate(0, this.barHeight);
            this.child.paint(graphics);
        }
        // Translation is reset to zero, which also clears any translation that was in place before
        // paint.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
    }
    
    protected void paintBox(final int frameX, final int frameY, final int frameWidth, final int frameHeight, final Graphics graphics) {
        UiDrawing.drawTiledBackground(frameX, frameY, frameWidth, frameHeight, graphics);
    }
    
    /**
     * With the tab row focused, -3 and -4 act only when a tab exists on that side. With the child
     * focused, the child sees the key first.
     */
    public boolean handleKey(final int key) {
        if (this.active) {
            boolean handled = false;
        switch(key) {
        case -3: 
            if (this.selectedIndex > 0 && this.onPrevious != null) {
            	
                this.onPrevious.run();
                handled = true;
            }
            break;
        case -2: 
            if (this.onMenu != null) {
                this.onMenu.run();
                handled = true;
            }
            break;
       case -4: 
            if (this.selectedIndex < this.itemCount - 1 && this.onNext != null) {
        	this.onNext.run();
            handled = true;
            }
        } 
        return handled;
        } else if (this.child.active) {
            boolean handled = false;
            boolean unhandled;
        switch(key) {
        case -3: 
            unhandled = !this.child.handleKey(-3);
            // handled is set only when onPrevious runs here, even if the child consumed the key.
            if (unhandled && this.selectedIndex > 0 && this.onPrevious != null) {
        	this.onPrevious.run();
            this.focusSelf();
            handled = true;
            }
            break;
        case -2: 
            unhandled = !this.child.handleKey(-2);
            // -2 and -1 always report handled, and an unconsumed key returns focus to the tab row.
            if (unhandled) {
        	this.focusSelf();
            }

            handled = true;
            break;
        case -4: 
            unhandled = !this.child.handleKey(-4);
            if (unhandled && this.selectedIndex < this.itemCount - 1 && this.onNext != null) {
        	this.onNext.run();
            this.focusSelf();
            handled = true;
            }
            break;
        case -1: 
            unhandled = !this.child.handleKey(-1);
            if (unhandled) {
        	this.focusSelf();
            }
            handled = true;
        } 
        
        return handled;
        }
        return false;
    }
    
    @Override
	public void update() {
		if(child != null) {
			child.update();
		}
	}
    
    public final void selectPrevious() {
        if (this.selectedIndex > 0) {
            --this.selectedIndex;
        }
    }
    
    public final void selectNext() {
        if (this.selectedIndex < this.itemCount - 1) {
            ++this.selectedIndex;
        }
    }
	

}
