public final class ItemRecord extends PlayerInfo {

    public int id;
    public int iconId;
    public int slotIndex;
    public int sellPrice;
    public int sellCount;
    public int unitsPerPack;
    public long expiresAt;
    public int quality;
    public int weight;
}
