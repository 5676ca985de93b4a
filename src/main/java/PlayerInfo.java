/**
 * Plain data holder for a player's id, name, level, experience progress, max MP, online flag and
 * money.
 */
public class PlayerInfo {

    public int playerId;
    public String name;
    public int playerLevel;
    public int playerExperience;
    public int playerNextLevelExperience;
    public int maxMp;
    public boolean online;
    public long playerMoney;
}
