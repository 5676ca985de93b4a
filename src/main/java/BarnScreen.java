/*
 * Runs one barn view: animals wander inside two rectangular pens, harvestable products are grouped
 * into per-species stacks, and the player picks an animal, opens a choice bar or info panel, or
 * pans the camera freely. The mode field decides how keys are handled, what is painted on top and
 * which commands setMode exposes: 0 follows the selected animal, 1 pans with held keys, 2 shows
 * the choice bar, 3 shows the info panel. Each frame, update() moves animals and items and sets
 * scroll targets, animate() eases scrollX and pos toward those targets, and paint() draws
 * background, items, y-sorted animals, fence, banner, overlay and effects. The singleton comes
 * from getInstance(). loadAnimals() must build the sprites and drawOrder from
 * EventDispatcher.activeObjects before animals are painted, and reset() then picks a selection and
 * commands. Static helpers let the separate command and callback classes reach private state.
 */
import java.io.IOException;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BarnScreen extends Component implements StateListener {

    /**
     * Created lazily on the first getInstance call, which also loads every image below.
     */
    private static BarnScreen instance;
    /**
     * Starts at 0 and is changed only through setMode, so the commands always match the mode.
     */
    private int mode;
    private Image backgroundImage;
    private Image fenceImage;
    /**
     * Each entry is a strip of two 36x32 frames: source x 0 is the normal frame and x 36 is the
     * highlighted one.
     */
    private Image[] choiceIcons = new Image[4]; // 0-3
    private Image okImage;
    private Image healthyImage;
    private Image sickImage;
    /**
     * These public static icons stay null until the constructor has run once.
     */
    public static Image healthIcon;
    public static Image resistanceIcon;
    public static Image energyIcon;
    /**
     * Holds WalkingSprite entries; selectedIndex, drawOrder and highlightIndex are all indices
     * into this Vector. It is null when there are no active objects.
     */
    private Vector animals;
    /**
     * Holds one ItemSprite per product species, built by rebuildItems or extended by addProducts.
     */
    private Vector items;
    private ImageUtil cameraSprite;
    /**
     * Animal indices sorted by ascending y; loadAnimals sizes it to the animal count.
     */
    private byte[] drawOrder;
    private int mapWidth;
    private int mapHeight;
    /**
     * Pen geometry indexed by a record's pen byte: an animal spawns at offset plus a random value
     * below range, and update() uses offset plus range as the far edge.
     */
    public int[] offsetX = new int[2];
    public int[] offsetY = new int[2];
    public int[] rangeX = new int[2];
    public int[] rangeY = new int[2];
    /**
     * Holds -1 when no animal can be selected.
     */
    public int selectedIndex = 0;
    private Random random;
    private NamedAction mainMenu;
    /**
     * These are the horizontal counterparts of the inherited targetPos, step, speed and pos fields
     * used by animate(): the target, a fractional velocity in sixteenths of a pixel, and the
     * per-frame delta.
     */
    private int targetScrollX;
    public int scrollX;
    private int scrollVelX;
    private int scrollDeltaX;
    /**
     * Wrapped lines of the selected animal's need text, drawn as labels above it; null hides them.
     */
    private String[] speechLines;
    /**
     * Selects between owner and visitor behaviour: the right command, the menu, the banner owner,
     * and four or two choice slots.
     */
    public boolean isOwnFarm = true;
    int selectedChoice = 0;
    private NamedAction cancelOption;
    private NamedAction openChoicesOption;
    private NamedAction backOption;
    private NamedAction runChoiceOption;
    private NamedAction exitOption;
    private NamedAction returnOption;
    /**
     * While false, update() does nothing and animals and items are not painted.
     */
    public boolean contentReady = true;
    /**
     * The scan bar runs for 1500 ms after startHighlight. Progress goes from 0 to 100, and feeding
     * and medicine requests are refused while it is active.
     */
    boolean highlightActive = false;
    private int highlightProgress = 0;
    private int highlightIndex;
    private long highlightStartTime;
    /**
     * Created once by openWaitDialog and shown again on later calls.
     */
    public Dialog shopWaitDialog = null;
    public boolean waiting = false;

    /**
     * Not synchronized; the first call loads every resource through the constructor.
     */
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
        // One RefreshListCallback is registered under event keys 1 and 0, and the ActionHandler
        // under key 2, so those events call back into this screen.
        ActionHandler actions = new ActionHandler(this);
        RefreshListCallback refreshCallback = new RefreshListCallback(this);
        EventDispatcher.registerAction(refreshCallback, 1);
        EventDispatcher.registerAction(refreshCallback, 0);
        EventDispatcher.registerAction(actions, 2);
        random = new Random(System.currentTimeMillis());

        // Load failures are swallowed here, but the map size read after this block needs
        // backgroundImage to have loaded.
        try {
            backgroundImage = Resources.loadImage("/barn/barn.dat");
            fenceImage = Resources.loadImage("/barn/fence.dat");
            okImage = Resources.loadImage("/barn/14.dat");
            healthyImage = Resources.loadImage("/barn/12.dat");
            sickImage = Resources.loadImage("/barn/13.dat");
            Image cameraImage = Resources.loadImage("/barn/camera.dat");
            healthIcon = Resources.loadImage("/barn/3.dat");
            resistanceIcon = Resources.loadImage("/barn/2.dat");
            energyIcon = Resources.loadImage("/barn/1.dat");
            cameraSprite = new ImageUtil(cameraImage);
            // Pins the camera icon to the top-right corner; for example, a 240-px screen and a
            // 20-px image give x = 219.
            cameraSprite.x = GameCanvas.screenWidth - 1 - cameraImage.getWidth();
            cameraSprite.y = 0;
            cameraSprite.setAnimation(0L, 300L);
        } catch (IOException e) {}

        scrollX = 0;
        pos = 0;
        mapWidth = backgroundImage.getWidth();
        mapHeight = backgroundImage.getHeight();
        // Pen 0 spans x 16 to 166 and y 102 to 285; pen 1 spans x 228 to 320 and y 147 to 259.
        offsetX[0] = 16;
        offsetY[0] = 102;
        rangeX[0] = 150;
        rangeY[0] = 183;
        offsetX[1] = 228;
        offsetY[1] = 147;
        rangeX[1] = 92;
        rangeY[1] = 112;
    }

    /**
     * Fresh command objects are created on every call, and leftCommand always becomes the menu
     * command.
     */
    public final void reset() {
        mainMenu = new ReturnCommand2(this, "Menu");
        exitOption = new ExitCommand(this, "Tho\u00e1t");
        openChoicesOption = new OpenSettingsCommand(this, "Ch\u1ecdn");
        cancelOption = new ReturnHomeCommand(this, "Th\u00f4i");
        runChoiceOption = new MenuSelectCommand(this, "Ch\u1ecdn");
        backOption = new ReturnMenuCommand(this, "Th\u00f4i");
        returnOption = new BackCommand(this, "Tr\u1edf v\u1ec1");
        leftCommand = mainMenu;

        // The contains check keeps repeated resets from registering this screen twice.
        if (!EventDispatcher.listeners.contains(this)) {
            EventDispatcher.listeners.addElement(this);
        }

        pos = 0;
        scrollX = 0;
        // Zeroing first makes the forward search start at index 1 and wrap. With three live
        // animals the first selection is index 1; with a single animal it is index 0.
        selectedIndex = 0;
        selectedIndex = nextAnimalIndex();
        // With no selectable animal the screen falls back to free panning.
        if (selectedIndex != -1) {
            updateSpeech(selectedIndex);
            setMode(0);
            centerOn(selectedIndex);
        } else {
            setMode(1);
        }

        contentReady = true;
        selectedChoice = 0;
    }

    /**
     * Scans forward from the animal after selectedIndex, wrapping round and checking the current
     * index last, and returns the first sprite that is not floating. For example, with 4 animals
     * and selection 2, it tries 3, 0, 1, 2. If every sprite floats it returns selectedIndex
     * unchanged; it returns -1 only when there are no animals.
     */
    public final int nextAnimalIndex() {
        if (animals != null && !animals.isEmpty()) {
            int result = selectedIndex;
            int count = animals.size();
            for (int i = 1; i < count + 1; i++) {
                WalkingSprite s = (WalkingSprite)animals.elementAt((selectedIndex + i) % count);
                if (s != null && !s.floating) {
                    result = (selectedIndex + i) % count;
                    break;
                }
            }
            return result;
        } else return -1;
    }

    /**
     * The same as nextAnimalIndex but backward. Java's % keeps the dividend's sign, so the
     * negative remainder is corrected: selection 0 with 4 animals gives -1 % 4 = -1, which becomes
     * 3.
     */
    private int previousAnimalIndex() {
        if (animals != null && !animals.isEmpty()) {
            int result = selectedIndex;
            int count = animals.size();
            for (int i = 1; i < count + 1; i++) {
                int j = (selectedIndex - i) % count;
                if (j < 0) {
                    j += count;
                }
                WalkingSprite s = (WalkingSprite)animals.elementAt(j);
                if (s != null && !s.floating) {
                    result = j;
                    break;
                }
            }
            return result;
        } else return -1;
    }

    /**
     * Always returns true, so every key counts as handled. Codes -1 and -4 step to the next
     * animal, -2 and -3 to the previous one, and 48 to 53 are the digit keys '0' to '5'. Mode 3
     * ignores all keys.
     */
    public final boolean handleKey(int keyCode) {
        switch (mode) {
        case 0:
            if (keyCode == -1) {
                selectedIndex = nextAnimalIndex();
            } else if (keyCode == -2) {
                // thú trước
                if (selectedIndex - 1 < 0) animals.size();
                selectedIndex = previousAnimalIndex();
            } else if (keyCode == -3) {
                // thú trước
                if (selectedIndex - 1 < 0) animals.size();
                selectedIndex = previousAnimalIndex();
            } else if (keyCode == -4) {
                // thú sau
                selectedIndex = nextAnimalIndex();
            } else {
                switch (keyCode) {
                case 48: // '0'
                    // In mode 0 this branch switches to free panning.
                    if (mode == 0) setMode(1);
                    else
                    if (mode == 1) setMode(0);
                    break;
                case 49: // '1'
                    setMode(3);
                    break;
                case 50: // '2'
                    feedAnimals();
                    break;
                case 51: // '3'
                    giveMedicine();
                    break;
                case 52: // '4'
                    sellSelected();
                    break;
                case 53: // '5'
                    harvestItems();
                    break;
                default:
                    break;
                }
            }
            // An index of -1 means nothing is selectable, so the view drops into panning;
            // otherwise the speech bubble follows the new selection.
            if (selectedIndex == -1) setMode(1);
            else updateSpeech(selectedIndex);
            break;
        case 1:
            if (keyCode == 48) setMode(0);
            break;
        case 2:
            // The choice cursor wraps: for a visitor with 2 choices, -3 at 0 gives -1, which
            // becomes 1, and -4 at 1 gives (1 + 1) % 2 = 0.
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
                if (selectedIndex - 1 < 0) animals.size();
                selectedIndex = previousAnimalIndex();
            }
            // updateSpeech tolerates -1 or an out-of-range index by clearing the lines.
            updateSpeech(selectedIndex);
            break;
        default:
            break;
        }
        return true;
    }

    /**
     * The drawing order sets the layering: background, items, animals, then the fence over them,
     * then the banner, the mode overlay, and effects last. World coordinates minus scrollX and pos
     * give screen coordinates.
     */
    public final void paint(Graphics g) {
        // vẽ nền
        g.drawImage(backgroundImage, -scrollX, -pos, 0);
        switch (mode) {
        case 0:
        case 2:
            // vẽ các sản phẩm chờ thu hoạch
            if (contentReady && items != null) {
            int len = items.size();
                for (int i = 0; i < len; i++) {
                    ItemSprite item = (ItemSprite)items.elementAt(i);
                    if (item.shown) item.paintItem(g);
                }
            }

            // vẽ thú
            if (contentReady && animals != null) {
                // Re-sorted every frame because animals keep moving.
                sortDrawOrder();
                int len = animals.size();
                for (int i = 0; i < len; i++) {
                    // Only the selected animal gets speech labels, a status icon and its number,
                    // shown 1-based so that index 0 displays as "1".
                    if (drawOrder[i] == selectedIndex) {
                        // vẽ thú đang được chọn
                        WalkingSprite s = (WalkingSprite)animals.elementAt(drawOrder[i]);
                        s.paintWithLabels(speechLines, g);
                        if (!s.floating) {
                            drawAnimal(s, g);
                            // vẽ số thứ tự của thú
                            Resources.numberFont.drawString(g, 
                            Integer.toString(drawOrder[i] + 1), 
                            s.x + 8 - scrollX, s.y - s.height - 11 - pos, 0);
                        }
                        // vẽ thanh scan
                        if (highlightActive && highlightIndex == drawOrder[i]) {
                            // The scan bar sits 23 px left of the sprite's x and 2 px below its y.
                            UiDrawing.drawProgressBar(s.x - 23 - scrollX, s.y + 2 - pos, highlightProgress, g);
                        }
                    } else {
                        // vẽ thú không được chọn
                        WalkingSprite s = (WalkingSprite)animals.elementAt(drawOrder[i]);
                        s.paint(g);
                        // vẽ thanh scan
                        if (highlightActive && highlightIndex == drawOrder[i]) {
                            UiDrawing.drawProgressBar(s.x - 23 - scrollX, s.y + 2 - pos, highlightProgress, g);
                        }
                    }
                }
            }
            break;
        // Panning mode gives every living animal a status icon but no labels or numbers, and shows
        // the camera icon.
        case 1:
            // vẽ các sản phẩm chờ thu hoạch
            if (contentReady && items != null) {
            int len = items.size();
                for (int i = 0; i < len; i++) {
                    ItemSprite item = (ItemSprite)items.elementAt(i);
                    if (item.shown) item.paintItem(g);
                }
            }

            // vẽ thú
            if (contentReady && animals != null) {
                sortDrawOrder();
                int len = animals.size();
                for (int i = 0; i < len; i++) {
                    WalkingSprite s = (WalkingSprite)animals.elementAt(drawOrder[i]);
                    s.paint(g);
                    if (!s.floating) drawAnimal(s, g);
                    // vẽ thanh scan
                    if (highlightActive && highlightIndex == drawOrder[i]) {
                        UiDrawing.drawProgressBar(s.x - 23 - scrollX, s.y + 2 - pos, highlightProgress, g);
                    }
                }
            }
            cameraSprite.paint(g);
            break;
        default:
            break;
        }
        // vẽ hàng rào
        g.drawImage(fenceImage, -scrollX + 10, -pos + 273, 0);
        // vẽ banner tên chuồng
        if (isOwnFarm) {
            // The banner names the signed-in player on the own farm and the barn owner when
            // visiting.
            UiDrawing.drawPlayerRow(g, EventDispatcher.currentPlayer, 20, 0);
        } else {
            UiDrawing.drawPlayerRow(g, EventDispatcher.visitedBarnOwner, 20, 0);
        }

        switch (mode) {
        case 2:
            // Anchor 33 is HCENTER|BOTTOM, so the bar is centred with its bottom 5 px above the
            // command bar.
            g.drawImage(Resources.barBackground, 
            GameCanvas.screenWidth >> 1, GameCanvas.screenHeight - 5 - UiManager.barHeight, 33);
            // Minus binds tighter than >>, so this is (screenWidth - barWidth) / 2, the bar's left
            // edge.
            int startx = GameCanvas.screenWidth - Resources.barBackground.getWidth() >> 1;
            int y = GameCanvas.screenHeight - 5 - UiManager.barHeight - 2;
            int frameX = 0;
            if (isOwnFarm) {
                // The own farm gets four 36-px slots starting 36 px in; a visitor gets two slots
                // starting 72 px in.
                startx += 36;
                for (int i = 0; i < 4; i++) {
                    if (i == selectedChoice) frameX = 36;
                    else frameX = 0;
                    // Source x 36 picks the highlighted frame; anchor 36 is BOTTOM|LEFT.
                    g.drawRegion(choiceIcons[i], frameX, 0, 36, 32, 0, startx, y, 36);
                    startx += 36;
                }
            } else {
                startx += 72;
                for (int i = 0; i < 2; i++) {
                    if (i == selectedChoice) frameX = 36;
                    else frameX = 0;
                    g.drawRegion(choiceIcons[i], frameX, 0, 36, 32, 0, startx, y, 36);
                    startx += 36;
                }
            }
            break;
        case 3:
            // The info panel is drawn only for a valid selection.
            if (contentReady && selectedIndex >= 0 && selectedIndex <= animals.size() - 1) {
                WrappedText font = Resources.wrappedText;
                int lineHeight = font.getLineHeight();
                int lineStep;
                if (UiManager.landscape || UiManager.smallScreen) {
                    lineStep = lineHeight;
                } else {
                    lineStep = lineHeight + 2;
                }
                int boxW = GameCanvas.screenWidth;
                int boxH = GameCanvas.screenHeight - UiManager.barHeight;
                // On screens that are not small, the box keeps a 10-px margin on each side.
                if (!UiManager.smallScreen) {
                    boxW -= 20;
                    boxH -= 20;
                }

                // Moves the origin to the centred box's top-left, so the coordinates that follow
                // are relative to the box.
                g.translate(GameCanvas.screenWidth - boxW >> 1, 
                        GameCanvas.screenHeight - boxH - UiManager.barHeight >> 1);
                UiDrawing.drawOutlinedBox(0, 0, boxW, boxH, g);
                String title = "Th\u00f4ng tin";
                // Minus binds before the shift, so the title is centred in the box.
                int titleX = boxW - font.measureWidth(title) >> 1;
                g.setColor(0xffffff);
                UiDrawing.drawRoundBox(titleX - 4, 5, font.measureWidth(title) + 8, lineHeight + 4, g);
                Resources.titleFont.drawString(g, title, titleX, 7, 0);
                y = 7 + (4 + Resources.titleFont.getGlyphHeight());
                WalkingSprite s = (WalkingSprite)animals.elementAt(selectedIndex);
                // vẽ icon lứa thú
                Image img = Resources.categoryIcon(s.animal.species / 10);
                if (img != null) {
                    g.drawImage(img, 5, y, 0);
                } else {
                    g.setColor(128, 128, 128);
                    g.fillRect(5, y, 10, 10);
                }
                y += 32;
                PlayerRecord record = s.animal;
                font.drawAligned(g, "S\u1ee9c kh\u1ecfe: " + record.health + "/100", 5, y, 0);
                y += lineStep;
                font.drawAligned(g, "Kh\u00e1ng b\u1ec7nh: " + record.resistance + "/100", 5, y, 0);
                y += lineStep;
                font.drawAligned(g, "N\u0103ng l\u01b0\u1ee3ng: " + record.energy + "/100", 5, y, 0);
                y += lineStep;
                font.drawAligned(g, "Tu\u1ed5i: " + SoundToggleAction.formatDuration(record.age) + "/" + SoundToggleAction.formatDuration(record.maxAge), 5, y, 0);
                y += lineStep;
                font.drawAligned(g, "Gi\u00e1 b\u00e1n: " + 
                TeaCipher.formatNumber(record.sellPrice), 5, y, 0);
                y += lineStep;
                // The harvest, need and disease rows appear only when they hold a value, so each
                // is added to y only when drawn.
                if (record.harvestInterval != 0) {
                    font.drawAligned(g, "Thu ho\u1ea1ch: " + SoundToggleAction.formatDuration(record.harvestInterval) + " 1 l\u1ea7n", 5, y, 0);
                    y += lineStep;
                }
                if (!record.need.equals("")) {
                    font.drawAligned(g, "Nhu c\u1ea7u: " + record.need, 5, y, 0);
                    y += lineStep;
                }
                if (record.disease != 0) {
                    String diseaseText = "B\u1ec7nh: " + record.diseaseName;
                    Resources.bodyFont.drawString(g, diseaseText, 5, y, 0);
                }
            }
            break;
        default:
            break;
        }
        EffectManager.getInstance().paint(g);
    }

    /**
     * The first matching rule wins, so health 95 with energy 5 still shows the sick icon. Health
     * of 90 or more shows the healthy icon; anything else shows the ok icon.
     */
    private void drawAnimal(WalkingSprite s, Graphics g) {
        if (s.animal.health < 10 || s.animal.energy < 10 || s.animal.disease > 0) {
            g.drawImage(sickImage, s.x - 6 - scrollX, s.y - s.height - 13 - pos, 0);
        } else if (s.animal.health >= 90) {
            g.drawImage(healthyImage, s.x - 6 - scrollX, s.y - s.height - 13 - pos, 0);
        } else {
            g.drawImage(okImage, s.x - 6 - scrollX, s.y - s.height - 13 - pos, 0);
        }
    }

    // sắp xếp thứ tự vẽ theo toạ độ y để thú phía dưới che thú phía trên
    private void sortDrawOrder() {
        // An exchange sort by ascending y, so animals lower on screen are drawn later and overlap
        // those above. For example, y values [120, 100, 110] give the order [1, 2, 0].
        int i, j, len;
        byte swap;
        // len is set inside this loop condition and reused by the sort loops below.
        for (i = 0; i < (len = animals.size()); i++) {
            drawOrder[i] = (byte)i;
        }

        for (i = 0; i < len - 1; i++) {
            for (j = i + 1; j < len; j++) {
            WalkingSprite first = (WalkingSprite)animals.elementAt(drawOrder[i]);
            WalkingSprite second = (WalkingSprite)animals.elementAt(drawOrder[j]);
                if (first.y > second.y) {
                    swap = drawOrder[j];
                    drawOrder[j] = drawOrder[i];
                    drawOrder[i] = swap;
                }
            }
        }
    }

    /**
     * Ticks the scan bar, animal behaviour, item stacks and scroll targets, in that order. The
     * camera movement itself happens in animate().
     */
    public final void update() {
        if (!contentReady) return;
        super.update();
        long now = System.currentTimeMillis();
        // cập nhật các hiệu ứng
        if (highlightActive) {
            // Progress is the elapsed time scaled to 0 to 100; for example, 750 ms gives 750 * 100
            // / 1500 = 50.
            if (now - highlightStartTime > 1500L) {
                highlightActive = false;
            } else {
                highlightProgress = (int)((now - highlightStartTime) * 100L / 1500L);
            }
        }
        if (animals != null) {
            for (int i = 0; animals != null && i < animals.size(); i++) {
                WalkingSprite s = (WalkingSprite)animals.elementAt(i);
                if (s != null) {
                    // An animal whose health has reached 0 starts floating once; the floating
                    // check stops it being restarted.
                    if (s.animal.health == 0 && s.image != null && !s.floating) {
                        s.startFloating();
                    }
                    s.update(now);
                }
                // When a sprite is in state 0, a new action is drawn from nextInt(7): values 0 to
                // 3 move in that direction (4 in 7), 4 pauses (1 in 7), and 5 or 6 call
                // beginReturn (2 in 7).
                if (s.state == 0) {
                    int direction = 0;
                    int choice = random.nextInt(7);
                    if (choice < 4) {
                        direction = choice;
                        // khoảng cách tới mép chuồng theo hướng đi
                        int distanceToEdge = 0;
                        // Directions 0 to 3 measure the distance to the pen's top, left, bottom
                        // and right edges. For example, in pen 0 at y 150, direction 0 gives 150 -
                        // 102 = 48.
                        switch (direction) {
                        case 0:
                            distanceToEdge = s.y - offsetY[s.regionIndex];
                            break;
                        case 1:
                            distanceToEdge = s.x - s.halfWidth - offsetX[s.regionIndex];
                            break;
                        case 2:
                            distanceToEdge = offsetY[s.regionIndex] + rangeY[s.regionIndex] - s.y;
                            break;
                        case 3:
                            distanceToEdge = offsetX[s.regionIndex] + rangeX[s.regionIndex] - s.x - s.halfWidth;
                            break;
                        }

                        // nextInt needs a positive bound, so a zero distance moves 0 and abs turns
                        // a negative distance positive; the step is passed as a byte.
                        if (distanceToEdge != 0) {
                            s.beginMove((byte)choice, (byte)random.nextInt(TeaCipher.abs(distanceToEdge)));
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
            // Once no stack is shown, the whole list is emptied.
            boolean allGone = true;
            int len = items.size();
            for (int i = 0; i < len; i++) {
                ItemSprite item = (ItemSprite)items.elementAt(i);
                if (item.shown) {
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
            // Held keys 2, 8, 4 and 6 move the view up, down, left and right by 6 px per frame.
            // The view is then clamped to the map size minus the screen size.
            if (GameCanvas.keyHeld[2]) pos -= 6;
            if (GameCanvas.keyHeld[8]) pos += 6;
            if (GameCanvas.keyHeld[4]) scrollX -= 6;
            if (GameCanvas.keyHeld[6]) scrollX += 6;
            if (scrollX < 0) scrollX = 0;
            if (scrollX > mapWidth - GameCanvas.screenWidth) scrollX = mapWidth - GameCanvas.screenWidth;
            if (pos < 0) pos = 0;
            if (pos > mapHeight - GameCanvas.screenHeight) pos = mapHeight - GameCanvas.screenHeight;
            // Targets are set to the current position so animate() does not pull the view back.
            targetScrollX = scrollX;
            targetPos = pos;
            // cập nhật biểu tượng camera
            cameraSprite.update(now);
            break;
        case 2:
            centerOn(selectedIndex);
            break;
        default:
            break;
        }
        EffectManager.getInstance().update();
    }

    /**
     * A harvest request is sent only if some stack has a positive count; the network reply is
     * expected to arrive through productsHarvested.
     */
    private void harvestItems() {
        boolean empty = true;
        if (items != null) for (int i = 0; i < items.size(); i++) {
            ItemSprite item = (ItemSprite)items.elementAt(i);
            if (item != null && item.count > 0) {
                empty = false;
                break;
            }
        }
        if (empty) {
            UiManager.getInstance().showMessage("Kh\u00f4ng c\u00f3 g\u00ec \u0111\u1ec3 thu ho\u1ea1ch.");
        } else {
            UiManager.getInstance().showPendingDialog();
            NetworkSender.getInstance().sendHarvest();
        }
    }

    /**
     * Needs a valid selectedIndex. The warning text is used when the animal still holds products,
     * and the callback receives the record itself.
     */
    private void sellSelected() {
        PlayerRecord r = ((WalkingSprite)animals.elementAt(selectedIndex)).animal;
        String message;
        if (r.products > 0) {
            message = "S\u1ea3n ph\u1ea9m c\u1ee7a con th\u00fa n\u00e0y s\u1ebd m\u1ea5t n\u1ebfu kh\u00f4ng thu ho\u1ea1ch tr\u01b0\u1edbc. B\u1ea1n th\u1ef1c s\u1ef1 mu\u1ed1n b\u00e1n con th\u00fa n\u00e0y v\u1edbi gi\u00e1 " + r.sellPrice + "?";
        } else {
            message = "B\u00e1n con th\u00fa n\u00e0y v\u1edbi gi\u00e1 " + r.sellPrice + "?";
        }
        UiManager.getInstance().showConfirm(message, new SellConfirmCallback(this, r));
    }

    /**
     * Sets the fire and right commands for the new mode. In mode 0 with no animals it returns
     * before changing them, so the previous commands stay.
     */
    public final void setMode(int newMode) {
        mode = newMode;
        switch (mode) {
        case 0:
            if (animals == null || animals.isEmpty()) return;
            // If the selected animal is floating or removed, the selection moves to the next live
            // one.
            WalkingSprite s = (WalkingSprite)animals.elementAt(selectedIndex);
            if (s.floating || s.removed) {
                selectedIndex = nextAnimalIndex();
            }
            fireCommand = openChoicesOption;
            if (isOwnFarm) {
                rightCommand = exitOption;
                return;
            } else
            rightCommand = returnOption;
            return;
        case 1:
            // Panning starts by easing toward the map centre.
            targetScrollX = mapWidth >> 1;
            targetPos = mapHeight >> 1;
            fireCommand = null;
            if (animals != null && !animals.isEmpty()) {
                rightCommand = cancelOption;
                return;
            } else
            if (isOwnFarm) {
                rightCommand = exitOption;
                return;
            } else
            rightCommand = returnOption;
            return;
        case 2:
            fireCommand = runChoiceOption;
            rightCommand = backOption;
            return;
        case 3:
            fireCommand = null;
            rightCommand = backOption;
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
        for (int i = 0; i < animals.size(); i++) {
            WalkingSprite s = (WalkingSprite)animals.elementAt(i);
            if (s.animal.products > 0) {
                key = new Integer(s.animal.species);
                if (!itemTypes.contains(key)) {
                    itemTypes.addElement(key);
                }
                count = (Integer)counts.get(key);
                if (count == null) {
                    counts.put(key, new Integer(s.animal.products));
                    continue;
                }
                counts.put(key, new Integer(count.intValue() + s.animal.products));
            }
        }

        int typeCount = itemTypes.size();
        if (items == null) {
            items = new Vector(typeCount);
        } else {
            items.removeAllElements();
        }
        for (int i = 0; i < typeCount; i++) {
            key = (Integer)itemTypes.elementAt(i);
            count = (Integer)counts.get(key);
            ItemSprite item = new ItemSprite(Resources.itemImage(key), this);
            item.itemId = key;
            // nextInt() % 3 adds a jitter of -2 to 2 px. Stacks sit near x 182 and go down 18 px
            // per type from y 113.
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

    /**
     * Sets targets that place the animal at the screen centre, 20 px lower on screen, clamped so
     * the view stays on the map. An invalid index targets the map centre.
     */
    private void centerOn(int index) {
        if (animals == null) return;
        if (index < animals.size() && index >= 0) {
            WalkingSprite s = (WalkingSprite)animals.elementAt(index);
            targetScrollX = s.x - GameCanvas.centerX;
            targetPos = s.y - GameCanvas.centerY - 20;
            if (targetScrollX < 0) targetScrollX = 0;
            if (targetPos < 0) targetPos = 0;
            if (targetScrollX > backgroundImage.getWidth() - GameCanvas.screenWidth)
                targetScrollX = backgroundImage.getWidth() - GameCanvas.screenWidth;
            if (targetPos > backgroundImage.getHeight() - GameCanvas.screenHeight)
                targetPos = backgroundImage.getHeight() - GameCanvas.screenHeight;
        } else {
            targetScrollX = backgroundImage.getWidth() >> 1;
            targetPos = backgroundImage.getHeight() >> 1;
    }
}

    /**
     * Need text is wrapped at width 70; an empty or null need clears the speech lines.
     */
    private void updateSpeech(int index) {
        if (index < animals.size() && index >= 0) {
            PlayerRecord r = ((WalkingSprite)animals.elementAt(index)).animal;
            if (r.need != null && !r.need.equals("")) {
                speechLines = Resources.wrappedTextNarrow.wrapParagraphs(r.need, 70);
            } else {
            speechLines = null;
        }
        } else {
            speechLines = null;
        }
    }

    /**
     * Only the first sprite with the id is updated. The deltas are passed on as health,
     * resistance, energy, and an unknown id changes nothing.
     */
    public final void changeAnimalStats(int animalId, byte healthDelta, byte energyDelta, byte resistanceDelta) {
        for (int j = 0; j < animals.size(); j++) {
            WalkingSprite s = (WalkingSprite)animals.elementAt(j);
            if (s.animal.id == animalId) {
                s.showStatChange(healthDelta, resistanceDelta, energyDelta);
                return;
            }
        }
    }

    /**
     * The points popup appears when either value is non-zero; the money counter runs only for
     * money.
     */
    public final void showPointsGained(int exp, long money) {
        if (exp != 0 || money != 0L) {
            UiManager.getInstance().showPoints(exp, money);
        }
        if (money != 0L) {
            UiDrawing.startMoneyCount(money);
        }
    }

    public final void levelChanged() {
        EffectManager.getInstance().reset();
    }

    /**
     * A matching stack grows and shows the added amount. Otherwise a new stack is placed 18 px
     * below the current last one.
     */
    public final void addProducts(int id, int count) {
        if (items == null) {
            items = new Vector();
        }
        for (int i = 0; i < items.size(); i++) {
            ItemSprite item = (ItemSprite)items.elementAt(i);
            if (item.itemId == id) {
                item.count += count;
                item.showAddedCount((byte)count);
                return;
            }
        }
        ItemSprite item = new ItemSprite(Resources.itemImage(id), this);
        item.itemId = id;
        item.x = 182 + random.nextInt() % 3;
        item.y = 113 + items.size() * 18 + random.nextInt() % 3;
        item.count = count;
        items.addElement(item);
    }

    /**
     * Clears products on every shared record and sends each stack toward (242, 95).
     */
    public final void productsHarvested() {
        for (int i = 0; i < EventDispatcher.activeObjects.size(); i++) {
            EventDispatcher.getObjectAt(i).products = 0;
        }
        for (int i = 0; i < items.size(); i++) {
            ((ItemSprite)items.elementAt(i)).moveTo(242, 95);
        }
    }

    /**
     * A dead animal floats but stays in the list, so indices stay valid; only a selection on it is
     * moved.
     */
    public final void animalDied(int animalId) {
        int removeIndex = -1;
        int len = animals.size();
        for (int j = 0; j < len; j++) {
            WalkingSprite s = (WalkingSprite)animals.elementAt(j);
            if (s.animal.id == animalId) {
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

    /**
     * Removing shifts later indices down, so a selection after the removed one is decremented to
     * keep the same animal; for example, selection 3 with index 1 removed becomes 2. The stacks
     * are rebuilt from what remains.
     */
    public final void animalRemoved(int animalId) {
        if (animals == null) return;
        int removeIndex = -1;
        for (int j = 0; j < animals.size(); j++) {
            WalkingSprite s = (WalkingSprite)animals.elementAt(j);
            if (s.animal.id == animalId) {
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

    /**
     * Refused while a scan bar runs. A cost of -1 from the lookup leaves the price out of the
     * question.
     */
    private void giveMedicine() {
        if (highlightActive) return;
        WalkingSprite s = (WalkingSprite)animals.elementAt(selectedIndex);
        int animalId = s.animal.id;
        byte currentDisease = s.animal.disease;
        if (currentDisease == 0) {
            UiManager.getInstance().showMessage("Kh\u00f4ng c\u00f3 b\u1ec7nh.");
            return;
        }
        String message = "Cho u\u1ed1ng thu\u1ed1c?";
        int cost = EventDispatcher.lookupCureCost(currentDisease);
        if (cost != -1) {
            message = message + " T\u1ed1n " + cost;
        }
        UiManager.getInstance().showConfirm(message, new SelectItemCallback(this, animalId));
    }

    /**
     * Refused while a scan bar runs; the request itself is made by FeedCallback after
     * confirmation.
     */
    private void feedAnimals() {
        if (highlightActive) return;
        String message = "Cho \u0103n th\u1ee9c \u0103n th\u01b0\u1eddng?";
        UiManager.getInstance().showConfirm(message, new FeedCallback(this));
    }

    /**
     * Hides the speech bubble and sets InventoryScreen.bagLoaded to false.
     */
    public final void needMet() {
        speechLines = null;
        InventoryScreen.bagLoaded = false;
    }

    /**
     * Shows the reusable wait dialog, sets waiting and requests the shop list with argument 0.
     */
    static void openWaitDialog(BarnScreen b) {
        if (b.shopWaitDialog == null) {
            b.shopWaitDialog = new Dialog(0, "Xin ch\u1edd gi\u00e2y l\u00e1t...", true);
            b.shopWaitDialog.rightCommand = new DialogCloseCommand(b, "Th\u00f4i");
        }
        UiManager.getInstance().showDialog(b.shopWaitDialog);
        b.waiting = true;
        NetworkSender.getInstance().sendShopListRequest((byte)0);
    }

    /**
     * Builds eight entries for the own farm and six when visiting; each command gets this screen.
     */
    static void openMenu(BarnScreen b) {
        if (b.isOwnFarm) {
            NamedAction[] menu = new NamedAction[8];
            menu[0] = new SwitchTabCommand(b, "Quan s\u00e1t");
            menu[1] = new ShowInfoCommand(b, "B\u1ea3n th\u00e2n-Tin nh\u1eafn");
            menu[2] = new RefreshCommand2(b, "C\u1eeda h\u00e0ng");
            menu[3] = new ConfirmPurchaseCommand(b, "Nh\u00e0 kho");
            menu[4] = new ShowHelpCommand(b, "B\u1ea1n b\u00e8..");
            menu[5] = new ExitToLoginCommand(b, "Top ng\u01b0\u1eddi ch\u01a1i");
            menu[6] = new ExitToMapCommand(b, "N\u1ea1p ti\u1ec1n");
            menu[7] = new LeaveCommand(b, "Ch\u1ee9c n\u0103ng kh\u00e1c..");
            UiManager.getInstance().showMenuDefault(menu);
        } else {
            NamedAction[] menu = new NamedAction[6];
            menu[0] = new ChatOpenCommand(b, "B\u1ea3n th\u00e2n-Tin nh\u1eafn");
            menu[1] = new OpenProfileCommand(b, "Chat");
            menu[2] = new ConnectCommand(b, "T\u1eb7ng qu\u00e0");
            menu[3] = new ChatRefreshCommand(b, "B\u1ea1n b\u00e8..");
            menu[4] = new LogoutCommand(b, "Top ng\u01b0\u1eddi ch\u01a1i");
            menu[5] = new ChatCloseCommand(b, "Ch\u1ee9c n\u0103ng kh\u00e1c..");
            UiManager.getInstance().showMenuDefault(menu);
        }
    }

    /**
     * Clears shared caches and the active-object list, drops sprites and items, then switches
     * screens.
     */
    static void leaveBarn(BarnScreen b) {
        ItemTableCache.clearFlags(false);
        InventoryScreen.getInstance().clear();
        EventDispatcher.activeObjects.removeAllElements();
        b.animals = null;
        b.items = null;
        System.gc();
        UiManager.getInstance().setScreen(new FarmMenuScreen());
    }

    /**
     * The bag request is sent before the listener is attached.
     */
    static void openBag(BarnScreen b) {
        UiManager.getInstance().showPendingDialog();
        MenuManager.getInstance().requestBag();
        InventoryScreen.getInstance().setListener(new InventoryListener(b));
    }

    /**
     * The four run wrappers give outside callbacks access to the private actions.
     */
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

    /**
     * Starts a 1500 ms scan bar over the animal at index i.
     */
    static void startHighlight(BarnScreen b, int i) {
        b.highlightActive = true;
        b.highlightProgress = 0;
        b.highlightStartTime = System.currentTimeMillis();
        b.highlightIndex = i;
    }

    /**
     * An empty object list clears the animals, items and drawOrder. Otherwise each record spawns
     * at a random point in its pen: x adds one sixteenth of the image width and the sprite is one
     * eighth of the width wide, so a 160-px image gives a 10-px shift and a 20-px sprite. A
     * missing image gives a zero-size sprite.
     */
    static void loadAnimals(BarnScreen b) {
        int count = EventDispatcher.activeObjects.size();
        if (count == 0) {
            b.animals = null;
            b.items = null;
            b.drawOrder = null;
            return;
        }
        if (b.animals == null) {
            b.animals = new Vector(count);
        } else {
            b.animals.removeAllElements();
        }
        for (int j = 0; j < count; j++) {
            PlayerRecord r = (PlayerRecord)EventDispatcher.activeObjects.elementAt(j);
            byte pen = r.pen;
            int rx = b.random.nextInt(b.rangeX[pen]);
            int ry = b.random.nextInt(b.rangeY[pen]);
            Image image = Resources.animalImage(r.species);
            WalkingSprite s;
            if (image != null) s = new WalkingSprite(b, r, Resources.animalImage(r.species), rx + b.offsetX[pen] + (image.getWidth() >> 4), ry + b.offsetY[pen], image.getWidth() >> 3, image.getHeight());
            else s = new WalkingSprite(b, r, Resources.animalImage(r.species), rx + b.offsetX[pen], ry + b.offsetY[pen], 0, 0);

            s.regionIndex = pen;
            s.imageIndex = r.species;
            b.animals.addElement(s);
        }
        // drawOrder must match the new count before the next paint, and the stacks are rebuilt
        // from these records.
        b.drawOrder = new byte[count];
        b.rebuildItems();
    }

    /**
     * Exposes the private list to callers outside this class.
     */
    static Vector getAnimals(BarnScreen b) {
        return b.animals;
    }
}
