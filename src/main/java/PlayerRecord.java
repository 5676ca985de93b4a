public final class PlayerRecord extends ImageSprite {
   public int id;
   public int cost;
   public long lastSeen;
   public long totalGifts;
   public int level;
   public int rank;
   public byte status;
   public byte flags;
   public byte visibility;
   public String name;
   public String avatarUrl;
   public byte mood;
   public long score;
   public int age;
   public byte gender;
   public byte region;
}
