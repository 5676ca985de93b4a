/**
 * A seed-shop entry (loadMode 1/2) or a warehouse entry (98/18/120). Fields read by ShopScreen and WarehouseScreen.
 */
public final class Crop extends ImageSprite {

    public int count;
    public int harvestCount;
    public int yield;
    public int growDays;
    public int growHours;
    public int growMinutes;
    public int regrowTime;
    public int regrowDays;
    public int regrowHours;
    public int regrowMinutes;
    public int sellPrice;
    public int basePrice = 1;
}
