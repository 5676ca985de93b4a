/*
 * Handlers: the stand-in game server's answers, one per request the vFarm client sends (see StandInServer).
 * Each reply is built from the request and the World, in the field order the client reads.
 */
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class Handlers {

    private final World world;
    private final StandInServer.Session session;
    private DataInputStream in;
    private StringBuilder line;

    Handlers(World world, StandInServer.Session session) {
        this.world = world;
        this.session = session;
    }

    private World.Player me() {
        return session.player;
    }

    private void send(StandInServer.Reply r) {
        session.send(r);
    }

    private int b() throws IOException {
        int v = in.readByte();
        line.append('/').append(v);
        return v;
    }

    private int s() throws IOException {
        int v = in.readShort();
        line.append(' ').append(v);
        return v;
    }

    private int i() throws IOException {
        int v = in.readInt();
        line.append(' ').append(v);
        return v;
    }

    private String u() throws IOException {
        String v = in.readUTF();
        line.append(" \"").append(v).append('"');
        return v;
    }

    void handle(DataBuffer request) throws IOException {
        in = request.getInputStream();
        line = new StringBuilder().append(request.type);
        try {
            synchronized (world) {
                dispatch(request.type);
            }
        } finally {
            session.server.log(line.toString());
        }
    }

    private void dispatch(int type) throws IOException {
        switch (type) {
            case -36:
                b(); b(); u(); u();
                send(new StandInServer.Reply(-36).b(1));
                break;
            case 1:
                login(u(), u(), u());
                break;
            case 35:
                register(u(), u());
                break;
            case 5: {
                int to = i();
                String text = u();
                World.Player friend = world.byId(to);
                if (friend != null) {
                    send(new StandInServer.Reply(5).i(to).u("Đã nhận: " + text).u(friend.name));
                }
                break;
            }
            case 38: {
                int code = s();
                byte[] png = blankPng(24, 24);
                send(new StandInServer.Reply(38).s(code).s(png.length).bytes(png));
                break;
            }
            case 39: {
                StandInServer.Reply r = new StandInServer.Reply(39);
                for (World.Kind k : world.avatars.values()) {
                    if (!me().avatars.contains(k.id)) r.s(k.id).u(k.name).i(k.price);
                }
                send(r);
                break;
            }
            case 43: {
                int id = s();
                World.Kind k = world.avatars.get(id);
                if (k == null || me().money < k.price) {
                    send(new StandInServer.Reply(10).u("Bạn không đủ tiền"));
                } else {
                    me().money -= k.price;
                    me().avatars.add(id);
                    send(new StandInServer.Reply(43).s(id));
                    send(figures(new StandInServer.Reply(98).b(16), me()));
                }
                break;
            }
            case 44:
                send(new StandInServer.Reply(44)
                        .b(0).u("Nạp 15.000 đồng qua tin nhắn").u("VFARM NAP").u("8769")
                        .b(1).b(1).u("Thẻ cào điện thoại").u("").u(""));
                break;
            case 71: {
                int id = b();
                u();
                if (in.available() > 0) u();
                // billing stand-in: every card top-up answers unpaid
                send(new StandInServer.Reply(71).b(id).u("Nạp thẻ không thành công: thẻ không hợp lệ."));
                break;
            }
            case 72: {
                int action = b();
                if (action == 2) send(new StandInServer.Reply(72).b(2).u("1900123456"));
                if (action == 4) send(new StandInServer.Reply(72).b(4).u("Choi vFarm cung minh nhe!"));
                break;
            }
            case 73:
                b();
                send(new StandInServer.Reply(73).b(1).u("VFARM MK ?").u("8769"));
                break;
            case 61: {
                int zone = b();
                send(new StandInServer.Reply(61).b(zone));
                break;
            }
            case 94:
                miniGame(b());
                break;
            case 96:
                image(b(), b());
                break;
            case 97:
                barn(b());
                break;
            case 98:
                social(b());
                break;
            case 99:
                Farm.handle(this, world, me(), b());
                break;
            case 100: {
                i();
                String old = u();
                String fresh = u();
                if (!old.equals(me().password)) {
                    send(new StandInServer.Reply(100).u("Mật khẩu cũ không đúng."));
                } else {
                    me().password = fresh;
                    send(new StandInServer.Reply(100).u("Đổi mật khẩu thành công."));
                }
                break;
            }
            case 101:
                u();
                break;
            case 102:
                if (b() == 1) {
                    StandInServer.Reply r = new StandInServer.Reply(102).b(1).s(me().avatars.size());
                    for (int id : me().avatars) r.i(id);
                    send(r);
                } else {
                    me().avatar = i();
                    send(new StandInServer.Reply(102).b(2).u("Đã đổi avatar."));
                }
                break;
            default:
                while (in.available() > 0) b();
        }
    }

    private void login(String name, String password, String version) {
        World.Player p = world.players.get(name);
        if (p == null) {
            send(new StandInServer.Reply(4).u("Tài khoản không tồn tại."));
        } else if (!p.password.equals(password)) {
            send(new StandInServer.Reply(4).u("Sai mật khẩu."));
        } else if (!p.activated) {
            activation();
        } else {
            session.player = p;
            send(figures(new StandInServer.Reply(3), p));
        }
    }

    /** The player's id, level, exp, next level's exp, money and avatar: the login reply 3 and the stats push 98/16. */
    private static StandInServer.Reply figures(StandInServer.Reply r, World.Player p) {
        return r.i(p.id).i(p.level).i(p.exp).i(p.maxExp).l(p.money).i(p.avatar);
    }

    private void register(String name, String password) {
        if (world.players.containsKey(name)) {
            send(new StandInServer.Reply(35).u("").z(false).u("").u(""));
        } else {
            // the account waits for its activation SMS (billing): MicroEmulator never sends it, so it stays inactive
            world.register(name, password).activated = false;
            activation();
        }
    }

    /** 35: the activation SMS's number, then its body's prefix and suffix (the client adds the name). */
    private void activation() {
        send(new StandInServer.Reply(35).u("8769").z(true).u("VFARM").u(" DK"));
    }

    private void miniGame(int kind) throws IOException {
        if (kind == 2) {
            int key = b();
            int game = b();
            if (game == 1) {
                byte[] eggs = {1, 0, 2, 1, 0, 1, 2, 0, 1, 1};
                send(new StandInServer.Reply(94).b(3).b(key).b(1).i(world.eggSeconds).i(eggs.length).bytes(eggs));
            } else {
                send(new StandInServer.Reply(94).b(3).b(key).b(2).i(3).i(100).i(3)
                        .b(1).b(10).b(50).b(2).b(20).b(100).b(3).b(5).b(20));
            }
        } else if (kind == 4) {
            int key = b();
            int game = b();
            int score = i();
            if (game == 1) {
                int n = i();
                for (int k = 0; k < n; k++) b();
            }
            int money = game == 1 ? score * 10 : 50 * (score + 1);
            me().money += money;
            me().exp += 5;
            send(new StandInServer.Reply(94).b(5).b(key).b(game).i(money).i(5).i(0).i(0)
                    .u("Bạn nhận được " + money + " xu và 5 kinh nghiệm."));
        }
    }

    private void image(int group, int sub) throws IOException {
        int id = i();
        byte[] png = blankPng(group == 10 ? 40 : 20, group == 10 ? 40 : 20);
        send(new StandInServer.Reply(96).b(group).b(sub).i(id).i(png.length).bytes(png));
    }

    static byte[] blankPng(int w, int h) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB), "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- 97: the barn ----

    private World.Player barnOwner;

    private void barn(int sub) throws IOException {
        World.Player p = me();
        switch (sub) {
            case 0:
                barnOwner = p;
                sendBarn(p);
                break;
            case 11: {
                World.Player owner = world.byId(i());
                if (owner != null) {
                    barnOwner = owner;
                    sendBarn(owner);
                }
                break;
            }
            case 13: {
                StandInServer.Reply r = new StandInServer.Reply(97).b(13).b(world.diseases.length - 1);
                for (int k = 1; k < world.diseases.length; k++) r.b(k).u(world.diseases[k]).i(world.diseaseCost[k]).i(k);
                send(r);
                break;
            }
            case 5: {
                int list = b();
                StandInServer.Reply r = new StandInServer.Reply(97).b(5).b(list);
                List<World.Kind> kinds = new ArrayList<World.Kind>();
                if (list == 1) kinds.addAll(world.species.values());
                else if (world.feeds.containsKey(list - 1)) kinds.add(world.feeds.get(list - 1));
                r.b(kinds.size());
                for (World.Kind k : kinds) {
                    r.i(k.id).u(k.name).i(k.price).b(list).i(k.level);
                    if (list == 1) r.u("Bán được " + k.sellPrice + " xu").l(3600000L).l(86400000L).l(7200000L).i(k.sellPrice);
                    if (list == 3) r.u("Chữa bệnh cho vật nuôi");
                }
                send(r);
                break;
            }
            case 2: {
                World.Kind k = world.species.get(i());
                if (k == null || p.money < k.price) {
                    send(new StandInServer.Reply(97).b(2).i(0).u("Bạn không đủ tiền."));
                    break;
                }
                World.Animal a = world.animal(k.id, p.animals.size() % 2, 0, 0);
                p.animals.add(a);
                p.money -= k.price;
                StandInServer.Reply r = new StandInServer.Reply(97).b(2).i(a.id).i(a.species).b(a.pen).u(a.title).u("")
                        .i(a.products).i(k.price).i(a.price);
                animalTail(r, a);
                send(r);
                break;
            }
            case 14: {
                int id = i();
                int qty = i();
                World.Kind k = world.feeds.get(id);
                int cost = k == null ? 0 : k.price * qty;
                boolean ok = k != null && qty > 0 && p.money >= cost;
                if (ok) {
                    p.money -= cost;
                    if (id == 1) p.food += qty;
                }
                send(new StandInServer.Reply(97).b(14).i(id).b(0).i(ok ? 1 : 0).i(ok ? cost : 0));
                break;
            }
            case 3: {
                int got = 0;
                for (World.Animal a : p.animals) {
                    if (a.products > 0) {
                        Integer have = p.warehouse.get(1000 + a.species);
                        p.warehouse.put(1000 + a.species, (have == null ? 0 : have) + a.products);
                        got += a.products;
                        a.products = 0;
                    }
                }
                if (got > 0) send(new StandInServer.Reply(97).b(3).z(true));
                else send(new StandInServer.Reply(97).b(3).z(false).u("Không có gì để thu hoạch."));
                break;
            }
            case 4: {
                World.Animal a = animal(p, i());
                if (a == null) break;
                int earned = 0;
                if (p.food > 0) {
                    p.food--;
                    a.energy = Math.min(100, a.energy + 30);
                    earned = 2;
                    p.exp += earned;
                }
                send(new StandInServer.Reply(97).b(4).i(a.id).b(a.health).b(a.energy).b(a.resistance).i(earned));
                break;
            }
            case 7: {
                World.Animal a = animal(p, i());
                if (a == null) break;
                int spent = world.diseaseCost[a.disease];
                a.disease = 0;
                a.health = 90;
                p.money -= spent;
                p.exp += 3;
                send(new StandInServer.Reply(97).b(7).i(a.id).b(a.health).b(a.resistance).i(spent).b(0).u("").b(0).i(3));
                break;
            }
            case 9: {
                World.Animal a = animal(p, i());
                int item = b();
                if (a == null || Handlers.count(p.bag, item) == 0) break;
                take(p.bag, item, 1);
                a.health = Math.min(100, a.health + 20);
                a.energy = Math.min(100, a.energy + 20);
                StandInServer.Reply r = new StandInServer.Reply(97).b(8).i(a.id).i(a.species).b(a.pen).u(a.title).u("")
                        .i(a.products).i(a.price);
                animalTail(r, a);
                send(r);
                break;
            }
            case 10: {
                World.Animal a = animal(p, i());
                if (a == null) {
                    send(new StandInServer.Reply(97).b(10).i(0).u("Không tìm thấy con thú này."));
                    break;
                }
                p.animals.remove(a);
                p.money += a.price;
                send(new StandInServer.Reply(97).b(10).i(a.id).i(a.price).i(0));
                send(figures(new StandInServer.Reply(98).b(16), p));
                break;
            }
            default:
                while (in.available() > 0) b();
        }
    }

    private World.Animal animal(World.Player p, int id) {
        for (World.Animal a : p.animals) if (a.id == id) return a;
        return null;
    }

    private void sendBarn(World.Player owner) {
        StandInServer.Reply r = new StandInServer.Reply(97).b(0).i(owner.id).u(owner.name).i(owner.levelExp)
                .i(owner.level).i(owner.exp).i(owner.maxExp).l(owner.money).b(owner.animals.size());
        for (World.Animal a : owner.animals) {
            r.i(a.id).i(a.species).b(a.pen).u(a.title).u("").i(a.products).i(a.price);
            animalTail(r, a);
        }
        send(r);
    }

    /** The part of an animal record after its sell price. */
    private static void animalTail(StandInServer.Reply r, World.Animal a) {
        r.b(a.health).b(a.resistance).b(a.energy).b(0).u(a.name).b(0).b(a.disease).u("").b(0)
                .l(a.age).l(0).l(a.maxAge).l(a.harvestEvery).l(0);
    }

    // ---- 98: friends, bag, warehouse, help ----

    private void social(int sub) throws IOException {
        World.Player p = me();
        switch (sub) {
            case 1: {
                List<World.Player> list = new ArrayList<World.Player>();
                for (World.Player q : world.players.values()) {
                    if (q != p && !p.friends.contains(q.id)) list.add(q);
                }
                friendList(new StandInServer.Reply(98).b(1), list);
                break;
            }
            case 2: {
                StandInServer.Reply r = new StandInServer.Reply(98).b(2).i(world.help.length);
                for (String h : world.help) r.u(h);
                send(r);
                break;
            }
            case 3:
                friends(b());
                break;
            case 5: {
                World.Player q = world.byId(i());
                if (q != null) send(new StandInServer.Reply(98).b(5).i(q.id).u(q.name).i(q.thefts).i(q.kindness).i(q.level * 10));
                break;
            }
            case 15:
                bag(b());
                break;
            case 17: {
                int crop = i();
                int qty = i();
                int made = Math.min(qty, count(p.warehouse, crop));
                take(p.warehouse, crop, made);
                p.food += made;
                send(new StandInServer.Reply(98).b(17).i(crop).i(made).i(p.food));
                break;
            }
            case 18:
                store(b());
                break;
            default:
                while (in.available() > 0) b();
        }
    }

    private void friendList(StandInServer.Reply r, List<World.Player> list) {
        r.i(list.size());
        for (World.Player q : list) r.i(q.id).u(q.name).l(q.money).i(q.level).i(q.avatar).z(true);
        send(r);
    }

    private void friends(int sub) throws IOException {
        World.Player p = me();
        switch (sub) {
            case 82:
            case 92: {
                List<World.Player> list = new ArrayList<World.Player>();
                for (int id : p.friends) list.add(world.byId(id));
                friendList(new StandInServer.Reply(98).b(3).b(sub), list);
                break;
            }
            case 93: {
                List<World.Player> list = new ArrayList<World.Player>(world.players.values());
                java.util.Collections.sort(list, (x, y) -> y.level - x.level);
                friendList(new StandInServer.Reply(98).b(3).b(93), list);
                break;
            }
            case 90: {
                StandInServer.Reply r = new StandInServer.Reply(98).b(3).b(90).i(p.friendRequests.size());
                for (int id : p.friendRequests) r.i(id).u(world.byId(id).name).i(0);
                send(r);
                break;
            }
            case 85: {
                StandInServer.Reply r = new StandInServer.Reply(98).b(3).b(85).b(p.notices.size());
                for (Object[] n : p.notices) r.u((String) n[0]).i((Integer) n[1]).u((String) n[2]).b((Integer) n[3]);
                send(r);
                break;
            }
            case 86:
            case 87: {
                World.Player q = sub == 86 ? world.players.get(u()) : world.byId(i());
                if (q == null || q == p) {
                    send(new StandInServer.Reply(98).b(3).b(sub).z(false).u("Không tìm thấy người chơi này."));
                } else {
                    if (!q.friendRequests.contains(p.id)) q.friendRequests.add(p.id);
                    send(new StandInServer.Reply(98).b(3).b(sub).z(true).u("Đã gửi lời mời làm hàng xóm tới " + q.name + "."));
                }
                break;
            }
            case 81: {
                int n = i();
                for (int k = 0; k < n; k++) p.friendRequests.remove(Integer.valueOf(i()));
                p.notices.clear();
                break;
            }
            case 83: {
                Integer id = i();
                p.friends.remove(id);
                World.Player q = world.byId(id);
                if (q != null) q.friends.remove(Integer.valueOf(p.id));
                break;
            }
            case 84:
            case 88:
            case 89: {
                Integer id = i();
                p.friendRequests.remove(id);
                World.Player q = world.byId(id);
                if (sub == 89 && q != null && !p.friends.contains(id)) {
                    p.friends.add(id);
                    q.friends.add(p.id);
                }
                break;
            }
            default:
                while (in.available() > 0) b();
        }
    }

    private void bag(int sub) throws IOException {
        World.Player p = me();
        if (sub == 120) {
            b();
            b();
            StandInServer.Reply r = new StandInServer.Reply(98).b(15).b(120).i(p.bag.size());
            for (Map.Entry<Integer, Integer> e : p.bag.entrySet()) {
                World.Kind k = world.items.get(e.getKey());
                r.i(k.id).u(k.name).b(k.kind).i(e.getValue());
            }
            send(r);
        } else if (sub == 91) {
            int item = i();
            int n = i();
            List<World.Player> to = new ArrayList<World.Player>();
            for (int k = 0; k < n; k++) to.add(world.byId(i()));
            if (count(p.bag, item) < n) {
                send(new StandInServer.Reply(98).b(15).b(91).u("Số lượng không đủ để tặng."));
                return;
            }
            take(p.bag, item, n);
            StringBuilder names = new StringBuilder();
            for (World.Player q : to) {
                if (q == null) continue;
                q.bag.put(item, count(q.bag, item) + 1);
                q.notices.add(new Object[]{p.name, p.id, "đã tặng bạn một món quà", 3});
                names.append(names.length() == 0 ? "" : ", ").append(q.name);
            }
            send(new StandInServer.Reply(98).b(15).b(91).u("Đã tặng quà cho " + names + "."));
        }
    }

    private void store(int sub) throws IOException {
        World.Player p = me();
        switch (sub) {
            case 120: {
                StandInServer.Reply r = new StandInServer.Reply(98).b(18).b(120).i(p.storeCapacity).i(0)
                        .i(p.storeLevel).i(upgradePrice(p)).i(p.warehouse.size());
                for (Map.Entry<Integer, Integer> e : p.warehouse.entrySet()) {
                    World.Kind k = world.produce(e.getKey());
                    r.i(k.id).u(k.name).i(e.getValue()).i(k.sellPrice);
                }
                send(r);
                break;
            }
            case 90: {
                int cost = upgradePrice(p);
                if (p.money < cost) {
                    send(new StandInServer.Reply(98).b(18).b(90).i(0).u("Bạn không đủ tiền để nâng cấp kho."));
                } else {
                    p.money -= cost;
                    p.storeLevel++;
                    p.storeCapacity += 50;
                    send(new StandInServer.Reply(98).b(18).b(90).i(cost).i(p.storeCapacity)
                            .u("Nâng cấp kho thành công, sức chứa " + p.storeCapacity + "."));
                }
                break;
            }
            case 92: {
                int earned = 0;
                for (Map.Entry<Integer, Integer> e : p.warehouse.entrySet()) {
                    earned += world.produce(e.getKey()).sellPrice * e.getValue();
                }
                p.warehouse.clear();
                p.money += earned;
                send(new StandInServer.Reply(98).b(18).b(92).i(earned));
                break;
            }
            case 93: {
                int crop = i();
                int qty = Math.min(i(), count(p.warehouse, crop));
                int earned = world.produce(crop).sellPrice * qty;
                take(p.warehouse, crop, qty);
                p.money += earned;
                send(new StandInServer.Reply(98).b(18).b(93).i(earned).i(crop).i(qty));
                break;
            }
            default:
                while (in.available() > 0) b();
        }
    }

    private static int upgradePrice(World.Player p) {
        return 1000 * p.storeLevel;
    }

    static int count(Map<Integer, Integer> stock, int id) {
        Integer n = stock.get(id);
        return n == null ? 0 : n;
    }

    static void take(Map<Integer, Integer> stock, int id, int n) {
        int left = count(stock, id) - n;
        if (left > 0) stock.put(id, left);
        else stock.remove(id);
    }

    // used by Farm
    World.Player viewed;

    DataInputStream input() {
        return in;
    }

    int readByte() throws IOException {
        return b();
    }

    int readInt() throws IOException {
        return i();
    }

    void reply(StandInServer.Reply r) {
        send(r);
    }
}
