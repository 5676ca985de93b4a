/*
 * Paints a fixed 75×47 list cell: a filled box with corner marks, the image at the left and the
 * label beside it, drawn in grey instead of light blue when selected. While image is null, paint
 * draws a small grey square and calls loadImage, so the image is fetched the first time the cell
 * is painted.
 */
import javax.microedition.lcdui.Graphics;

public final class ImageItem extends ImageSprite
{
    public int level;
    public String label;
    public String subtitle;
    public long lastAccess;
    public long lastUpdate;
    public long deadline;
    public boolean selected;
    public int percent;
    
    public ImageItem() {
        this.selected = false;
        this.height = 47;
        this.width = 75;
    }
    
    public final void paintOverlay(final Graphics g) {
    	paint(g);
    	// The button icon is centred on the cell and drawn over its normal paint.
    	UiManager.getInstance().drawButtonIcon(this.x + (this.width >> 1), this.y + (this.height >> 1), 3, g);
    	
    	
    }

	@Override
	public void paint(Graphics g) {

		int c = UiDrawing.lightBlueColor();
		
		if(selected)
			c = 0x797979;
		
		 g.setColor(c);
         g.fillRect(x+2, y + 2, width-4, height - 4);
       
         g.setColor(0xFFFFFF);
         UiDrawing.drawCorners(x+1, y+1, width-2, height-2, g);
			
         
         g.setColor(c);
         UiDrawing.drawCorners(x, y, width, height, g);
		
         if (image!= null) {
             g.setColor(0xFFFFFF);
             
             UiDrawing.drawRoundBox(x + 4, y + (height >> 1)- (image.getHeight() >> 1), image.getWidth(), image.getHeight(), g);
             // Anchor 6 is VCENTER|LEFT, which centres the image vertically at 4 pixels from the
             // left edge.
             g.drawImage(image, x + 4, y + (height >> 1), 6);
         }
         
         else {
        	 // placeholder until the image is loaded
        	 g.setColor(128,128,128);
             g.fillRect(x+2, y+2, 10,10);
        	 loadImage();
         }
         
         if(label != null)
         	Resources.font.drawString(g, label, x+6+27, y + (height >> 1) - (Resources.font.getHeight() >> 1), 0);
     
         
		
	}
    
    public final void loadImage() {
        this.image = Resources.loadImage(this.imageId);
    }
}
