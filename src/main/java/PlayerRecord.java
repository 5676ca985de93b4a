/**
 * ImageSprite subclass holding only public fields for price, age, timing, product, health, mood,
 * disease, species and pen values, with no behaviour.
 */
public final class PlayerRecord extends ImageSprite {
   public int id;
   public int cost;
   public long maxAge;
   public long harvestInterval;
   public int sellPrice;
   public int products;
   public byte health;
   public byte resistance;
   public byte energy;
   public String need;
   public String diseaseName;
   public byte mood;
   public long age;
   public int species;
   public byte pen;
   public byte disease;
}
