import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A row of ProfileScreen's inbox list: the sender in bold, the message cut to one line with "...". */
final class FriendRow extends ImageUtil {
   private String name = "";
   private String text = "";

   FriendRow(ProfileScreen owner) {
      super((Image) null);
      this.width = owner.itemList.x - 6;
      this.height = Resources.boldFont.getGlyphHeight() + Resources.font.getGlyphHeight() + 10;
   }

   public final void setDetails(String name, String text) {
      this.name = name;
      this.text = text;
      int room = this.width - 10;
      if (Resources.font.measureWidth(this.text) > room) {
         int n = this.text.length();
         while (n > 0 && Resources.font.measureWidth(this.text.substring(0, n)) + ProfileScreen.getEllipsisWidth() > room) {
            --n;
         }
         this.text = this.text.substring(0, n) + "...";
      }
   }

   private void draw(Graphics g, boolean selected) {
      int color = selected ? 7960953 : UiDrawing.lightBlueColor();
      g.setColor(color);
      g.fillRect(this.x + 2, this.y + 2, this.width - 4, this.height - 4);
      g.setColor(16777215);
      UiDrawing.drawCorners(this.x + 1, this.y + 1, this.width - 2, this.height - 2, g);
      g.setColor(color);
      UiDrawing.drawCorners(this.x, this.y, this.width, this.height, g);
      Resources.boldFont.drawString(g, this.name, this.x + 5, this.y + 4, 0);
      Resources.font.drawString(g, this.text, this.x + 5, this.y + 6 + Resources.boldFont.getGlyphHeight(), 0);
   }

   public void paint(Graphics g) {
      this.draw(g, false);
   }

   public void paintNormal(Graphics g) {
      this.draw(g, false);
   }

   public void paintSelected(Graphics g) {
      this.draw(g, true);
   }
}
