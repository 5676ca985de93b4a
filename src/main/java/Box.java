/**
 * Plain rectangle with public position, size and a selected flag. Its key, focus and blur hooks do
 * nothing, it reports itself unfocusable, and every key is left unhandled.
 */
public class Box {
   public int posX;
   public int posY;
   public int width;
   public int height;
   public boolean selected = false;
   private boolean hidden = false;

   public Box() {
   }

   public Box(int posX, int posY, int width, int height) {
      this.posX = posX;
      this.posY = posY;
      this.width = width;
      this.height = height;
   }

   public boolean onKey(int key) {
      return false;
   }

   public void onFocus() {
   }

   public void onBlur() {
   }

   public boolean isFocusable() {
      return false;
   }
}
