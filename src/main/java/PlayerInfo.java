public class PlayerInfo {

    public int level;
    public String name;
    public int hp;
    public int maxHp;
    public int mp;
    public int maxMp;
    public boolean online;
    public long lastSeen;
}
