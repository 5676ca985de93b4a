/*
 * Farm: the stand-in game server's packet-99 (crop farm) answers, in the layout written at the top of the
 * client's FarmScene.java (see StandInServer). Crops do not grow by time here; tools change the plots at once.
 */
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class Farm {

    private Farm() {
    }

    static void handle(Handlers h, World world, World.Player me, int group) throws IOException {
        switch (group) {
            case 0:
                h.viewed = me;
                h.reply(farm(new StandInServer.Reply(99).b(0), world, me));
                break;
            case 1: {
                int sub = h.readByte();
                World.Player owner = world.byId(h.readInt());
                StandInServer.Reply r = new StandInServer.Reply(99).b(1).b(sub);
                if (owner == null) {
                    h.reply(r.b(0).u("Không tìm thấy nông trại này."));
                } else {
                    h.viewed = owner;
                    h.reply(farm(r.b(1), world, owner));
                }
                break;
            }
            case 2:
                plotAction(h, world, me, h.readByte());
                break;
            case 3: {
                int sub = h.readByte();
                if (sub == 94) {
                    World.Kind k = world.items.get(h.readInt());
                    int qty = h.readInt();
                    StandInServer.Reply r = new StandInServer.Reply(99).b(3).b(94);
                    if (k == null || qty <= 0) {
                        h.reply(result(r, me, false, "Không có món hàng này."));
                    } else if (me.money < (long) k.price * qty || me.level < k.level) {
                        h.reply(result(r, me, false, "Bạn không đủ tiền hoặc chưa đạt đến cấp độ cần thiết."));
                    } else {
                        me.money -= (long) k.price * qty;
                        me.bag.put(k.id, Handlers.count(me.bag, k.id) + qty);
                        h.reply(result(r, me, true, "Đã mua " + qty + " " + k.name + "."));
                    }
                } else {
                    h.readByte();
                    h.readByte();
                    int page = sub - 121;
                    List<World.Kind> kinds = new ArrayList<World.Kind>();
                    for (World.Kind k : world.items.values()) {
                        if (page == 0 ? k.kind == 1 : page == 1 ? k.kind == 2 : k.kind == 3) kinds.add(k);
                    }
                    StandInServer.Reply r = new StandInServer.Reply(99).b(3).b(sub).b(kinds.size());
                    for (World.Kind k : kinds) {
                        r.b(k.kind).i(k.id).u(k.name).i(k.price).i(k.level);
                        if (k.kind == 3) r.u(k.name + ": dùng cho ô đất của bạn.");
                        else r.b(k.kind == 2 ? 3 : 1).i(6).i(3600).i(k.kind == 2 ? 1800 : 0).i(k.sellPrice).i(Math.max(1, k.sellPrice - 2));
                    }
                    h.reply(r);
                }
                break;
            }
            default:
                while (h.input().available() > 0) h.readByte();
        }
    }

    private static void plotAction(Handlers h, World world, World.Player me, int sub) throws IOException {
        World.Player owner = h.viewed == null ? me : h.viewed;
        List<World.Plot> changed = new ArrayList<World.Plot>();
        String refused = null;
        String done = "";
        if (sub == 86) {
            int got = 0;
            for (World.Plot p : me.plots) {
                if (p.stage == 4) {
                    got += harvest(me, p);
                    changed.add(p);
                }
            }
            if (got == 0) refused = "Không có gì để thu hoạch.";
            else done = "Thu hoạch được " + got + " nông sản.";
        } else {
            World.Plot p = plot(owner, h.readInt());
            int arg = sub == 84 || sub == 85 ? h.readInt() : 0;
            if (p == null) {
                refused = "Không có ô đất này.";
            } else if (sub == 85) {
                World.Kind seed = world.seeds.get(arg);
                if (p.stage != 0) refused = "Ô đất này đã có cây.";
                else if (seed == null || Handlers.count(me.bag, arg) == 0) refused = "Bạn không có hạt giống này.";
                else {
                    Handlers.take(me.bag, arg, 1);
                    p.seed = arg;
                    p.stage = 1;
                    p.secondsLeft = 3600;
                    p.yield = 6;
                    me.exp += 1;
                    done = "Đã gieo " + seed.name + ".";
                }
            } else if (sub == 84) {
                if (Handlers.count(me.bag, arg) == 0) refused = "Bạn không có món này.";
                else if (p.stage == 0 || p.stage >= 4) refused = "Không thể dùng lên ô đất này.";
                else {
                    Handlers.take(me.bag, arg, 1);
                    p.stage = Math.min(4, p.stage + 1);
                    p.secondsLeft = p.stage == 4 ? 0 : p.secondsLeft / 2;
                }
            } else if (sub == 87 || sub == 88 || sub == 89) {
                int flag = sub == 87 ? 1 : sub == 88 ? 2 : 4;
                if ((p.flags & flag) == 0) refused = "Ô đất này không cần làm việc này.";
                else {
                    p.flags &= ~flag;
                    me.exp += 1;
                    if (owner != me) me.kindness++;
                }
            } else if (sub == 90) {
                if (p.stage != 4 || owner != me) refused = "Cây chưa thể thu hoạch.";
                else done = "Thu hoạch được " + harvest(me, p) + " nông sản.";
            } else if (sub == 91) {
                if (p.stage != 4 || owner == me || p.yield <= 1) refused = "Không lấy được gì.";
                else {
                    p.yield--;
                    me.thefts++;
                    me.warehouse.put(p.seed, Handlers.count(me.warehouse, p.seed) + 1);
                    done = "Bạn lấy được 1 nông sản.";
                }
            } else if (sub == 93) {
                if (p.stage == 0) refused = "Ô đất này đang trống.";
                else {
                    p.seed = 0;
                    p.stage = 0;
                    p.secondsLeft = 0;
                    p.flags = 0;
                    p.yield = 0;
                }
            } else {
                refused = "Không làm được việc này.";
            }
            if (p != null && refused == null) changed.add(p);
        }
        StandInServer.Reply r = result(new StandInServer.Reply(99).b(2).b(sub), me, refused == null,
                refused == null ? done : refused);
        r.b(changed.size());
        for (World.Plot p : changed) plot(r, world, p);
        h.reply(r);
    }

    private static int harvest(World.Player me, World.Plot p) {
        int got = p.yield;
        me.warehouse.put(p.seed, Handlers.count(me.warehouse, p.seed) + got);
        me.exp += 2;
        p.seed = 0;
        p.stage = 0;
        p.yield = 0;
        p.flags = 0;
        return got;
    }

    private static World.Plot plot(World.Player owner, int id) {
        for (World.Plot p : owner.plots) if (p.id == id) return p;
        return null;
    }

    private static StandInServer.Reply result(StandInServer.Reply r, World.Player me, boolean ok, String message) {
        return r.b(ok ? 1 : 0).u(message).l(me.money).i(me.exp).i(me.level);
    }

    private static StandInServer.Reply farm(StandInServer.Reply r, World world, World.Player owner) {
        r.i(owner.id).u(owner.name).i(owner.avatar).i(owner.levelExp).i(owner.level).i(owner.exp).i(owner.maxExp)
                .l(owner.money).b(owner.plots.length);
        for (World.Plot p : owner.plots) plot(r, world, p);
        return r;
    }

    private static void plot(StandInServer.Reply r, World world, World.Plot p) {
        World.Kind seed = p.seed == 0 ? null : world.seeds.get(p.seed);
        r.i(p.id).i(p.seed).u(seed == null ? "" : seed.name).b(p.stage).i(p.secondsLeft).i(p.yield).b(p.flags);
    }
}
