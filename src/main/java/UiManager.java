/*
 * Drives the user interface from one instance: a stack of at most three screens, a stack of
 * dialogs, one popup menu and three timed overlays (a rising points toast, a striped wipe and a
 * scrolling tip bar). tick advances the frame counters and animations. paint draws every stacked
 * screen bottom to top, then just one of the newest dialog, the open menu or the top screen's
 * bottom bar, and the overlays last. keyPressed and pointerReleased route input in the same
 * priority: while any dialog is stacked only the newest gets input, otherwise an open menu,
 * otherwise the screens. The static font must be assigned before paint draws any bar or menu text.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class UiManager implements Listener {

    public static String appVersion;
    private static boolean initialized = false;
    public static int backgroundColor = 6193832;
    /**
     * Screen stack: only the first screenCount slots are live, and slot screenCount-1 is the top.
     * pushScreen does not check the bound, so callers must keep no more than three stacked.
     */
    private static Component[] screens = new Component[3];
    private static byte screenCount = 0;
    /**
     * Height of the bottom soft-key bar and of each menu row; the constructor replaces this
     * initial 30 with 21.
     */
    public static int barHeight = 30;
    public static WrappedText font;
    public static boolean landscape = false;
    public static boolean smallScreen = false;
    /**
     * Shared pending dialog. showDialog removes it before pushing anything, so it is stacked at
     * most once and any newer dialog displaces it.
     */
    public static Dialog waitDialog;

    private static UiManager instance;
    private long lastAnimFrameTime;
    /**
     * Cycles 0 to 4, one step per 100 ms, and picks the 14-pixel-wide frame in the coin and gem
     * icon strips.
     */
    public int animFrame = 0;
    private long lastBlinkTime;
    /**
     * Toggles between 0 and 1 every 200 ms to make the button and soft-key icons bob.
     */
    private int blinkPhase = 0;
    public long now;
    private NamedAction[] menuItems = null;
    private boolean menuVisible = false;
    private byte menuSelection = 0;
    private int menuX;
    private int menuY;
    private int menuWidth;
    private int menuHeight;
    /**
     * Final top edge of the sliding menu; each tick moves menuY toward it by menuScrollStep.
     */
    private int menuTargetY;
    private int menuScrollStep;
    private Vector dialogStack = new Vector();
    /**
     * Kept equal to !dialogStack.isEmpty() by showDialog, dismissDialog and clearDialogs, so the
     * input and paint paths never call lastElement on an empty stack.
     */
    private boolean dialogActive = false;
    private static Component previousScreen = null;
    private long toastStart;
    private int toastY;
    private int toastPoints;
    /**
     * Signed amount shown on the toast's first row; toastPoints is drawn 20 px below it.
     */
    private long toastValue;
    private int toastWidth;
    private int toastValueWidth;
    private int toastPointsWidth;
    private boolean toastVisible = false;
    private boolean wipeActive = false;
    /**
     * Left edge of the black stripe band, moved left by a quarter of the screen width per tick.
     */
    private int wipeX;
    private String tipText = null;
    private boolean tipVisible = false;
    private int tipX;
    private int tipWidth;

    private UiManager() {
        barHeight = 21;
        // smallScreen is true when the longer side is under 320 px: 240x320 is not small but
        // 176x208 is. A square screen takes the height branch.
        landscape = GameCanvas.screenWidth > GameCanvas.screenHeight;
        if (landscape) {
            smallScreen = GameCanvas.screenWidth < 320;
        } else {
            smallScreen = GameCanvas.screenHeight < 320;
        }
        appVersion = GameCanvas.getInstance().midlet.getAppProperty("MIDlet-Version");
    }

    public static UiManager getInstance() {
        if (UiManager.instance == null) {
            UiManager.instance = new UiManager();
        }
        return UiManager.instance;
    }

    public final void tick() {
        now = System.currentTimeMillis();

        if (now - lastAnimFrameTime > 100L) {
            animFrame = (animFrame + 1) % 5;
            lastAnimFrameTime = now;
        }
        if (now - lastBlinkTime > 200L) {
            blinkPhase = (blinkPhase + 1) % 2;
            lastBlinkTime = now;
        }
        // Only the top screen is updated here; the screens below it are painted but not updated.
        if (currentScreen() != null) {
            currentScreen().update();
        }

        // Every stacked dialog is updated, though only the newest one is painted and receives
        // input.
        if (dialogActive) {
            for (int i = 0; i < dialogStack.size(); i++) {
                ((Dialog) dialogStack.elementAt(i)).update();
            }
        }
        if (menuVisible) {
            // Snaps to the target once less than one step remains, so integer division in showMenu
            // cannot leave the menu short. A 22 px menu has a step of 7 and snaps after 3 ticks,
            // when 1 px is left.
            if (Math.abs(menuY - this.menuTargetY) < menuScrollStep) {
                menuY = menuTargetY;
            } else {
                menuY -= menuScrollStep;
            }
        }
        if (toastVisible) {
            // The toast rises 2 px per tick for one second after showPoints, then disappears.
            if (now - toastStart > 1000L) {
                toastVisible = false;
            } else {
                toastY -= 2;
            }
        }
        if (wipeActive) {
            // On a 240 px screen the band starts at 240 and moves 60 px per tick. It ends after 10
            // ticks at -360, once its 1.5-screen width has crossed the screen.
            wipeX -= GameCanvas.screenWidth >> 2;
            if (wipeX <= -(GameCanvas.screenWidth * 3 / 2)) {
                wipeActive = false;
            }
        }
        if (tipVisible) {
            // The tip ends once its right edge passes x = 0, meaning the whole text has scrolled
            // out.
            tipX -= 2;
            if (tipX + tipWidth < 0) {
                tipVisible = false;
            }
        }
    }

    /**
     * Keys go nowhere while no screen is stacked, even if a dialog is open. Keys -7, -6 and -5 run
     * the right, left and fire commands, the same slots a tap on the right, left and middle third
     * of the bottom bar reaches.
     */
    public final void keyPressed(int key) {
        Component current = currentScreen();
        if (current == null) {
            return;
        }
        Dialog dialog;
        // The newest dialog takes every key. The three command keys run its command, or do nothing
        // if that slot is empty; any other key goes to its handleKey.
        if (dialogActive) {
            dialog = (Dialog) dialogStack.lastElement();
            switch (key) {
                case -7: {
                    if (dialog.rightCommand != null) {
                        dialog.rightCommand.run();
                        return;
                    }
                    return;
                }
                case -6: {
                    if (dialog.leftCommand != null) {
                        dialog.leftCommand.run();
                        return;
                    }
                    return;
                }
                case -5: {
                    if (dialog.fireCommand != null) {
                        dialog.fireCommand.run();
                        return;
                    }
                    return;
                }
                default:
                    break;
            }
            dialog.handleKey(key);
            return;
        }
        if (menuVisible) {
            switch (key) {
                case -7: {
                    menuVisible = false;
                    return;
                }
                // The menu is hidden before the chosen action runs, so an action that calls
                // showMenu keeps its new menu open. Keys other than these four are swallowed while
                // the menu is open.
                case -5: {
                    menuVisible = false;
                    menuItems[menuSelection].execute();
                    return;
                }
                // Selection wraps at both ends: with three items, moving back from 0 gives 2 and
                // moving forward from 2 gives 0.
                case -1: {
                    --menuSelection;
                    if (menuSelection < 0) {
                        menuSelection = (byte) (menuItems.length - 1);
                    }
                    return;
                }
                case -2: {
                    ++menuSelection;
                    if (menuSelection > menuItems.length - 1) {
                        menuSelection = 0;
                    }
                    return;
                }
                default:
                    return;
            }
        }
        switch (key) {
            default: {
                // Offer the key to the stacked screens from the top down until one consumes it
                byte i = screenCount;
                --i;
                while (i >= 0) {
                    if (screens[i].handleKey(key)) {
                        break;
                    }
                    --i;
                }
                return;
            }
            // When the matching command is empty, keys -5 and -6 fall back to the screen's own
            // handleKey.
            case -5: {
                if (current.fireCommand != null) {
                    current.fireCommand.run();
                    return;
                }
                current.handleKey(key);
                return;
            }
            case -6: {
                if (current.leftCommand != null) {
                    current.leftCommand.run();
                    return;
                }
                current.handleKey(key);
                return;
            }
            case -7: {
                // A screen with visible set handles -7 itself, and paint draws a fixed right label
                // for it instead of rightCommand's name.
                if (current.visible) {
                    current.handleKey(key);
                    return;
                }
                if (current.rightCommand != null) {
                    current.rightCommand.run();
                    return;
                }
                current.handleKey(key);
                return;
            }
        }
    }

    /**
     * Taps follow the same dialog, then menu, then screen priority as keys, and are dropped while
     * no screen is stacked.
     */
    public final void pointerReleased(int x, int y) {
        Component current = currentScreen();
        if (current == null) {
            return;
        }
        Dialog dialog;
        if (dialogActive) {
            dialog = (Dialog) dialogStack.lastElement();
            // A tap on the bottom bar picks the dialog command by which third of the screen width
            // it hits; any other tap goes to the dialog's onPointer.
            if (isInBottomBar(y)) {
                switch (softKeyIndex(x)) {
                    case 0: {
                        if (dialog.leftCommand != null) {
                            dialog.leftCommand.run();
                            return;
                        }
                        return;
                    }
                    case 1: {
                        if (dialog.fireCommand != null) {
                            dialog.fireCommand.run();
                            return;
                        }
                        return;
                    }
                    case 2: {
                        if (dialog.rightCommand != null) {
                            dialog.rightCommand.run();
                            return;
                        }
                        return;
                    }
                    default:
                        return;
                }
            }
            dialog.onPointer(x, y);
            return;
        }
        // Any tap closes the menu, hit or miss. Rows are barHeight tall starting at menuY, with
        // both edges inclusive, so a tap on a border picks the upper row: with barHeight 21 and
        // menuY 100, y = 121 selects row 0. The action runs before menuVisible is cleared, so a
        // menu it opens is hidden again.
        if (menuVisible) {
            int ind = -1;
            int barHeight = UiManager.barHeight;
            int m = 0;
            while (m < menuItems.length) {
                int rowY = m * barHeight + 0 + menuY;
                if (x >= menuX && x <= menuX + menuWidth - 1 && y >= rowY && y <= rowY + barHeight) {
                    ind = m;
                    break;
                }
                ++m;
            }
            if (ind != -1) {
                if (ind >= 0 && ind < menuItems.length) {
                    menuItems[ind].execute();
                }
            }
            menuVisible = false;
            return;
        }
        // With no dialog or menu open, only bottom-bar taps are handled; taps anywhere else do not
        // reach the screens here.
        if (isInBottomBar(y)) {
            Component screen = currentScreen();
            if (screen != null) {
                switch (softKeyIndex(x)) {
                    case 0: {
                        if (screen.leftCommand != null) {
                            screen.leftCommand.run();
                            return;
                        }
                        return;
                    }
                    case 1: {
                        if (screen.fireCommand != null) {
                            screen.fireCommand.run();
                            return;
                        }
                        return;
                    }
                    case 2: {
                        // The right third mirrors key -7: a screen with visible set receives that
                        // key instead of its right command running.
                        if (screen.visible) {
                            screen.handleKey(-7);
                            return;
                        }
                        if (screen.rightCommand != null) {
                            screen.rightCommand.run();
                            return;
                        }
                        return;
                    }
                }
            }
            return;
        }
    }

    public final void paint() {
        int i;
        Component screen;
        Graphics graphics = GameCanvas.graphics;
        graphics.setColor(0);
        graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        i = 0;
        while (i < screenCount) {
            // Translation and clip are reset before each screen, so one screen's changes cannot
            // shift or crop the next. They are reset again before the bars and overlays are drawn.
            graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
            graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            screens[i].paint(graphics);
            ++i;
        }
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // Only one bar layer is drawn: the newest dialog with its commands, otherwise the open
        // menu, otherwise the top screen's bar.
        if (dialogActive) {
            Dialog dialog = (Dialog) dialogStack.lastElement();
            dialog.paint(graphics);
            drawBottomBar(dialog.leftCommand, dialog.fireCommand, dialog.rightCommand, graphics);
        } else if (menuVisible) {
            graphics.setColor(6579300);
            UiDrawing.drawBlueBox(menuX, menuY, menuWidth, menuHeight, graphics);
            int barHeight = UiManager.barHeight;
            i = 0;
            while (i < menuItems.length) {
                int rowY = i * barHeight + 0 + menuY;
                // The selected row gets white corner marks inset 2 px inside the row.
                if (i == menuSelection) {
                    graphics.setColor(16777215);
                    UiDrawing.drawCorners(menuX + 2, rowY + 2, menuWidth - 5, barHeight - 4, graphics);
                }
                if (menuItems[i].name != null) {
                    font.drawString(graphics, menuItems[i].name, 5 + menuX, rowY + 2, 0);
                }
                ++i;
            }
            UiDrawing.drawBottomBar(graphics, UiManager.barHeight);
            font.drawString(graphics, "Ch\u1ecdn", GameCanvas.screenWidth >> 1, GameCanvas.screenHeight - barHeight + 3, BitmapFont.centerAlign);
            font.drawString(graphics, "\u0110\u00f3ng", GameCanvas.screenWidth - 3, GameCanvas.screenHeight - barHeight + 3, BitmapFont.rightAlign);
        } else if ((screen = currentScreen()) != null) {
            if (screen.visible) {
                UiDrawing.drawBottomBar(graphics, barHeight);
                if (screen.leftCommand != null) {
                    font.drawString(graphics, screen.leftCommand.name, 3, GameCanvas.screenHeight - barHeight + 2, 0);
                }
                if (screen.fireCommand != null) {
                    font.drawString(graphics, screen.fireCommand.name, GameCanvas.screenWidth >> 1, GameCanvas.screenHeight - barHeight + 2, BitmapFont.centerAlign);
                }
                font.drawString(graphics, "X\u00f3a", GameCanvas.screenWidth - 3, GameCanvas.screenHeight - barHeight + 2, BitmapFont.rightAlign);
            } else {
                drawBottomBar(screen.leftCommand, screen.fireCommand, screen.rightCommand, graphics);
            }
        }
        if (toastVisible) {
            String text;
            int textX = GameCanvas.centerX - (toastWidth >> 1);
            // A zero row is skipped. A positive value gets a leading plus, while a negative value
            // keeps its own minus sign.
            if (toastValue != 0) {
                text = toastValue > 0L ? "+" + toastValue : Long.toString(toastValue);
                Resources.numberFont.drawString(graphics, text, textX, toastY, 0);
                graphics.drawRegion(Resources.coinIcon, animFrame * 14, 0, 14, 14, 0, textX + toastValueWidth + 4, toastY, 0);
            }
            if (toastPoints != 0) {
                text = "+" + toastPoints;
                Resources.numberFont.drawString(graphics, text, textX, toastY + 20, 0);
                graphics.drawRegion(Resources.gemIcon, animFrame * 14, 0, 14, 14, 0, textX + toastPointsWidth + 4, toastY + 20, 0);
            }
        }
        if (wipeActive) {
            graphics.setColor(0);
            int stripe = 0;
            // One stripe per 30 px row, plus one more to cover a partial last row: a 320 px height
            // gives 11 stripes spanning 330 px. Odd stripes start 30 px further right, which gives
            // the band a staggered edge.
            int stripes = GameCanvas.screenHeight / 30;
            while (stripe < stripes + 1) {
                graphics.fillRect(wipeX + 30 * (stripe % 2), 30 * stripe, GameCanvas.screenWidth * 3 / 2, 30);
                ++stripe;
            }
        }
        if (tipVisible) {
            // The tip band is the glyph height plus 4 px tall: a 1 px black line at the top and
            // bottom, white between them, and text drawn 2 px from the top.
            int height = Resources.tipFont.getGlyphHeight();
            height += 4;
            graphics.setColor(0);
            graphics.fillRect(0, 0, GameCanvas.screenWidth, 1);
            graphics.fillRect(0, height + 0 - 1, GameCanvas.screenWidth, 1);
            graphics.setColor(16777215);
            graphics.fillRect(0, 0 + 1, GameCanvas.screenWidth, height - 2);
            Resources.tipFont.drawString(graphics, tipText, tipX, 0 + 2, 0);
        }
    }

    /**
     * Menu width is the widest label plus 13 px, with a minimum of 10, so a 50 px label gives 63.
     * Align 0 puts the menu at the left edge, 1 centres it and 2 puts it at the right edge; any
     * other value keeps the previous menuX.
     */
    public final void showMenu(NamedAction[] items, byte align) {
        menuItems = items;
        menuVisible = true;
        menuSelection = 0;
        menuWidth = 10;
        menuHeight = barHeight * items.length;
        for (int i = 0; i < items.length; ++i) {
            int width = 3;
            if (items[i].name != null) {
                width += font.measureWidth(items[i].name);
            }
            if (menuWidth < width + 10) {
                menuWidth = width + 10;
            }
        }
        switch (align) {
            case 0: {
                menuX = 0;
                break;
            }
            case 1: {
                menuX = GameCanvas.centerX - (menuWidth >> 1);
                break;
            }
            case 2: {
                menuX = GameCanvas.screenWidth - menuWidth;
                break;
            }
        }
        // The menu slides up from just above the bottom bar in three steps
        menuTargetY = GameCanvas.screenHeight - barHeight - menuHeight;
        menuY = GameCanvas.screenHeight - barHeight;
        // For example, three items with barHeight 21 give a 63 px menu and a 21 px step.
        menuScrollStep = (menuY - menuTargetY) / 3;
    }

    public final void showMenuDefault(NamedAction[] items) {
        showMenu(items, (byte) 0);
    }

    /**
     * Draws nothing, not even the bar, when all three commands are null. Labels sit 3 px from the
     * left edge, centred, and 3 px from the right edge.
     */
    private static void drawBottomBar(NamedAction left, NamedAction fire, NamedAction right, Graphics graphics) {
        if (left != null || fire != null || right != null) {
            UiDrawing.drawBottomBar(graphics, barHeight);
            if (left != null) {
                font.drawString(graphics, left.name, 3, GameCanvas.screenHeight - barHeight + 3, 0);
            }
            if (fire != null) {
                font.drawString(graphics, fire.name, GameCanvas.screenWidth >> 1, GameCanvas.screenHeight - barHeight + 3, BitmapFont.centerAlign);
            }
            if (right != null) {
                font.drawString(graphics, right.name, GameCanvas.screenWidth - 3, GameCanvas.screenHeight - barHeight + 3, BitmapFont.rightAlign);
            }
        }
    }

    public final void hideMenu() {
        menuVisible = false;
    }

    /**
     * Each call stacks another dialog. Only the newest is painted and gets input; dismissing it
     * reveals the one below.
     */
    public final void showDialog(Dialog dlg) {
        dismissDialog(waitDialog);
        dialogActive = true;
        dialogStack.addElement(dlg);
    }

    public final void showPendingDialog() {
        showDialog(waitDialog);
    }

    public final void showMessage(String message) {
        showDialog(new Dialog(0, message, false));
    }

    public final void dismissPendingDialog() {
        dismissDialog(waitDialog);
    }

    public final void showConfirm(String message, Command2 callback) {
        Dialog dlg = new Dialog(0, message, false);
        dlg.fireCommand = new ConfirmCallbackCommand(this, "Ok", dlg, callback);
        showDialog(dlg);
    }

    /**
     * Removes the first matching entry; a dialog not in the stack leaves the stack unchanged. The
     * active flag is recomputed either way.
     */
    public final void dismissDialog(Dialog dlg) {
        dialogStack.removeElement(dlg);
        if (dialogStack.isEmpty()) {
            dialogActive = false;
            return;
        }
        dialogActive = true;
    }

    public final void clearDialogs() {
        dialogStack.removeAllElements();
        dialogActive = false;
    }

    /**
     * Replaces the whole stack with one screen. The old top gets onShow, the old root is kept as
     * previousScreen, and the new screen is marked active and reset.
     */
    public final void setScreen(Component screen) {
        menuVisible = false;
        Component cur = currentScreen();
        if (cur != null) {
            cur.onShow();
        }
        previousScreen = screens[0];
        screen.active = true;
        screenCount = 1;
        screens[screenCount - 1] = screen;
        screen.reset();
    }

    public final void pushScreen(Component screen) {
        menuVisible = false;
        screen.active = true;
        ++screenCount;
        screens[screenCount - 1] = screen;
        screen.reset();
    }

    /**
     * Calls onShow on the top screen and marks it inactive before removing it; does nothing when
     * the stack is empty.
     */
    public static void popScreen() {
        Component cur = currentScreen();
        if (cur != null) {
            cur.onShow();
            cur.active = false;
            --screenCount;
        }
    }

    public static boolean isCurrentScreen(Component screen) {
        if (screenCount <= 0) {
            return false;
        }
        if (currentScreen() == screen) {
            return true;
        }
        return false;
    }

    public static Component currentScreen() {
        if (screenCount <= 0) {
            return null;
        }
        return screens[screenCount - 1];
    }

    public static Component previousScreen() {
        return previousScreen;
    }

    /**
     * Returns slot 0 without checking screenCount, so after the last pop it still returns the last
     * root.
     */
    public static Component rootScreen() {
        return screens[0];
    }

    /**
     * When both amounts are zero no toast is shown. The value width uses the same sign rule as
     * paint, so 250 measures "+250" and -30 measures "-30". toastWidth adds a 4 px gap and the 14
     * px icon so that row can be centred.
     */
    public final void showPoints(int points, long value) {
        if (points != 0 || value != 0L) {
            toastStart = System.currentTimeMillis();
            toastPoints = points;
            toastValue = value;
            toastY = GameCanvas.centerY;
            toastValueWidth = Resources.numberFont.measureWidth((value > 0L ? "+" : "") + value);
            toastPointsWidth = Resources.numberFont.measureWidth("+" + points);
            toastWidth = toastValueWidth + 4 + 14;
            toastVisible = true;
        }
    }

    public final void drawCoinIcon(Graphics graphics, int x, int y, int anchor) {
        graphics.drawRegion(Resources.coinIcon, animFrame * 14, 0, 14, 14, 0, x, y, anchor);
    }

    public final void drawGemIcon(Graphics graphics, int x, int y, int anchor) {
        graphics.drawRegion(Resources.gemIcon, animFrame * 14, 0, 14, 14, 0, x, y, 0);
    }

    /**
     * During blink phase 1, icons 0 to 3 shift 2 px diagonally, each in its own direction; other
     * indices never move. Frames are 17 px wide.
     */
    public final void drawButtonIcon(int x, int y, int which, Graphics graphics) {
        int dx = 0;
        int dy = 0;
        if (blinkPhase == 1) {
            switch (which) {
                case 0: {
                    dx = -2;
                    dy = 2;
                    break;
                }
                case 1: {
                    dx = -2;
                    dy = -2;
                    break;
                }
                case 2: {
                    dx = 2;
                    dy = -2;
                    break;
                }
                case 3: {
                    dx = 2;
                    dy = 2;
                    break;
                }
            }
        }
        graphics.drawRegion(Resources.buttonIcons, which * 17, 0, 17, 17, 0, x + dx, y + dy, 0);
    }

    /**
     * dy is added to x, so the icon moves 2 px sideways during blink phase 0. Any icon other than
     * 0 is drawn 22 px further left.
     */
    public final void drawSoftKeyIcon(int x, int y, int which, Graphics graphics) {
        int dy = 0;
        if (blinkPhase != 1) {
            dy += 2;
        }
        if (which != 0) {
            x -= 22;
        }
        graphics.drawRegion(Resources.softKeyIcons, which * 20, 0, 20, 21, 0, x + dy, y, GameCanvas.anchorLeftCenter);
    }

    public final void startWipe() {
        wipeActive = true;
        wipeX = GameCanvas.screenWidth;
    }

    /**
     * Asks the platform to dial through a tel: URI, then writes the number's bytes under the
     * Contact record via RecordStoreUtil. Exceptions are dropped, and if the request throws, the
     * number is not stored.
     */
    public static void callNumber(String number) {
        try {
            if (number != null) {
                GameCanvas.getInstance().midlet.platformRequest("tel:" + number);
                RecordStoreUtil.writeRecord("Contact", number.getBytes());
            }
        } catch (Exception ex) {
        }
    }

    /**
     * True for the last barHeight pixel rows: with height 320 and a 21 px bar, y from 299 to 319.
     */
    private static boolean isInBottomBar(int y) {
        if (y <= GameCanvas.screenHeight - 1 && y >= GameCanvas.screenHeight - barHeight) {
            return true;
        }
        return false;
    }

    // 0 = left third, 1 = middle third, 2 = right third of the screen
    private static int softKeyIndex(int x) {
        // With a 240 px width, x from 0 to 80 gives 0 and 81 to 160 gives 1. Anything else,
        // including negative x, gives 2.
        if (x >= 0 && x <= GameCanvas.screenWidth / 3) {
            return 0;
        }
        if (x > GameCanvas.screenWidth / 3 && x <= (GameCanvas.screenWidth << 1) / 3) {
            return 1;
        }
        return 2;
    }

    /**
     * The tip starts just off the right edge, and tick scrolls it until its measured width has
     * passed the left edge.
     */
    public final void showTip(String text) {
        tipVisible = true;
        tipText = text;
        tipX = GameCanvas.screenWidth;
        tipWidth = Resources.tipFont.measureWidth(text);
    }

}
