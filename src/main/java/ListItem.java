import javax.microedition.lcdui.Graphics;

public final class ListItem extends ImageUtil {

   public ImageSprite model;
   private String label;
   public boolean selected;

   public ListItem() {
      super(null);
      this.selected = false;
   }


   public final void attach(ImageSprite model,String label) {
      this.model = model;
      this.label = label;

      this.height = this.model.height+8;
      if (label != null)
         this.width = 8+model.width+Resources.font.getWidth(this.label);
      else {
         this.width = 8+model.width;
      }

      this.imageWidth = this.width;
      this.imageHeight =this.height;
   }


   public final void paint(Graphics g) {


      int color = UiDrawing.lightBlueColor();

      if (this.selected) {
         color = 7960953;
      }

      g.setColor(color);
      g.fillRect(this.x+2,this.y+2,this.width-4,this.height-4);
      g.setColor(16777215);
      UiDrawing.drawCorners(this.x+1,this.y+1,this.width-2,this.height-2,g);

      g.setColor(color);
      UiDrawing.drawCorners(this.x,this.y,this.width,this.height,g);


      if (this.model.loadMode !=4)
      {

         this.model.x =this.x+4;
         this.model.y = this.y+4;

         g.setColor(16777215);

         UiDrawing.drawRoundBox(this.model.x,this.model.y,this.model.width,this.model.height,g);
      }
      else
      {
         this.model.x =this.x+4+(this.model.width>>1)-(this.model.imageWidth>>1);
         this.model.y = this.y+4+(this.model.height>>1)-(this.model.imageHeight>>1);

      }

      this.model.drawContent(g);

      if (this.label != null)
         Resources.font.drawString(g, this.label, this.x + 6 + this.model.width, this.y + (this.height >> 1) - (Resources.font.getHeight() >> 1), 0);
   }

   public final void paintOverlay(Graphics g) {


      paint(g);

      UiManager.getInstance().drawButtonIcon(this.x+(this.width>>1), this.y+(this.height>>1), 3, g);
   }
}
