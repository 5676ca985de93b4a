/*
 * Runs a timed catch game in which three hens drop eggs and the player steers a basket left and
 * right to catch them. All state is static: loadResources loads images and allocates the per-nest
 * arrays, startSession records the time limit and egg list, and resetRound starts the clock, in
 * that order. Each update moves falling and broken eggs, spawns eggs in free nests, scores catches
 * and speeds the game up, while paint draws that state on a 320-pixel field centred on the screen.
 * When time runs out a dialog appears, and the static getters expose the score and which eggs were
 * caught.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ChickenEggGame extends Component {
    private static Image backgroundImage, basketImage, nestImage, dropImage, henImage, brokenDropImage;
    private static int basketX, basketY, basketSpeed;
    /**
     * Per-nest arrays indexed 0 to 2; a tick counter of 0 means that nest has nothing in that
     * state, otherwise it counts frames since the state began.
     */
    private static int[] nestX, nestY, eggFallTicks, brokenTicks, scoreFlashTicks;
    /**
     * Egg kinds for the session: 0 scores 2, 1 scores 1, 2 costs 5; entry j*3+nest is the j-th egg
     * dropped from that nest.
     */
    private static byte[] eggTypes;
    private static byte[] eggCaught;
    private static boolean[] eggUsed;
    /**
     * eggSlot holds the session index of each nest's falling egg so a catch can be marked in
     * eggCaught.
     */
    private static byte[] eggSlot, eggKind, brokenKind, lastCaughtKind;
    /**
     * An egg falls for dropDelay frames at fallStep pixels each, covering about 180 pixels.
     */
    private static int eggCount, fallStep, dropDelay, spawnThreshold, spawnCounter;
    private static int screenWidth, screenHeight;
    private static int score;
    private static boolean timeUp;
    private static int sessionKey, timeLimitSeconds, level, speedInterval;
    private static long startTime;
    private static ChickenEggGame instance;

    public static ChickenEggGame getInstance() {
        if (instance == null) instance = new ChickenEggGame();
        return instance;
    }

    public ChickenEggGame() {
        rightCommand = new ExitConfirmAction(this, "Thoát");
    }

    public static void loadResources() {
        try {
            backgroundImage = Resources.loadImage("/chickenEgg/background.dat");
            basketImage = Resources.loadImage("/chickenEgg/basket.dat");
            nestImage = Resources.loadImage("/chickenEgg/nest.dat");
            henImage = Resources.loadImage("/chickenEgg/hen.dat");
            dropImage = Resources.loadImage("/chickenEgg/drops.dat");
            brokenDropImage = Resources.loadImage("/chickenEgg/brokenDrops.dat");
        } catch (IOException ignored) {
        }

        // These arrays must exist before resetRound or update run, so loadResources has to be
        // called first.
        nestX = new int[3];
        nestY = new int[3];
        eggFallTicks = new int[3];
        brokenTicks = new int[3];
        scoreFlashTicks = new int[3];
        eggSlot = new byte[3];
        eggKind = new byte[3];
        brokenKind = new byte[3];
        lastCaughtKind = new byte[3];

        screenWidth = GameCanvas.screenWidth;
        screenHeight = GameCanvas.screenHeight;

        // Nests sit at x 90, 160 and 230; the middle one lines up with the basket's starting x of
        // 160.
        for (int i = 0; i < 3; i++) {
            nestY[i] = 65;
            nestX[i] = 90 + i * 70;
        }
    }

    public static void startSession(int key, int seconds, int numEggs, byte[] types) {
        sessionKey = key;
        timeLimitSeconds = seconds;
        eggCount = numEggs;
        eggTypes = types;
        // Splits the time limit into 15 speed-up steps, e.g. 60 seconds gives 4000 ms per level.
        speedInterval = (timeLimitSeconds * 1000) / 15;

        eggCaught = new byte[eggCount];
        eggUsed = new boolean[eggCount];
        for (int i = 0; i < eggCount; i++) {
            eggUsed[i] = false;
            eggCaught[i] = 0;
        }
    }

    public static void resetRound() {
        basketX = 160;
        basketY = 240;
        for (int i = 0; i < 3; i++) {
            eggFallTicks[i] = 0;
            scoreFlashTicks[i] = 0;
        }
        timeUp = false;
        basketSpeed = 10;
        dropDelay = 30;
        // 180 / 30 gives 6 pixels per frame at the start.
        fallStep = 180 / dropDelay;
        spawnThreshold = 25;
        level = 1;
        score = 0;
        spawnCounter = 0;
        startTime = System.currentTimeMillis();
    }

    public final void paint(Graphics g) {
        // Centres the 320x320 field; a 240-wide screen gives (-80) >> 1 = -40.
        int xOffset = -(320 - screenWidth) >> 1;
        int yOffset = -(320 - screenHeight) >> 1;
        g.translate(xOffset, yOffset);

        g.drawImage(backgroundImage, 0, 0, 0);

        for (int i = 0; i < 3; i++) {
            if (brokenTicks[i] > 0)
                g.drawRegion(brokenDropImage, brokenKind[i] * 24, 0, 24, 12, 0, nestX[i], 245, 3);
        }

        g.drawImage(basketImage, basketX, basketY, 3);

        for (int i = 0; i < 3; i++)
            g.drawImage(nestImage, nestX[i] - 1, nestY[i] + 35, 3);

        for (int i = 0; i < 3; i++) {
            if (eggFallTicks[i] > 0)
                g.drawRegion(dropImage, eggKind[i] * 12, 0, 12, 15, 0, nestX[i], nestY[i] + eggFallTicks[i] * fallStep, 3);
        }

        for (int i = 0; i < 3; i++) {
            // The hen shows its second frame during roughly the first 14 ticks of a drop.
            int frame = (eggFallTicks[i] > 0 && eggFallTicks[i] < 15) ? 1 : 0;
            g.drawRegion(henImage, frame * 40, 0, 40, 64, 0, nestX[i], nestY[i], 3);
        }

        Image point = Image.createImage(Resources.iconSheet, 14 * UiManager.getInstance().animFrame, 0, 14, 14, 0);
        for (int i = 0; i < 3; i++) {
            if (scoreFlashTicks[i] > 0) {
                // A penalty egg shows no coin icon; the text follows the same per-kind scores as
                // checkCatches.
                if (lastCaughtKind[i] != 2)
                    g.drawImage(point, nestX[i] + scoreFlashTicks[i], 221 - scoreFlashTicks[i], 3);
                String msg = "+2";
                if (lastCaughtKind[i] == 1) msg = "+1";
                if (lastCaughtKind[i] == 2) msg = "-5";
                Resources.font.drawString(g, msg + " điểm", nestX[i] + 8 + scoreFlashTicks[i], 220 - scoreFlashTicks[i], 0, 1);
            }
        }

        // Undoes the field offset so the score and timer are drawn in screen coordinates.
        g.translate(320 - screenWidth >> 1, 320 - screenHeight >> 1);
        Resources.font.drawString(g, String.valueOf(score) + " điểm", 18, 9, 0, 1);
        g.drawImage(Image.createImage(Resources.iconSheet, 14 * UiManager.getInstance().animFrame, 0, 14, 14, 0), 10, 10, 3);
        if (!timeUp) {
            // E.g. a 60-second limit with 12500 ms elapsed gives (47500 + 1) / 1000 = 47.
            int remaining = (int) ((timeLimitSeconds * 1000 - System.currentTimeMillis() + startTime) + 1) / 1000;
            Resources.font.drawString(g, String.valueOf(remaining) + " giây", screenWidth - 43, 9, 0, 1);
        }
    }

    public final void update() {
        long currentTime = UiManager.getInstance().now;

        // The timeUp check makes the end dialog appear only once.
        if (currentTime - startTime > timeLimitSeconds * 1000 && !timeUp) {
            timeUp = true;
            Dialog dialog = new Dialog(0, "Đã hết giờ", false);
            dialog.rightCommand = new FinishAction(this, "Xong");
            UiManager.getInstance().showDialog(dialog);
        }

        if (timeUp) return;

        // Keys 4 and 6 move the basket, clamped to the span 65 to 255.
        if (GameCanvas.keyHeld[4]) {
            basketX -= basketSpeed;
            if (basketX < 65) basketX = 65;
        }
        if (GameCanvas.keyHeld[6]) {
            basketX += basketSpeed;
            if (basketX > 255) basketX = 255;
        }

        for (int i = 0; i < 3; i++) {
            // A tick only advances once an egg was dropped; passing dropDelay means it was missed
            // and becomes a broken egg of the same kind.
            if (eggFallTicks[i] > 0) eggFallTicks[i]++;
            if (eggFallTicks[i] > dropDelay) {
                eggFallTicks[i] = 0;
                brokenTicks[i] = 1;
                brokenKind[i] = eggKind[i];
            }
            if (brokenTicks[i] > 0) brokenTicks[i]++;
            if (brokenTicks[i] > dropDelay) brokenTicks[i] = 0;
        }

        // A spawn is tried only once spawnCounter reaches spawnThreshold frames.
        if (spawnCounter < spawnThreshold) {
            // do nothing
        } else {
            boolean allBusy = true;
            for (int i = 0; i < 3; i++) {
                if (eggFallTicks[i] == 0) allBusy = false;
            }

            if (!allBusy) {
                Random r = new Random();
                int nest = -1;
                // Retries random nests until it finds one with no falling egg; one exists because
                // allBusy is false.
                while (nest == -1 || eggFallTicks[nest] != 0) {
                    r.setSeed(System.currentTimeMillis());
                    nest = r.nextInt(3);
                }
                eggFallTicks[nest] = 1;
                // Takes the first unused egg in that nest's column, e.g. with 9 eggs nest 1 checks
                // indices 1, 4, 7.
                for (int j = 0; j < eggCount / 3; j++) {
                    if (!eggUsed[j * 3 + nest]) {
                        eggKind[nest] = eggTypes[j * 3 + nest];
                        eggUsed[j * 3 + nest] = true;
                        eggSlot[nest] = (byte) (j * 3 + nest);
                        break;
                    }
                }
            }
            // The counter resets even when all nests were busy, so the next try waits a full
            // threshold.
            spawnCounter = 0;
        }
        spawnCounter++;

        updateScoreFlash();
        checkCatches();

        // Every speedInterval ms the game speeds up, e.g. level 2 gives dropDelay 29, fallStep 180
        // / 29 = 6 and one frame less between spawns.
        if (currentTime - startTime > level * speedInterval) {
            level++;
            dropDelay--;
            fallStep = 180 / dropDelay;
            spawnThreshold--;
        }
    }

    /**
     * A score flash runs for 15 frames and then clears.
     */
    private static void updateScoreFlash() {
        for (int i = 0; i < 3; i++) {
            if (scoreFlashTicks[i] > 0) scoreFlashTicks[i]++;
            if (scoreFlashTicks[i] > 15) scoreFlashTicks[i] = 0;
        }
    }

    /**
     * With nestY 65, basketY 240 and fallStep 6, dy < 30 needs 175 - 6t < 30, so an egg under the
     * basket is caught from tick 25.
     */
    private static void checkCatches() {
        for (int i = 0; i < 3; i++) {
            if (eggFallTicks[i] > 0) {
                int x = nestX[i];
                int y = nestY[i] + eggFallTicks[i] * fallStep;
                int dx = basketX - x;
                int absDx = dx < 0 ? -dx : dx;
                int dy = basketY - y;

                if (absDx < 15 && dy < 30) {
                    switch (eggKind[i]) {
                        case 0:
                            score += 2;
                            break;
                        case 1:
                            score += 1;
                            break;
                        case 2:
                            score -= 5;
                            break;
                    }
                    // Marks the session egg caught and starts the flash; the score is then clamped
                    // so a penalty never drops it below zero.
                    eggCaught[eggSlot[i]] = 1;
                    lastCaughtKind[i] = eggKind[i];
                    scoreFlashTicks[i] = 1;
                    if (score <= 0) score = 0;
                    eggFallTicks[i] = 0;
                }
            }
        }
    }

    /**
     * Keys are read through GameCanvas.keyHeld in update, so none are consumed here.
     */
    public final boolean handleKey(int key) {
        return false;
    }

    static boolean isTimeUp() {
        return timeUp;
    }

    static int getSessionKey() {
        return sessionKey;
    }

    static int getScore() {
        return score;
    }

    /**
     * Returns the live array: 1 for each caught egg, indexed like the session's egg types.
     */
    static byte[] getEggCaught() {
        return eggCaught;
    }
}
