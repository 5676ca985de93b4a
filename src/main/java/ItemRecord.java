/**
 * Plain public data holder that adds an id, icon id, level and experience bounds, money, quality
 * and weight to PlayerInfo.
 */
public final class ItemRecord extends PlayerInfo {

    public int id;
    public int iconId;
    public int level;
    public int experience;
    public int levelStartExperience;
    public int nextLevelExperience;
    public long money;
    public int quality;
    public int weight;
}
