/*
 * PACKET 99 (crop farm) REPLIES, server -> client. Read by FarmScene.handlePacket(DataBuffer)
 * (PacketHandler case 99). b = writeByte, i = writeInt, l = writeLong, U = writeUTF.
 * Every reply starts with the group byte and (except 99/0) the sub byte of its request.
 *
 * FARM (used by 99/0 and 99/1/96):
 *   i ownerId, U ownerName, i iconId, i expStart (-> levelStartExperience), i level (-> level), i exp (-> experience),
 *   i nextExp (-> nextLevelExperience), l money (-> money), b n, n x PLOT
 * PLOT:
 *   i id, i cropId (0 = empty), U cropName ("" when empty), b stage, i secondsLeft, i yield, b flags
 *   stage: 0 empty, 1 seed, 2 sprout, 3 growing, 4 ripe (can be harvested / stolen), 5 withered
 *   secondsLeft: seconds until ripe (0 when empty, ripe or withered)
 *   yield: units still on the plot (what a harvest gives)
 *   flags: 1 = dry (needs water), 2 = weeds, 4 = bugs, 8 = the viewer already stole here
 * RESULT:
 *   b ok (1 done, 0 refused), U message ("" = none; shown in a message box when not empty),
 *   l money, i exp, i level  -- the REQUESTING player's new values (always sent, also when refused)
 *
 * request                              reply
 * 99/0                 own farm        b 0, FARM                        (ownerId = the player's own id)
 * 99/1/96 i friendId   visit           b 1, b 96, b ok, ok=1: FARM  ok=0: U message
 * 99/2/sub ...         plot action     b 2, b sub, RESULT, b n, n x PLOT   (the changed plots, replaced by id;
 *                                      n = 0 when refused)
 *      sub 85 i plotId, i seedId   plant a seed from the bag (bag entry loadMode 1 or 2)
 *      sub 84 i plotId, i itemId   use a bag item on the plot (bag entry loadMode 3, e.g. fertiliser)
 *      sub 86 (no args)            harvest every ripe plot of the own farm
 *      sub 87 i plotId water, 88 weed, 89 kill bugs, 90 harvest (own farm), 91 steal (friend's farm),
 *      sub 93 i plotId clear the plot (dig up the crop; asked for confirmation first)
 *      The sub is the one of the farm being viewed (own farm after 99/0, the friend's after 99/1/96).
 * 99/3/121..123 b 0,b 100   seed-shop page 0..2 (ItemTableCache category 0..2)
 *                                      b 3, b sub, b n, n x SHOPITEM
 *      SHOPITEM: b kind, i id, U name, i price, i requiredLevel, then
 *        kind 1 (seed) / 2 (tree seed, regrows): b harvestCount, i yield, i growSeconds, i regrowSeconds (0 = no regrow),
 *                                                i sellPrice, i basePrice (> 0)
 *        kind 3 (other item):                    U description
 *      kind becomes ImageSprite.loadMode (1,2 -> Crop, 3 -> DescribedItem); price -> imageType and price.
 * 99/3/94 i id, i qty   buy           b 3, b 94, RESULT
 *
 * Bag (98/15/120, existing reply) entries on the farm: loadMode byte 1/2 = seed (planted with 99/2/85),
 * 3 = item used on a plot (99/2/84). After a purchase, a plant or an item use the client drops its bag cache
 * (InventoryScreen.bagLoaded = false), so the next plant fetches the bag again.
 *
 * Tools (FarmScene.mode): 0 plant (bag), 1 water (87), 2 weed (88), 3 bugs (89), 4 harvest (90), 5 clear (93, confirm),
 * 6 steal (91). Tool bar: own farm (ItemRegistry.ready = true) ownToolOrder {0,1,2,3,4,5}; friend's farm friendToolOrder
 * {1,2,3,6}. The harvest tool on an unripe plot of the own farm -> dialog "Thu hoạch tất cả các ô đã chín?" ->
 * ShowHomeCommand2 -> 99/2/86.
 */
import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FarmScene extends Component {

    private static FarmScene instance;

    // tool-bar position -> mode id: own farm (ItemRegistry.ready) and a friend's farm
    public static int[] ownToolOrder = {0, 1, 2, 3, 4, 5};
    public static int[] friendToolOrder = {1, 2, 3, 6};
    // mode id -> 99/2 sub-command (mode 0 plants with 85/84)
    private static final int[] toolSubs = {85, 87, 88, 89, 90, 93, 91};
    private static final String[] toolNames = {"Gieo h\u1ea1t", "T\u01b0\u1edbi n\u01b0\u1edbc", "Nh\u1ed5 c\u1ecf",
            "B\u1eaft s\u00e2u", "Thu ho\u1ea1ch", "D\u1ecdn \u0111\u1ea5t", "H\u00e1i tr\u1ed9m"};
    private static final String[] stageNames = {"\u0110\u1ea5t tr\u1ed1ng", "H\u1ea1t gi\u1ed1ng", "N\u1ea3y m\u1ea7m",
            "\u0110ang l\u1edbn", "\u0110\u00e3 ch\u00edn", "\u0110\u00e3 h\u00e9o"};
    private static final int[] stageColors = {0x7a5230, 0xc8a060, 0x80e060, 0x30a030, 0xffc020, 0x806040};

    // 0 tool bar (tool select), 1 tool mode, 2 plant mode
    private int state;
    public boolean farmLoaded = true;
    // owner of the farm being visited (null on the own farm)
    public ItemRecord visitedOwner;
    // the seed or item chosen from the bag for planting
    public ImageSprite plantItem;
    public int mode;
    public int menuIndex;
    public NamedAction toolApplyCommand;
    public NamedAction toolCancelCommand;
    public int cursor;

    private Image backgroundImage;
    private Image plotImage;
    private Image cropImage;
    private Image toolImage;

    private NamedAction menuOwn;
    private NamedAction menuFriend;
    private NamedAction selectOption;
    private NamedAction applyOption;
    private NamedAction cancelOption;
    private NamedAction exitOption;
    private NamedAction returnOption;

    private boolean effectActive;
    private int effectIndex;
    private int effectProgress;
    private long effectStart;

    private static final int columns = 4;
    private static final int top = 40;

    public static FarmScene getInstance() {
        if (instance == null) {
            instance = new FarmScene();
        }
        return instance;
    }

    private FarmScene() {
    }

    public final void loadImages() {
        try {
            backgroundImage = Resources.loadImage("/farm/field.dat");
            plotImage = Resources.loadImage("/farm/plot.dat");
            cropImage = Resources.loadImage("/farm/crops.dat");
            toolImage = Resources.loadImage("/farm/tools.dat");
        } catch (Exception e) {
        }
    }

    public final void createCommands() {
        menuOwn = new OpenShopCommand2(this, "Menu");
        menuFriend = new ReturnToScreenCommand(this, "Menu");
        selectOption = new SelectModeAction(this, "Ch\u1ecdn");
        applyOption = new RefreshListAction(this, "Ch\u1ecdn");
        cancelOption = new OpenAction(this, "Th\u00f4i");
        exitOption = new ConfirmExitAction(this, "Tho\u00e1t");
        returnOption = new ReturnFarmCommand(this, "Tr\u1edf v\u1ec1");
    }

    private boolean isOwnFarm() {
        return ItemRegistry.getInstance().ready;
    }

    public final void enterMainView() {
        cursor = 0;
        menuIndex = 0;
        pos = 0;
        targetPos = 0;
        effectActive = false;
        enterToolSelect();
    }

    public final void enterToolSelect() {
        state = 0;
        toolApplyCommand = null;
        toolCancelCommand = null;
        int count = isOwnFarm() ? ownToolOrder.length : friendToolOrder.length;
        if (menuIndex >= count) {
            menuIndex = 0;
        }
        leftCommand = isOwnFarm() ? menuOwn : menuFriend;
        fireCommand = selectOption;
        rightCommand = isOwnFarm() ? exitOption : returnOption;
    }

    public final void setupPlantMode() {
        mode = 0;
        state = 2;
        fireCommand = applyOption;
        rightCommand = cancelOption;
    }

    public final void reset() {
        enterMainView();
    }

    static NamedAction getApplyOption(FarmScene scene) {
        return scene.applyOption;
    }

    static NamedAction getCancelOption(FarmScene scene) {
        return scene.cancelOption;
    }

    // applies the current tool to the plot under the cursor
    static void handleTap(FarmScene scene) {
        Plot plot = ItemRegistry.getInstance().getItem(scene.cursor);
        if (plot == null || scene.effectActive) {
            return;
        }
        ServerRequests requests = ServerRequests.getInstance();
        switch (scene.mode) {
            case 0:
                if (scene.plantItem == null) {
                    return;
                }
                if (scene.plantItem.loadMode == 3) {
                    requests.sendUseItemOnPlot(plot.id, scene.plantItem.imageId);
                } else {
                    requests.sendPlantSeed(plot.id, scene.plantItem.imageId);
                }
                InventoryScreen.bagLoaded = false;
                break;
            case 4:
                if (plot.stage != 4) {
                    Dialog dialog = new Dialog(0, "Thu ho\u1ea1ch t\u1ea5t c\u1ea3 c\u00e1c \u00f4 \u0111\u00e3 ch\u00edn?", false);
                    dialog.fireCommand = new ShowHomeCommand2(scene, "Thu ho\u1ea1ch", dialog);
                    UiManager.getInstance().showDialog(dialog);
                    return;
                }
                requests.sendPlotAction(plot.id, toolSubs[4]);
                break;
            case 5:
                UiManager.getInstance().showConfirm("D\u1ecdn s\u1ea1ch \u00f4 \u0111\u1ea5t n\u00e0y?",
                        new ConfirmUseAction(scene, plot, scene.cursor));
                return;
            default:
                requests.sendPlotAction(plot.id, toolSubs[scene.mode]);
                break;
        }
        startEffectAt(scene, scene.cursor);
    }

    static void startEffectAt(FarmScene scene, int index) {
        scene.effectActive = true;
        scene.effectProgress = 0;
        scene.effectStart = System.currentTimeMillis();
        scene.effectIndex = index;
    }

    // opens the seed shop (page 0)
    static void openSeedShop() {
        ShopScreen shop = ShopScreen.getInstance();
        if (ItemTableCache.isFlagSet(0)) {
            shop.setSelectedIndex((byte) 0);
            shop.setItems(ItemTableCache.getItems(0));
            UiManager.getInstance().pushScreen(shop);
            return;
        }
        shop.awaitingItems = true;
        UiManager.getInstance().showDialog(shop.getWaitDialog());
        ServerRequests.getInstance().sendShopPageRequest(0);
    }

    static void buildMainMenu(FarmScene scene) {
        NamedAction[] menu = new NamedAction[7];
        menu[0] = new ChatOpenCommand2(scene, "B\u1ea3n th\u00e2n-Tin nh\u1eafn");
        menu[1] = new LogoutCommand2(scene, "C\u1eeda h\u00e0ng");
        menu[2] = new StartGameAction(scene, "Nh\u00e0 kho");
        menu[3] = new ShowHelpCommand(null, "B\u1ea1n b\u00e8..");
        menu[4] = new QuitAction(scene, "Top ng\u01b0\u1eddi ch\u01a1i");
        menu[5] = new LogoutAction(scene, "N\u1ea1p ti\u1ec1n");
        menu[6] = new RefreshCardsAction(scene, "Ch\u1ee9c n\u0103ng kh\u00e1c..");
        UiManager.getInstance().showMenuDefault(menu);
    }

    static void buildFriendMenu(FarmScene scene) {
        NamedAction[] menu = new NamedAction[6];
        menu[0] = new ExitCommand3(scene, "B\u1ea3n th\u00e2n-Tin nh\u1eafn");
        menu[1] = new OpenPanelCommand(scene, "Chat");
        menu[2] = new GiftMenuItem(scene, "T\u1eb7ng qu\u00e0");
        menu[3] = new ChatRefreshCommand(null, "B\u1ea1n b\u00e8..");
        menu[4] = new QuitAction(scene, "Top ng\u01b0\u1eddi ch\u01a1i");
        menu[5] = new RefreshCardsAction(scene, "Ch\u1ee9c n\u0103ng kh\u00e1c..");
        UiManager.getInstance().showMenuDefault(menu);
    }

    // leaves the farm for the zone map (counterpart of BarnScreen.leaveBarn)
    static void leaveFarm(FarmScene scene) {
        ItemTableCache.clearFlags(false);
        InventoryScreen.getInstance().clear();
        ItemRegistry.getInstance().items.removeAllElements();
        scene.visitedOwner = null;
        scene.plantItem = null;
        System.gc();
        UiManager.getInstance().setScreen(new FarmMenuScreen());
    }

    // ---------------------------------------------------------------- packet 99

    public static void handlePacket(DataBuffer buffer) {
        try {
            int group = buffer.getInputStream().readByte();
            switch (group) {
                case 0:
                    readFarm(buffer, true);
                    break;
                case 1: {
                    buffer.getInputStream().readByte();
                    if (buffer.getInputStream().readByte() == 1) {
                        readFarm(buffer, false);
                    } else {
                        String message = buffer.getInputStream().readUTF();
                        UiManager.getInstance().dismissDialog(LoginScreen.loadingPopup);
                        UiManager.getInstance().dismissPendingDialog();
                        UiManager.getInstance().showMessage(message);
                    }
                    break;
                }
                case 2: {
                    int sub = buffer.getInputStream().readByte() & 0xff;
                    boolean ok = readResult(buffer);
                    int count = buffer.getInputStream().readByte();
                    for (int i = 0; i < count; i++) {
                        updatePlot(readPlot(buffer));
                    }
                    if (ok && (sub == 84 || sub == 85)) {
                        InventoryScreen.bagLoaded = false;
                    }
                    break;
                }
                case 3: {
                    int sub = buffer.getInputStream().readByte() & 0xff;
                    if (sub == 94) {
                        if (readResult(buffer)) {
                            InventoryScreen.bagLoaded = false;
                        }
                    } else {
                        readShopPage(buffer, sub - 121);
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (IOException e) {
        }
    }

    // FARM: header and plots of the own farm (99/0) or of a visited farm (99/1/96)
    private static void readFarm(DataBuffer buffer, boolean own) throws IOException {
        FarmScene scene = getInstance();
        scene.farmLoaded = false;
        int ownerId = buffer.getInputStream().readInt();
        if (ownerId == EventDispatcher.currentPlayer.id) {
            own = true;
        }
        ItemRecord record;
        if (own) {
            record = EventDispatcher.currentPlayer;
            if (record == null) {
                record = new ItemRecord();
            }
            scene.visitedOwner = null;
        } else {
            record = new ItemRecord();
            scene.visitedOwner = record;
        }
        record.id = ownerId;
        record.name = buffer.getInputStream().readUTF();
        record.iconId = buffer.getInputStream().readInt();
        record.levelStartExperience = buffer.getInputStream().readInt();
        record.level = buffer.getInputStream().readInt();
        record.experience = buffer.getInputStream().readInt();
        record.nextLevelExperience = buffer.getInputStream().readInt();
        record.money = buffer.getInputStream().readLong();
        ItemRegistry registry = ItemRegistry.getInstance();
        registry.ready = own;
        registry.items.removeAllElements();
        int count = buffer.getInputStream().readByte();
        for (int i = 0; i < count; i++) {
            registry.addItem(readPlot(buffer));
        }
        UiManager.getInstance().dismissDialog(LoginScreen.loadingPopup);
        UiManager.getInstance().dismissPendingDialog();
        UiManager.getInstance().setScreen(scene);
        UiManager.getInstance().startWipe();
        scene.farmLoaded = true;
    }

    private static Plot readPlot(DataBuffer buffer) throws IOException {
        Plot plot = new Plot();
        plot.id = buffer.getInputStream().readInt();
        plot.cropId = buffer.getInputStream().readInt();
        plot.cropName = buffer.getInputStream().readUTF();
        plot.stage = buffer.getInputStream().readByte();
        plot.secondsLeft = buffer.getInputStream().readInt();
        plot.yield = buffer.getInputStream().readInt();
        plot.flags = buffer.getInputStream().readByte();
        return plot;
    }

    private static void updatePlot(Plot plot) {
        ItemRegistry registry = ItemRegistry.getInstance();
        for (int i = 0; i < registry.items.size(); i++) {
            if (registry.getItem(i).id == plot.id) {
                registry.items.setElementAt(plot, i);
                return;
            }
        }
    }

    // RESULT: b ok, U message, l money, i exp, i level (the requesting player's)
    private static boolean readResult(DataBuffer buffer) throws IOException {
        boolean ok = buffer.getInputStream().readByte() == 1;
        String message = buffer.getInputStream().readUTF();
        long money = buffer.getInputStream().readLong();
        int exp = buffer.getInputStream().readInt();
        int level = buffer.getInputStream().readInt();
        UiManager.getInstance().dismissPendingDialog();
        ItemRecord me = EventDispatcher.currentPlayer;
        UiManager.getInstance().showPoints(exp - me.experience, money - me.money);
        me.money = money;
        me.experience = exp;
        me.level = level;
        if (message.length() > 0) {
            UiManager.getInstance().showMessage(message);
        }
        return ok;
    }

    // seed-shop page (ItemTableCache category 0..2)
    private static void readShopPage(DataBuffer buffer, int category) throws IOException {
        int count = buffer.getInputStream().readByte() & 0xff;
        ItemTableCache.allocateItems(category, count);
        for (int i = 0; i < count; i++) {
            int kind = buffer.getInputStream().readByte();
            ImageSprite item;
            Crop crop = null;
            DescribedItem described = null;
            if (kind == 3) {
                item = described = new DescribedItem();
            } else {
                item = crop = new Crop();
            }
            item.loadMode = kind;
            item.imageId = buffer.getInputStream().readInt();
            item.imageName = buffer.getInputStream().readUTF();
            item.imageType = buffer.getInputStream().readInt();
            item.price = item.imageType;
            item.requiredLevel = buffer.getInputStream().readInt();
            if (crop != null) {
                crop.harvestCount = buffer.getInputStream().readByte();
                crop.yield = buffer.getInputStream().readInt();
                int grow = buffer.getInputStream().readInt();
                byte[] parts = SoundToggleAction.toTimeParts(grow);
                crop.growHours = parts[0];
                crop.growMinutes = parts[1];
                crop.growDays = parts[3];
                crop.regrowTime = buffer.getInputStream().readInt();
                parts = SoundToggleAction.toTimeParts(crop.regrowTime);
                crop.regrowHours = parts[0];
                crop.regrowMinutes = parts[1];
                crop.regrowDays = parts[3];
                crop.sellPrice = buffer.getInputStream().readInt();
                crop.basePrice = buffer.getInputStream().readInt();
                if (crop.basePrice == 0) {
                    crop.basePrice = 1;
                }
            } else {
                described.description = buffer.getInputStream().readUTF();
            }
            item.loadImage();
            ItemTableCache.setItem(category, i, item);
        }
        ItemTableCache.setFlag(category, true);
        ShopScreen shop = ShopScreen.getInstance();
        shop.awaitingItems = false;
        UiManager.getInstance().dismissDialog(shop.getWaitDialog());
        shop.setSelectedIndex((byte) category);
        shop.setItems(ItemTableCache.getItems(category));
        if (!UiManager.isCurrentScreen(shop)) {
            UiManager.getInstance().pushScreen(shop);
        }
    }

    // ---------------------------------------------------------------- view

    private int cellWidth() {
        return (GameCanvas.screenWidth - 8) / columns;
    }

    private int cellHeight() {
        return 40;
    }

    private int plotCount() {
        return ItemRegistry.getInstance().items.size();
    }

    public final void update() {
        if (!farmLoaded) {
            return;
        }
        super.update();
        if (state == 0 && toolApplyCommand != null) {
            // SelectModeAction picked a tool other than planting
            state = 1;
            fireCommand = toolApplyCommand;
            rightCommand = toolCancelCommand;
        }
        if (effectActive) {
            long now = System.currentTimeMillis();
            if (now - effectStart > 1500L) {
                effectActive = false;
            } else {
                effectProgress = (int) ((now - effectStart) * 100L / 1500L);
            }
        }
        // keep the cursor row on screen
        int row = cursor / columns;
        int rowTop = top + row * cellHeight();
        int bottom = GameCanvas.screenHeight - UiManager.barHeight - 60;
        if (rowTop - targetPos + cellHeight() > bottom) {
            targetPos = rowTop + cellHeight() - bottom;
        }
        if (rowTop - targetPos < top) {
            targetPos = rowTop - top;
        }
        if (targetPos < 0) {
            targetPos = 0;
        }
        EffectManager.getInstance().update();
    }

    public final void paint(Graphics g) {
        g.setColor(0x4a8c2a);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        if (backgroundImage != null) {
            g.drawImage(backgroundImage, 0, -pos, 0);
        }
        int w = cellWidth();
        int h = cellHeight();
        if (farmLoaded) {
            int count = plotCount();
            for (int i = 0; i < count; i++) {
                Plot plot = ItemRegistry.getInstance().getItem(i);
                int px = 4 + (i % columns) * w;
                int py = top + (i / columns) * h - pos;
                paintPlot(g, plot, px, py, w, h);
                if (i == cursor) {
                    g.setColor(0xffffff);
                    g.drawRect(px, py, w - 3, h - 3);
                    g.drawRect(px + 1, py + 1, w - 5, h - 5);
                }
                if (effectActive && effectIndex == i) {
                    UiDrawing.drawProgressBar(px + (w >> 1) - 23, py + h - 8, effectProgress, g);
                }
            }
            paintInfo(g);
        }
        ItemRecord owner = visitedOwner != null ? visitedOwner : EventDispatcher.currentPlayer;
        UiDrawing.drawPlayerRow(g, owner, 20, 0);
        if (state == 0) {
            paintToolBar(g);
        }
        EffectManager.getInstance().paint(g);
    }

    private void paintPlot(Graphics g, Plot plot, int px, int py, int w, int h) {
        g.setColor(0x7a5230);
        g.fillRect(px + 1, py + 1, w - 4, h - 4);
        if (plotImage != null) {
            g.drawImage(plotImage, px + 1, py + 1, 0);
        }
        if (plot.cropId != 0 && plot.stage > 0) {
            int size = 6 + plot.stage * 4;
            g.setColor(stageColors[plot.stage]);
            g.fillRect(px + (w - size >> 1), py + (h - size >> 1), size, size);
            if (cropImage != null && cropImage.getWidth() >= plot.stage * 32) {
                g.drawRegion(cropImage, (plot.stage - 1) * 32, 0, 32, Math.min(32, cropImage.getHeight()), 0,
                        px + (w >> 1), py + (h >> 1), 3);
            }
        }
        // needs: dry, weeds, bugs
        int mx = px + 3;
        if ((plot.flags & 1) != 0) {
            g.setColor(0x3080ff);
            g.fillRect(mx, py + 3, 5, 5);
            mx += 7;
        }
        if ((plot.flags & 2) != 0) {
            g.setColor(0x105010);
            g.fillRect(mx, py + 3, 5, 5);
            mx += 7;
        }
        if ((plot.flags & 4) != 0) {
            g.setColor(0);
            g.fillRect(mx, py + 3, 5, 5);
        }
    }

    // name, stage and time of the plot under the cursor, and the current tool
    private void paintInfo(Graphics g) {
        Plot plot = ItemRegistry.getInstance().getItem(cursor);
        String text;
        if (plot == null) {
            text = "";
        } else if (plot.cropId == 0 || plot.stage == 0) {
            text = stageNames[0];
        } else {
            text = plot.cropName + ": " + stageNames[plot.stage];
            if (plot.stage == 4) {
                text = text + " (" + plot.yield + ")";
            } else if (plot.secondsLeft > 0 && plot.stage < 4) {
                text = text + " " + SoundToggleAction.formatDuration(plot.secondsLeft);
            }
        }
        if (state == 0) {
            int[] order = isOwnFarm() ? ownToolOrder : friendToolOrder;
            text = toolNames[order[menuIndex]] + " - " + text;
        } else if (state == 1) {
            text = toolNames[mode] + " - " + text;
        } else if (state == 2 && plantItem != null) {
            text = plantItem.imageName + " - " + text;
        }
        int lineHeight = Resources.smallFont.getLineHeight();
        int y = GameCanvas.screenHeight - UiManager.barHeight - (state == 0 ? 40 : 4) - lineHeight;
        g.setColor(0xffffff);
        g.fillRect(0, y - 2, GameCanvas.screenWidth, lineHeight + 4);
        Resources.smallFont.drawString(g, text, 4, y, 0);
    }

    private void paintToolBar(Graphics g) {
        int[] order = isOwnFarm() ? ownToolOrder : friendToolOrder;
        int y = GameCanvas.screenHeight - UiManager.barHeight - 36;
        g.setColor(0x583825);
        g.fillRect(0, y - 2, GameCanvas.screenWidth, 36);
        int x = GameCanvas.screenWidth - order.length * 36 >> 1;
        for (int i = 0; i < order.length; i++) {
            int tool = order[i];
            if (i == menuIndex) {
                g.setColor(0xffd59e);
                g.fillRect(x, y, 36, 32);
            }
            g.setColor(0xffffff);
            g.drawRect(x + 1, y + 1, 33, 29);
            if (toolImage != null && toolImage.getHeight() >= (tool + 1) * 32 && toolImage.getWidth() >= 72) {
                g.drawRegion(toolImage, i == menuIndex ? 36 : 0, tool * 32, 36, 32, 0, x, y, 0);
            } else {
                Resources.smallFont.drawString(g, Integer.toString(tool + 1), x + 14, y + 8, 0);
            }
            x += 36;
        }
    }

    public final boolean handleKey(int keyCode) {
        int count = plotCount();
        switch (keyCode) {
            case -1:
                if (state == 0) {
                    cursor--;
                } else {
                    cursor -= columns;
                }
                break;
            case -2:
                if (state == 0) {
                    cursor++;
                } else {
                    cursor += columns;
                }
                break;
            case -3:
                if (state == 0) {
                    int tools = isOwnFarm() ? ownToolOrder.length : friendToolOrder.length;
                    menuIndex = (menuIndex + tools - 1) % tools;
                } else {
                    cursor--;
                }
                break;
            case -4:
                if (state == 0) {
                    int tools = isOwnFarm() ? ownToolOrder.length : friendToolOrder.length;
                    menuIndex = (menuIndex + 1) % tools;
                } else {
                    cursor++;
                }
                break;
            default:
                return true;
        }
        if (cursor >= count) {
            cursor = count - 1;
        }
        if (cursor < 0) {
            cursor = 0;
        }
        return true;
    }
}
