/*
 * Plain mutable record holding an item's title, image, short code and price.
 */
import javax.microedition.lcdui.Image;

public final class ItemInfo {
    public String title;
    public Image picture;
    public short code;
    public int price;
}
