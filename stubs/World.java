/*
 * World: the stand-in game server's small in-memory world (see StandInServer). Not the real game's rules.
 */
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class World {

    static final int FRIEND_ID = 102;

    /** A catalogue entry: seed, bag item, produce, animal species, food or medicine. */
    static final class Kind {
        final int id;
        final String name;
        final int price;
        final int level;
        final int sellPrice;
        int kind = 3;   // shop and bag kind: 1 seed, 2 tree seed, 3 other item

        Kind(int id, String name, int price, int level, int sellPrice) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.level = level;
            this.sellPrice = sellPrice;
        }
    }

    static final class Animal {
        int id;
        int species;
        int pen;
        String title;
        int products;
        int price;
        int health = 80;
        int resistance = 60;
        int energy = 50;
        int disease;
        long age = 3600;
        long maxAge = 86400;
        long harvestEvery = 7200;
        String name = "";
    }

    static final class Plot {
        int id;
        int seed;     // 0 = empty
        int stage;    // 0 empty, 1 seed, 2 sprout, 3 growing, 4 ripe, 5 withered (FarmScene's layout)
        int secondsLeft;
        int flags;    // 1 dry, 2 weeds, 4 bugs
        int yield;
    }

    static final class Player {
        int id;
        String name;
        String password;
        boolean activated = true;
        int level = 5;
        int exp = 120;
        int levelExp = 100;
        int maxExp = 300;
        long money = 5000;
        int avatar = 1;
        /** player info (98/5): thefts on friends' farms, and help given there */
        int thefts;
        int kindness;
        final List<Integer> friends = new ArrayList<Integer>();
        final List<Integer> friendRequests = new ArrayList<Integer>();
        /** inbox (98/3/85): name, id, message, action 1-4 */
        final List<Object[]> notices = new ArrayList<Object[]>();
        final Map<Integer, Integer> bag = new LinkedHashMap<Integer, Integer>();
        final Map<Integer, Integer> warehouse = new LinkedHashMap<Integer, Integer>();
        int storeCapacity = 100;
        int storeLevel = 1;
        int food = 10;
        final List<Integer> avatars = new ArrayList<Integer>();
        final List<Animal> animals = new ArrayList<Animal>();
        final Plot[] plots = new Plot[12];
    }

    final Map<String, Player> players = new LinkedHashMap<String, Player>();
    final Map<Integer, Kind> seeds = new LinkedHashMap<Integer, Kind>();
    final Map<Integer, Kind> items = new LinkedHashMap<Integer, Kind>();
    final Map<Integer, Kind> species = new LinkedHashMap<Integer, Kind>();
    final Map<Integer, Kind> feeds = new LinkedHashMap<Integer, Kind>();
    final Map<Integer, Kind> avatars = new LinkedHashMap<Integer, Kind>();
    final String[] diseases = {"", "Cảm cúm", "Tiêu chảy"};
    final int[] diseaseCost = {0, 50, 80};
    final String[] help = {
        "Khu trồng trọt: chọn ô đất, gieo hạt, tưới nước, bắt sâu, nhổ cỏ và thu hoạch.",
        "Khu chăn nuôi: cho ăn, chữa bệnh, thu hoạch sản phẩm và bán con thú.",
        "Nhà kho: bán nông sản hoặc làm thức ăn cho vật nuôi."
    };
    private int nextId = 200;
    int nextAnimalId = 1000;
    int eggSeconds = 30;   // length of the chicken-egg game (tests shorten it)

    World() {
        seed(new Kind(1, "Cà rốt", 20, 1, 8));
        seed(new Kind(2, "Bắp cải", 35, 2, 14));
        seed(new Kind(3, "Cà chua", 60, 4, 25));
        seed(new Kind(4, "Dưa hấu", 150, 10, 60));
        seed(new Kind(5, "Cây táo", 300, 3, 40)).kind = 2;
        items.put(50, new Kind(50, "Phân bón", 30, 1, 0));
        items.put(51, new Kind(51, "Bình tưới", 10, 1, 0));
        species.put(10, new Kind(10, "Gà", 100, 1, 60));
        species.put(20, new Kind(20, "Bò", 600, 3, 400));
        species.put(30, new Kind(30, "Heo", 900, 12, 700));
        feeds.put(1, new Kind(1, "Thức ăn thường", 5, 1, 0));
        feeds.put(2, new Kind(2, "Thuốc", 40, 1, 0));
        avatars.put(1, new Kind(1, "Nông dân", 0, 1, 0));
        avatars.put(2, new Kind(2, "Cô gái", 300, 1, 0));
        avatars.put(3, new Kind(3, "Cao bồi", 800, 1, 0));
        avatars.put(4, new Kind(4, "Vua", 50000, 1, 0));

        Player demo = add("nongdan", "123456", 101);
        Player friend = add("banbe", "123456", FRIEND_ID);
        Player neighbour = add("hangxom", "123456", 103);
        Player farmer = add("caothu", "123456", 104);
        friend.level = 12;
        friend.money = 42000;
        farmer.level = 20;
        farmer.money = 99000;
        for (Player p : players.values()) {
            for (Player q : players.values()) {
                if (p != q && q != farmer) p.friends.add(q.id);
            }
        }
        demo.friends.remove(Integer.valueOf(neighbour.id));
        neighbour.friends.remove(Integer.valueOf(demo.id));
        demo.friendRequests.add(farmer.id);
        demo.notices.add(new Object[]{"banbe", FRIEND_ID, "đã tưới nước giúp bạn", 1});
        demo.notices.add(new Object[]{"banbe", FRIEND_ID, "đã tặng bạn một món quà", 3});
        demo.notices.add(new Object[]{"hangxom", 103, "muốn làm hàng xóm của bạn", 4});
    }

    private Kind seed(Kind k) {
        k.kind = 1;
        seeds.put(k.id, k);
        items.put(k.id, k);
        return k;
    }

    Player add(String name, String password, int id) {
        Player p = new Player();
        p.id = id;
        p.name = name;
        p.password = password;
        p.avatars.add(1);
        p.bag.put(1, 5);
        p.bag.put(2, 3);
        p.bag.put(50, 2);
        p.warehouse.put(1, 12);
        p.warehouse.put(3, 4);
        for (int i = 0; i < p.plots.length; i++) {
            Plot plot = new Plot();
            plot.id = i + 1;
            p.plots[i] = plot;
        }
        p.plots[0].seed = 2;
        p.plots[0].stage = 4;
        p.plots[0].yield = 6;
        p.plots[1].seed = 1;
        p.plots[1].stage = 3;
        p.plots[1].secondsLeft = 1800;
        p.plots[1].flags = 7;
        p.animals.add(animal(10, 0, 3, 0));
        p.animals.add(animal(20, 1, 0, 1));
        players.put(name, p);
        return p;
    }

    Animal animal(int speciesId, int pen, int products, int disease) {
        Kind k = species.get(speciesId);
        Animal a = new Animal();
        a.id = nextAnimalId++;
        a.species = speciesId;
        a.pen = pen;
        a.title = k.name;
        a.price = k.sellPrice;
        a.products = products;
        a.disease = disease;
        if (disease != 0) a.health = 40;
        return a;
    }

    synchronized Player register(String name, String password) {
        return add(name, password, nextId++);
    }

    synchronized Player byId(int id) {
        for (Player p : players.values()) if (p.id == id) return p;
        return null;
    }

    Kind produce(int id) {
        Kind k = seeds.get(id);
        if (k != null) return k;
        if (id >= 1000) {
            Kind s = species.get(id - 1000);
            if (s != null) return new Kind(id, "Sản phẩm " + s.name.toLowerCase(), 0, 1, 30);
        }
        return new Kind(id, "Nông sản " + id, 0, 1, 10);
    }
}
