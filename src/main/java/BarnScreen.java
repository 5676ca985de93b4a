import java.io.IOException;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BarnScreen extends Component implements StateListener {

    private static BarnScreen instance;
    private int mode;
    private Image backgroundImage;
    private Image fenceImage;
    private Image[] choiceIcons = new Image[4]; // 0-3
    private Image okImage;
    private Image healthyImage;
    private Image sickImage;
    public static Image toolbarImage;
    public static Image panelImage;
    public static Image statusImage;
    private Vector animals;
    private Vector items;
    private ImageUtil sunSprite;
    private byte[] drawOrder;
    private int mapWidth;
    private int mapHeight;
    public int[] offsetX = new int[2];
    public int[] offsetY = new int[2];
    public int[] rangeX = new int[2];
    public int[] rangeY = new int[2];
    public int selectedIndex = 0;
    private Random random;
    private NamedAction mainMenu;
    private int targetScrollX;
    public int scrollX;
    private int scrollVelX;
    private int scrollDeltaX;
    private String[] speechLines;
    public boolean isOwnFarm = true;
    int selectedChoice = 0;
    private NamedAction cancelOption;
    private NamedAction selectOption;
    private NamedAction backOption;
    private NamedAction harvestOption;
    private NamedAction exitOption;
    private NamedAction returnOption;
    public boolean visible3 = true;
    boolean highlightActive = false;
    private int highlightProgress = 0;
    private int highlightIndex;
    private long highlightStartTime;
    public Dialog waitDialog2 = null;
    public boolean waiting = false;

    public static BarnScreen getInstance() {
        if (instance == null) {
            instance = new BarnScreen();
        }
        return instance;
    }

    private BarnScreen() {
        mode = 0;
        choiceIcons[0] = Resources.choiceIcon0;
        choiceIcons[1] = Resources.choiceIcon1;
        choiceIcons[2] = Resources.choiceIcon2;
        choiceIcons[3] = Resources.choiceIcon3;
        ActionHandler actions = new ActionHandler(this);
        RefreshListCallback refreshCallback = new RefreshListCallback(this);
        EventDispatcher.registerAction(refreshCallback, 1);
        EventDispatcher.registerAction(refreshCallback, 0);
        EventDispatcher.registerAction(actions, 2);
        random = new Random(System.currentTimeMillis());

        try {
            backgroundImage = Resources.loadImage("/barn/barn.dat");
            fenceImage = Resources.loadImage("/barn/fence.dat");
            okImage = Resources.loadImage("/barn/14.dat");
            healthyImage = Resources.loadImage("/barn/12.dat");
            sickImage = Resources.loadImage("/barn/13.dat");
            Image sunImage = Resources.loadImage("/barn/camera.dat");
            toolbarImage = Resources.loadImage("/barn/3.dat");
            panelImage = Resources.loadImage("/barn/2.dat");
            statusImage = Resources.loadImage("/barn/1.dat");
            sunSprite = new ImageUtil(sunImage);
            sunSprite.x = GameCanvas.screenWidth - 1 - sunImage.getWidth();
            sunSprite.y = 0;
            sunSprite.setAnimation(0L, 300L);
        } catch (IOException e) {}

        scrollX = 0;
        pos = 0;
        mapWidth = backgroundImage.getWidth();
        mapHeight = backgroundImage.getHeight();
        offsetX[0] = 16;
        offsetY[0] = 102;
        rangeX[0] = 150;
        rangeY[0] = 183;
        offsetX[1] = 228;
        offsetY[1] = 147;
        rangeX[1] = 92;
        rangeY[1] = 112;
    }

    public final void reset() {
        mainMenu = new ReturnCommand2(this, "Menu");
        exitOption = new ExitCommand(this, "Tho\u00e1t");
        selectOption = new OpenSettingsCommand(this, "Ch\u1ecdn");
        cancelOption = new ReturnHomeCommand(this, "Th\u00f4i");
        harvestOption = new MenuSelectCommand(this, "Ch\u1ecdn");
        backOption = new ReturnMenuCommand(this, "Th\u00f4i");
        returnOption = new BackCommand(this, "Tr\u1edf v\u1ec1");
        leftCommand = mainMenu;

        if (!EventDispatcher.listeners.contains(this)) {
            EventDispatcher.listeners.addElement(this);
        }

        pos = 0;
        scrollX = 0;
        selectedIndex = 0;
        selectedIndex = nextAnimalIndex();
        if (selectedIndex != -1) {
            updateSpeech(selectedIndex);
            setMode(0);
            centerOn(selectedIndex);
        } else {
            setMode(1);
        }

        visible3 = true;
        selectedChoice = 0;
    }

    public final int nextAnimalIndex() {
        if (animals != null && !animals.isEmpty()) {
            int result = selectedIndex;
            int count = animals.size();
            for (int i = 1; i < count + 1; i++) {
            WalkingSprite s;
                if ((s = (WalkingSprite)animals.elementAt((selectedIndex + i) % count)) != null && !s.floating) {
                    result = (selectedIndex + i) % count;
                    break;
                }
            }
            return result;
        } else return -1;
    }

    private int previousAnimalIndex() {
        if (animals != null && !animals.isEmpty()) {
            int result = selectedIndex;
            int count = animals.size();
            for (int i = 1; i < count + 1; i++) {
                int j;
                if ((j = (selectedIndex - i) % count) < 0) {
                    j += count;
                }
                WalkingSprite s;
                if ((s = (WalkingSprite)animals.elementAt(j)) != null && !s.floating) {
                    result = j;
                    break;
                }
            }
            return result;
        } else return -1;
    }

    public final boolean handleKey(int keyCode) {
        switch (mode) {
        case 0:
            if (keyCode == -1) {
                selectedIndex = nextAnimalIndex();
            } else if (keyCode == -2) {
                // thú trước
                int i;
                if ((i = selectedIndex - 1) < 0) animals.size();
                selectedIndex = previousAnimalIndex();
            } else if (keyCode == -3) {
                // thú trước
                int i;
                if ((i = selectedIndex - 1) < 0) animals.size();
                selectedIndex = previousAnimalIndex();
            } else if (keyCode == -4) {
                // thú sau
                selectedIndex = nextAnimalIndex();
            } else {
            BarnScreen b;
                switch (keyCode) {
                case 48: // '0'
                    if ((b = this).mode == 0) b.setMode(1);
                    else
                    if (b.mode == 1) b.setMode(0);
                    break;
                case 49: // '1'
                    setMode(3);
                    break;
                case 50: // '2'
                    (b = this).feedAnimals();
                    break;
                case 51: // '3'
                    (b = this).giveMedicine();
                    break;
                case 52: // '4'
                    (b = this).sellSelected();
                    break;
                case 53: // '5'
                    (b = this).harvestItems();
                    break;
                default:
                    break;
                }
            }
            if (selectedIndex == -1) setMode(1);
            else updateSpeech(selectedIndex);
            break;
        case 1:
            if (keyCode == 48) setMode(0);
            break;
        case 2:
            int choices = isOwnFarm ? 4 : 2;
            if (keyCode == -3) {
                selectedChoice--;
                if (selectedChoice < 0) selectedChoice = choices - 1;
            } else if (keyCode == -4) {
                selectedChoice = (selectedChoice + 1) % choices;
            } else if (keyCode == -1) {
                // thú sau
                selectedIndex = nextAnimalIndex();
            } else if (keyCode == -2) {
                // thú trước
                int i;
                if ((i = selectedIndex - 1) < 0) animals.size();
                selectedIndex = previousAnimalIndex();
            }
            updateSpeech(selectedIndex);
            break;
        default:
            break;
        }
        return true;
    }

    public final void paint(Graphics g) {
        // vẽ nền
        g.drawImage(backgroundImage, -scrollX, -pos, 0);
        switch (mode) {
        case 0:
        case 2:
            // vẽ các sản phẩm chờ thu hoạch
            if (visible3 && items != null) {
            int len = items.size();
                for (int i = 0; i < len; i++) {
                ItemSprite item;
                    if ((item = (ItemSprite)items.elementAt(i)).shown) item.paintItem(g);
                }
            }

            // vẽ thú
            if (visible3 && animals != null) {
                sortDrawOrder();
                int len = animals.size();
                for (int i = 0; i < len; i++) {
                    if (drawOrder[i] == selectedIndex) {
                    WalkingSprite s;
                        // vẽ thú đang được chọn
                        (s = (WalkingSprite)animals.elementAt(drawOrder[i])).paintWithLabels(speechLines, g);
                        if (!s.floating) {
                            drawAnimal(s, g);
                            // vẽ số thứ tự của thú
                            Resources.numberFont.drawString(g, 
                            Integer.toString(drawOrder[i] + 1), 
                            s.x + 8 - scrollX, s.y - s.height - 11 - pos, 0);
                        }
                        // vẽ thanh scan
                        if (highlightActive && highlightIndex == drawOrder[i]) {
                            UiDrawing.drawProgressBar(s.x - 23 - scrollX, s.y + 2 - pos, highlightProgress, g);
                        }
                    } else {
                    WalkingSprite s;
                        // vẽ thú không được chọn
                        (s = (WalkingSprite)animals.elementAt(drawOrder[i])).paint(g);
                        // vẽ thanh scan
                        if (highlightActive && highlightIndex == drawOrder[i]) {
                            UiDrawing.drawProgressBar(s.x - 23 - scrollX, s.y + 2 - pos, highlightProgress, g);
                        }
                    }
                }
            }
            break;
        case 1:
            // vẽ các sản phẩm chờ thu hoạch
            if (visible3 && items != null) {
            int len = items.size();
                for (int i = 0; i < len; i++) {
                ItemSprite item;
                    if ((item = (ItemSprite)items.elementAt(i)).shown) item.paintItem(g);
                }
            }

            // vẽ thú
            if (visible3 && animals != null) {
                sortDrawOrder();
                int len = animals.size();
                for (int i = 0; i < len; i++) {
                WalkingSprite s;
                    (s = (WalkingSprite)animals.elementAt(drawOrder[i])).paint(g);
                    if (!s.floating) drawAnimal(s, g);
                    // vẽ thanh scan
                    if (highlightActive && highlightIndex == drawOrder[i]) {
                        UiDrawing.drawProgressBar(s.x - 23 - scrollX, s.y + 2 - pos, highlightProgress, g);
                    }
                }
            }
            sunSprite.paint(g);
            break;
        default:
            break;
        }
        // vẽ hàng rào
        g.drawImage(fenceImage, -scrollX + 10, -pos + 273, 0);
        // vẽ banner tên chuồng
        if (isOwnFarm) {
            UiDrawing.drawPlayerRow(g, EventDispatcher.currentScreen, 20, 0);
        } else {
            UiDrawing.drawPlayerRow(g, EventDispatcher.previousScreen, 20, 0);
        }

        switch (mode) {
        case 2:
            BarnScreen b;
            int i;
            g.drawImage(Resources.barBackground, 
            GameCanvas.screenWidth >> 1, GameCanvas.screenHeight - 5 - UiManager.barHeight, 33);
            int startx = GameCanvas.screenWidth - Resources.barBackground.getWidth() >> 1;
            int y = GameCanvas.screenHeight - 5 - UiManager.barHeight - 2;
            int fmin = 0;
            if ((b = this).isOwnFarm) {
                startx += 36;
                for (i = 0; i < 4; i++) {
                    if (i == b.selectedChoice) fmin = 36;
                    else fmin = 0;
                    g.drawRegion(b.choiceIcons[i], fmin, 0, 36, 32, 0, startx, y, 36);
                    startx += 36;
                }
            } else {
                startx += 72;
                for (i = 0; i < 2; i++) {
                    if (i == b.selectedChoice) fmin = 36;
                    else fmin = 0;
                    g.drawRegion(b.choiceIcons[i], fmin, 0, 36, 32, 0, startx, y, 36);
                    startx += 36;
                }
            }
            break;
        case 3:
            if (visible3 && (i = selectedIndex) >= 0 && i <= (b = this).animals.size() - 1) {
            WrappedText textUtil;
                int h = (textUtil = Resources.wrappedText).getLineHeight();
                int dh;
                if (UiManager.landscape || UiManager.smallScreen) {
                    dh = h;
                } else {
                    dh = h + 2;
                }
                int payw = GameCanvas.screenWidth;
                int payh = GameCanvas.screenHeight - UiManager.barHeight;
                if (!UiManager.smallScreen) {
                    payw -= 20;
                    payh -= 20;
                }

                g.translate(GameCanvas.screenWidth - payw >> 1, 
                        GameCanvas.screenHeight - payh - UiManager.barHeight >> 1);
                UiDrawing.drawOutlinedBox(0, 0, payw, payh, g);
                String title = "Th\u00f4ng tin";
                int tx = payw - textUtil.measureWidth(title) >> 1;
                g.setColor(0xffffff);
                UiDrawing.drawRoundBox(tx - 4, 5, textUtil.measureWidth(title) + 8, h + 4, g);
                Resources.titleFont.drawString(g, title, tx, 7, 0);
                y = 7 + (4 + Resources.titleFont.getHeight2());
                WalkingSprite s;
                // vẽ icon lứa thú
                Image img;
                if ((img = Resources.categoryIcon((s = (WalkingSprite)b.animals.elementAt(b.selectedIndex)).stage.age / 10)) != null) {
                    g.drawImage(img, 5, y, 0);
                } else {
                    g.setColor(128, 128, 128);
                    g.fillRect(5, y, 10, 10);
                }
                y += 32;
                PlayerRecord s1;
                textUtil.drawAligned(g, "S\u1ee9c kh\u1ecfe: " + (s1 = s.stage).status + "/100", 5, y, 0);
                int y1 = y + dh;
                textUtil.drawAligned(g, "Kh\u00e1ng b\u1ec7nh: " + s1.flags + "/100", 5, y1, 0);
                int y2 = y1 + dh;
                textUtil.drawAligned(g, "N\u0103ng l\u01b0\u1ee3ng: " + s1.visibility + "/100", 5, y2, 0);
                int y3 = y2 + dh;
                textUtil.drawAligned(g, "Tu\u1ed5i: " + SoundToggleAction.formatDuration(s1.score) + "/" + SoundToggleAction.formatDuration(s1.lastSeen), 5, y3, 0);
                int y4 = y3 + dh;
                textUtil.drawAligned(g, "Gi\u00e1 b\u00e1n: " + 
                TeaCipher.formatNumber((long) s1.level), 5, y4, 0);
                y = y4 + dh;
                if (s1.totalGifts != 0) {
                    textUtil.drawAligned(g, "Thu ho\u1ea1ch: " + SoundToggleAction.formatDuration(s1.totalGifts) + " 1 l\u1ea7n", 5, y, 0);
                    y += dh;
                }
                if (!s1.name.equals("")) {
                    textUtil.drawAligned(g, "Nhu c\u1ea7u: " + s1.name, 5, y, 0);
                    y += dh;
                }
                if (s1.region != 0) {
                    String s2 = "B\u1ec7nh: " + s1.avatarUrl;
                    Resources.bodyFont.drawString(g, s2, 5, y, 0);
                }
            }
            break;
        default:
            break;
        }
        EffectManager.getInstance().paint(g);
    }

    private void drawAnimal(WalkingSprite s, Graphics g) {
        if (s.stage.status < 10 || s.stage.visibility < 10 || s.stage.region > 0) {
            g.drawImage(sickImage, s.x - 6 - scrollX, s.y - s.height - 13 - pos, 0);
        } else if (s.stage.status >= 90) {
            g.drawImage(healthyImage, s.x - 6 - scrollX, s.y - s.height - 13 - pos, 0);
        } else {
            g.drawImage(okImage, s.x - 6 - scrollX, s.y - s.height - 13 - pos, 0);
        }
    }

    // sắp xếp thứ tự vẽ theo toạ độ y để thú phía dưới che thú phía trên
    private void sortDrawOrder() {
        int i, j, len;
        byte swap;
        for (i = 0; i < (len = animals.size()); i++) {
            drawOrder[i] = (byte)i;
        }

        for (i = 0; i < len - 1; i++) {
            for (j = i + 1; j < len; j++) {
            WalkingSprite s = (WalkingSprite)animals.elementAt(drawOrder[i]);
            WalkingSprite s2 = (WalkingSprite)animals.elementAt(drawOrder[j]);
                if (s.y > s2.y) {
                    swap = drawOrder[j];
                    drawOrder[j] = drawOrder[i];
                    drawOrder[i] = swap;
                }
            }
        }
    }

    public final void update() {
        if (!visible3) return;
        super.update();
        long now = System.currentTimeMillis();
        // cập nhật các hiệu ứng
        if (highlightActive) {
            if (now - highlightStartTime > 1500L) {
                highlightActive = false;
            } else {
                highlightProgress = (int)((now - highlightStartTime) * 100L / 1500L);
            }
        }
        if (animals != null) {
            long timeNow = now;
        BarnScreen b;
        int i = 0;
        WalkingSprite s;
            for (; (b = this).animals != null && i < b.animals.size(); i++) {
                if ((s = (WalkingSprite)b.animals.elementAt(i)) != null) {
                    if (s.stage.status == 0 && s.image != null && !s.floating) {
                        s.startFloating();
                    }
                    s.update(timeNow);
                }
                if (s.state == 0) {
                    int direction = 0;
                    int choice = 0;
                    if ((choice = b.random.nextInt(7)) < 4) {
                        direction = choice;
                        WalkingSprite s1 = s;
                    BarnScreen b1 = b;
                        // khoảng cách tới mép chuồng theo hướng đi
                        int distanceToEdge = 0;
                        switch (direction) {
                        case 0:
                            distanceToEdge = s1.y - b1.offsetY[s1.regionIndex];
                            break;
                        case 1:
                            distanceToEdge = s1.x - s1.halfWidth - b1.offsetX[s1.regionIndex];
                            break;
                        case 2:
                            distanceToEdge = b1.offsetY[s1.regionIndex] + b1.rangeY[s1.regionIndex] - s1.y;
                            break;
                        case 3:
                            distanceToEdge = b1.offsetX[s1.regionIndex] + b1.rangeX[s1.regionIndex] - s1.x - s1.halfWidth;
                            break;
                        }

                        if (distanceToEdge != 0) {
                            s.beginMove((byte)choice, (byte)b.random.nextInt(TeaCipher.abs(distanceToEdge)));
                        } else {
                            s.beginMove((byte)choice, (byte)0);
                        }
                    } else if (choice < 5) {
                        s.beginPause();
                    } else {
                        s.beginReturn();
                    }
                }
            }
        }

        // cập nhật các sản phẩm chờ thu hoạch
        if (items != null) {
            boolean allGone = true;
            int len = items.size();
            for (int i = 0; i < len; i++) {
            ItemSprite item;
                if ((item = (ItemSprite)items.elementAt(i)).shown) {
                    allGone = false;
                    item.update(now);
                }
            }
            if (allGone) {
                items.removeAllElements();
            }
        }
        switch (mode) {
        case 0:
            centerOn(selectedIndex);
            break;
        case 1:
            if (GameCanvas.keyHeld[2]) pos -= 6;
            if (GameCanvas.keyHeld[8]) pos += 6;
            if (GameCanvas.keyHeld[4]) scrollX -= 6;
            if (GameCanvas.keyHeld[6]) scrollX += 6;
            if (scrollX < 0) scrollX = 0;
            if (scrollX > mapWidth - GameCanvas.screenWidth) scrollX = mapWidth - GameCanvas.screenWidth;
            if (pos < 0) pos = 0;
            if (pos > mapHeight - GameCanvas.screenHeight) pos = mapHeight - GameCanvas.screenHeight;
        BarnScreen b2;
            (b2 = this).targetScrollX = scrollX;
            b2.targetPos = pos;
            // cập nhật biểu tượng camera
            sunSprite.update(now);
            break;
        case 2:
            centerOn(selectedIndex);
            break;
        default:
            break;
        }
        EffectManager.getInstance().update();
    }

    private void harvestItems() {
        boolean empty = true;
        if (items != null) for (int i = 0; i < items.size(); i++) {
        ItemSprite item;
            if ((item = (ItemSprite)items.elementAt(i)) != null && item.count > 0) {
                empty = false;
                break;
            }
        }
        if (empty) {
            UiManager.getInstance().showMessage("Kh\u00f4ng c\u00f3 g\u00ec \u0111\u1ec3 thu ho\u1ea1ch.");
        } else {
            UiManager.getInstance().showPendingDialog();
            NetworkSender.getInstance().sendLogout();
        }
    }

    private void sellSelected() {
        WalkingSprite s;
        PlayerRecord r;
        String message;
        if ((r = (s = (WalkingSprite)animals.elementAt(selectedIndex)).stage).rank > 0) {
            message = "S\u1ea3n ph\u1ea9m c\u1ee7a con th\u00fa n\u00e0y s\u1ebd m\u1ea5t n\u1ebfu kh\u00f4ng thu ho\u1ea1ch tr\u01b0\u1edbc. B\u1ea1n th\u1ef1c s\u1ef1 mu\u1ed1n b\u00e1n con th\u00fa n\u00e0y v\u1edbi gi\u00e1 " + r.level + "?";
        } else {
            message = "B\u00e1n con th\u00fa n\u00e0y v\u1edbi gi\u00e1 " + r.level + "?";
        }
        UiManager.getInstance().showConfirm(message, new SellConfirmCallback(this, r));
    }

    public final void setMode(int newMode) {
        mode = newMode;
        switch (mode) {
        case 0:
            if (animals == null || animals.isEmpty()) return;
        WalkingSprite s;
            if ((s = (WalkingSprite)animals.elementAt(selectedIndex)).floating || s.removed) {
                selectedIndex = nextAnimalIndex();
            }
            rightCommand = selectOption;
            if (isOwnFarm) {
                middleCommand = exitOption;
                return;
            } else
            middleCommand = returnOption;
            return;
        case 1:
            targetScrollX = mapWidth >> 1;
            targetPos = mapHeight >> 1;
            rightCommand = null;
            if (animals != null && !animals.isEmpty()) {
                middleCommand = cancelOption;
                return;
            } else
            if (isOwnFarm) {
                middleCommand = exitOption;
                return;
            } else
            middleCommand = returnOption;
            return;
        case 2:
            rightCommand = harvestOption;
            middleCommand = backOption;
            return;
        case 3:
            rightCommand = null;
            middleCommand = backOption;
            return;
        }
    }

    // gom sản phẩm chờ thu hoạch của các con thú theo loại
    private void rebuildItems() {
        if (items == null) {
            items = new Vector();
        } else {
            items.removeAllElements();
        }
        if (animals == null || animals.isEmpty()) return;
        Hashtable counts = new Hashtable();
        Vector itemTypes = new Vector();
        Integer key;
        Integer count;
        int len2;
        for (int i = 0; i < (len2 = animals.size()); i++) {
            WalkingSprite s;
            if ((s = (WalkingSprite)animals.elementAt(i)).stage.rank > 0) {
                key = new Integer(s.stage.age);
                if (!itemTypes.contains(key)) {
                    itemTypes.addElement(key);
                }
                if ((count = (Integer)counts.get(key)) == null) {
                    counts.put(key, new Integer(s.stage.rank));
                    continue;
                }
                counts.put(key, new Integer(count.intValue() + s.stage.rank));
            }
        }

        int len3 = itemTypes.size();
        if (items == null) {
            items = new Vector(len3);
        } else {
            items.removeAllElements();
        }
        for (int i = 0; i < len3; i++) {
            key = (Integer)itemTypes.elementAt(i);
            count = (Integer)counts.get(key);
            ItemSprite item;
            (item = new ItemSprite(Resources.itemImage(key), this)).itemId = key;
            item.x = 182 + random.nextInt() % 3;
            item.y = 113 + i * 18 + random.nextInt() % 3;
            item.count = count;
            items.addElement(item);
        }
        System.gc();
    }

    // cuộn mượt tới vị trí đích (số thập phân 4 bit)
    public final void animate() {
          if (pos != targetPos) {
              step = targetPos - pos << 2;
              speed += step;
              pos += speed >> 4;
              speed &= 0xF;
        }
          if (scrollX != targetScrollX) {
              scrollDeltaX = (targetScrollX - scrollX) << 2;
              scrollVelX += scrollDeltaX;
              scrollX += scrollVelX >> 4;
              scrollVelX &= 0xF;
        }
    }

    private void centerOn(int i) {
        if (animals == null) return;
        if (i < animals.size() && i >= 0) {
            WalkingSprite s;
            s = (WalkingSprite)animals.elementAt(i);
            targetScrollX = s.x - GameCanvas.centerX;
            targetPos = s.y - GameCanvas.centerY - 20;
            if (targetScrollX < 0) targetScrollX = 0;
            if (targetPos < 0) targetPos = 0;
            if (targetScrollX > backgroundImage.getWidth() - GameCanvas.screenWidth)
                targetScrollX = backgroundImage.getWidth() - GameCanvas.screenWidth;
            if (targetPos > backgroundImage.getHeight() - GameCanvas.screenHeight)
                targetPos = backgroundImage.getHeight() - GameCanvas.screenHeight;
            return;
        } else {
            targetScrollX = backgroundImage.getWidth() >> 1;
            targetPos = backgroundImage.getHeight() >> 1;
    }
}

    private void updateSpeech(int i) {
        if (i < animals.size() && i >= 0) {
            WalkingSprite s;
            PlayerRecord r;
            if ((r = (s = (WalkingSprite)animals.elementAt(i)).stage).name != null && !r.name.equals("")) {
                speechLines = Resources.wrappedTextNarrow.wrapText2(r.name, 70);
            } else {
            speechLines = null;
        }
        } else {
            speechLines = null;
        }
    }

    public final void setColorRgb(int i, byte r, byte g, byte b) {
        for (int j = 0; j < animals.size(); j++) {
        WalkingSprite s;
            if ((s = (WalkingSprite)animals.elementAt(j)).stage.id == i) {
                s.showStatChange(r, b, g);
                return;
            }
        }
    }

    public final void setLongValue(int type, long seconds) {
        if (type != 0 || seconds != 0L) {
            UiManager.getInstance().showPoints(type, seconds);
        }
        if (seconds != 0L) {
            UiDrawing.startTimer(seconds);
        }
    }

    public final void clearAll() {
        EffectManager.getInstance().reset();
    }

    public final void setValue(int id, int count) {
        if (items == null) {
            items = new Vector();
        }
        for (int i = 0; i < items.size(); i++) {
        ItemSprite item;
            if ((item = (ItemSprite)items.elementAt(i)).itemId == id) {
                item.count += count;
                item.addCount((byte)count);
                return;
            }
        }
        ItemSprite item;
        (item = new ItemSprite(Resources.itemImage(id), this)).itemId = id;
        item.x = 182 + random.nextInt() % 3;
        item.y = 113 + items.size() * 18 + random.nextInt() % 3;
        item.count = count;
        items.addElement(item);
    }

    public final void refresh() {
        int i = 0;
        PlayerRecord r;
        for (; i < EventDispatcher.activeObjects.size(); i++) {
            (r = EventDispatcher.getObjectAt(i)).rank = 0;
        }
        for (i = 0; i < items.size(); i++) {
            ((ItemSprite)items.elementAt(i)).moveTo(242, 95);
        }
    }

    public final void selectIndex(int i) {
        int removeIndex = -1;
        int len = animals.size();
        int j = 0;
        WalkingSprite s;
        for (; j < len; j++) {
            if ((s = (WalkingSprite)animals.elementAt(j)).stage.id == i) {
                if (!s.floating) {
                    s.startFloating();
                }
                removeIndex = j;
                break;
            }
        }

        if (selectedIndex == removeIndex) {
            selectedIndex = nextAnimalIndex();
            if (selectedIndex == -1) setMode(1);
        }
    }

    public final void removeIndex(int i) {
        if (animals == null) return;
        int removeIndex = -1;
        WalkingSprite s;
        for (int j = 0; j < animals.size(); j++) {
            if ((s = (WalkingSprite)animals.elementAt(j)).stage.id == i) {
                animals.removeElement(s);
                removeIndex = j;
                break;
            }
        }
        rebuildItems();
        if (selectedIndex == removeIndex) {
            selectedIndex = nextAnimalIndex();
            if (selectedIndex == -1) setMode(1);
        } else if (removeIndex != -1 && removeIndex < selectedIndex) selectedIndex--;
    }

    private void giveMedicine() {
        if (highlightActive) return;
    WalkingSprite s;
        int animalId = (s = (WalkingSprite)animals.elementAt(selectedIndex)).stage.id;
        byte currentDisease;
        if ((currentDisease = s.stage.region) == 0) {
            UiManager.getInstance().showMessage("Kh\u00f4ng c\u00f3 b\u1ec7nh.");
            return;
        }
        String message;
        message = "Cho u\u1ed1ng thu\u1ed1c?";
        int cost;
        if ((cost = EventDispatcher.lookupValue(currentDisease)) != -1) {
            message = message + " T\u1ed1n " + cost;
        }
        UiManager.getInstance().showConfirm(message, new SelectItemCallback(this, animalId));
    }

    private void feedAnimals() {
        if (highlightActive) return;
        String message = "Cho \u0103n th\u1ee9c \u0103n th\u01b0\u1eddng?";
        UiManager.getInstance().showConfirm(message, new FeedCallback(this));
    }

    public final void commit() {
        speechLines = null;
        InventoryScreen.bagLoaded = false;
    }

    static void openWaitDialog(BarnScreen b) {
    BarnScreen b1;
        if ((b1 = b).waitDialog2 == null) {
            (b1.waitDialog2 = new Dialog(0, "Xin ch\u1edd gi\u00e2y l\u00e1t...", true)).middleCommand = new DialogCloseCommand(b1, "Th\u00f4i");
        }
        UiManager.getInstance().showDialog(b1.waitDialog2);
        b1.waiting = true;
        NetworkSender.getInstance().sendAction((byte)0);
    }

    static void openMenu(BarnScreen b) {
    BarnScreen b2;
        if ((b2 = b).isOwnFarm) {
            NamedAction[] menu = new NamedAction[8];
            BarnScreen b3;
            menu[0] = new SwitchTabCommand(b3 = b2, "Quan s\u00e1t");
            menu[1] = new ShowInfoCommand(b3, "B\u1ea3n th\u00e2n-Tin nh\u1eafn");
            menu[2] = new RefreshCommand2(b3, "C\u1eeda h\u00e0ng");
            menu[3] = new ConfirmPurchaseCommand(b3, "Nh\u00e0 kho");
            menu[4] = new ShowHelpCommand(b3, "B\u1ea1n b\u00e8..");
            menu[5] = new ExitToLoginCommand(b3, "Top ng\u01b0\u1eddi ch\u01a1i");
            menu[6] = new ExitToMapCommand(b3, "N\u1ea1p ti\u1ec1n");
            menu[7] = new LeaveCommand(b3, "Ch\u1ee9c n\u0103ng kh\u00e1c..");
            UiManager.getInstance().showMenuDefault(menu);
        } else {
            NamedAction[] menu2 = new NamedAction[6];
        BarnScreen b4;
            menu2[0] = new ChatOpenCommand(b4 = b2, "B\u1ea3n th\u00e2n-Tin nh\u1eafn");
            menu2[1] = new OpenProfileCommand(b4, "Chat");
            menu2[2] = new ConnectCommand(b4, "T\u1eb7ng qu\u00e0");
            menu2[3] = new ChatRefreshCommand(b4, "B\u1ea1n b\u00e8..");
            menu2[4] = new LogoutCommand(b4, "Top ng\u01b0\u1eddi ch\u01a1i");
            menu2[5] = new ChatCloseCommand(b4, "Ch\u1ee9c n\u0103ng kh\u00e1c..");
            UiManager.getInstance().showMenuDefault(menu2);
        }
    }

    static void leaveBarn(BarnScreen b) {
    BarnScreen b3;
        ItemTableCache.clearFlags(false);
        InventoryScreen.getInstance().clear();
        EventDispatcher.activeObjects.removeAllElements();
        (b3 = b).animals = null;
        b3.items = null;
        System.gc();
        UiManager.getInstance().setScreen(new FarmMenuScreen());
    }

    static void goToTown(BarnScreen b) {
    BarnScreen b4;
        UiManager.getInstance().showPendingDialog();
        MenuManager.getInstance().sendCommandQuad();
        InventoryScreen.getInstance().setListener(new InventoryListener(b4 = b));
    }

    static void runSell(BarnScreen b) {
        b.sellSelected();
    }

    static void runHarvest(BarnScreen b) {
        b.harvestItems();
    }

    static void runFeed(BarnScreen b) {
        b.feedAnimals();
    }

    static void runMedicine(BarnScreen b) {
        b.giveMedicine();
    }

    static void startHighlight(BarnScreen b, int i) {
    BarnScreen b5;
        (b5 = b).highlightActive = true;
        b5.highlightProgress = 0;
        b5.highlightStartTime = System.currentTimeMillis();
        b5.highlightIndex = i;
    }

    static void loadAnimals(BarnScreen b) {
    int i;
    BarnScreen b2;
        if ((i = EventDispatcher.activeObjects.size()) == 0) {
            (b2 = b).animals = null;
            b2.items = null;
            b2.drawOrder = null;
            return;
        }
        if (((b2 = b).animals) == null) {
            b2.animals = new Vector(i);
        } else {
            b2.animals.removeAllElements();
        }
        for (int j = 0; j < i; j++) {
            PlayerRecord r;
            byte gender = (r = (PlayerRecord)EventDispatcher.activeObjects.elementAt(j)).gender;
            int rx = b2.random.nextInt(b2.rangeX[gender]);
            int ry = b2.random.nextInt(b2.rangeY[gender]);
        Image image;
        WalkingSprite s;
            if ((image = Resources.animalImage(r.age)) != null) s = new WalkingSprite(b2, r, Resources.animalImage(r.age), rx + b2.offsetX[gender] + (image.getWidth() >> 4), ry + b2.offsetY[gender], image.getWidth() >> 3, image.getHeight());
            else s = new WalkingSprite(b2, r, Resources.animalImage(r.age), rx + b2.offsetX[gender], ry + b2.offsetY[gender], 0, 0);

            s.regionIndex = gender;
            s.imageIndex = r.age;
            b2.animals.addElement(s);
        }
        b2.drawOrder = new byte[i];
        b2.rebuildItems();
    }

    static Vector getAnimals(BarnScreen b) {
        return b.animals;
    }
}
