public final class ItemRecord extends PlayerInfo {

    public int slotIndex;
    public int sellPrice;
    public int sellCount;
    public int unitsPerPack;
    public long expiresAt;
    public int quality;
    public int weight;
}
