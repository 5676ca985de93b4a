/*
 * Runs the game's single canvas. A 50 ms frame loop on its own thread ticks and repaints the
 * current Listener scene, while the system event callbacks record key and pointer state in static
 * arrays and flags for the loop and the scenes to read. Screen size, centre and a detected device
 * family are kept in statics. The constructor applies full-screen mode and platform detection, and
 * start launches the loop, which runs until running is cleared. Scenes paint through the static
 * graphics field, which is set during each paint call.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class GameCanvas extends Canvas implements Runnable {
    /**
     * These are MIDP Graphics anchor sums: 20 is TOP|LEFT, 24 is TOP|RIGHT, 17 is TOP|HCENTER, 3
     * is VCENTER|HCENTER and 6 is VCENTER|LEFT.
     */
    public static int anchorTopLeft = 20;
    public static int anchorTopRight = 24;
    public static int anchorTopCenter = 17;
    public static int anchorCenter = 3;
    public static int anchorLeftCenter = 6;
    public static int seed = -1982;
    public static boolean running;
    /**
     * Key slots: 2 up, 4 left, 6 right, 8 down, 5 fire, 10 star, 11 pound, and 12 and 13 for the
     * two remaining code groups. keyDown is set on press and cleared by each pass of the frame
     * loop.
     */
    public static boolean[] keyDown = new boolean[14];
    private static boolean[] keyUp = new boolean[14];
    /**
     * True from a key's press until its release in the same slot.
     */
    public static boolean[] keyHeld = new boolean[14];
    private static boolean pointerDown;
    private static boolean pointerUp;
    private static boolean pointerDragging;
    private static int pointerX;
    private static int pointerY;
    private static int frameCount;
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;
    private static Listener currentScene;
    public MIDlet midlet;
    private static GameCanvas instance;
    /**
     * 0 by default, 1 when FIRE maps to key code -20, and 2, 3 or 4 from the property and class
     * probes in detectPlatform.
     */
    public static int platform = 0;
    public static Graphics graphics;

    private GameCanvas() {
        // Full-screen mode is set before the size is read, so the width and height cover the whole
        // display.
        this.setFullScreenMode(true);
        System.gc();

        screenWidth = this.getWidth();
        screenHeight = this.getHeight();
        updateCenter();
        // Detection needs the canvas to exist, since it asks the canvas for the FIRE key code.
        Widget.setPlatform(platform = this.detectPlatform());
    }

    public static GameCanvas getInstance() {
        if (instance == null) {
            instance = new GameCanvas();
        }

        return instance;
    }

    private int detectPlatform() {
        // Checks run in order and the first hit wins: the FIRE key code, a vendor name in the
        // microedition.platform property, then whether either of two vendor-specific classes can
        // be loaded. String.valueOf turns a missing property into the text null, so indexOf never
        // sees null; the first class probe catches Throwable, which covers class-loading errors as
        // well as ClassNotFoundException.
        if (this.getKeyCode(FIRE) == -20) {
            return 1;
        } else if (String.valueOf(System.getProperty("microedition.platform")).indexOf("SonyEricsson") != -1) {
            return 2;
        } else {
            try {
                Class.forName("com.samsung.util.Vibration");
                return 3;
            } catch (Throwable e) {
                try {
                    Class.forName("net.rim.device.api.system.Application");
                    return 4;
                } catch (ClassNotFoundException e2) {
                    return 0;
                }
            }
        }
    }

    /**
     * Keeps the cached size and centre in step with the canvas when the display area changes.
     */
    protected final void sizeChanged(int width, int height) {
        super.sizeChanged(width, height);
        screenWidth = width;
        screenHeight = height;
        updateCenter();
    }

    private static void updateCenter() {
        // Halves by shifting: a width of 240 gives centerX 120.
        centerX = screenWidth >> 1;
        centerY = screenHeight >> 1;
    }

    public static void setScene(Listener scene) {
        if (!(currentScene != null && currentScene == scene)) {
            currentScene = scene;
        }

    }

    /**
     * The loop reads currentScene on every pass, so a scene may be set after start; until then
     * paint fills the screen black.
     */
    public final void start(MIDlet owner) {
        this.midlet = owner;

        (new Thread(this)).start();
    }

    public final void run() {
        running = true;
        while (running) {
            try {
                long startTime = System.currentTimeMillis();
                ++frameCount;
                // The press and drag flags are only cleared here; a release is the only pointer
                // event forwarded, and it carries the last recorded coordinates.
                if (pointerDown && currentScene != null) {
                    pointerDown = false;
                }

                if (pointerDragging) {
                    pointerDragging = false;
                }

                // A release that arrives while no scene is set stays pending and reaches the first
                // scene that is set.
                if (pointerUp && currentScene != null) {
                    currentScene.pointerReleased(pointerX, pointerY);
                    pointerUp = false;
                }

                int key = 14;

                // Counts from 13 down to 0, clearing every press flag before the scene ticks.
                while (--key >= 0) {
                    if (keyDown[key]) {
                        keyDown[key] = false;
                    }
                }

                if (currentScene != null) {
                    currentScene.tick();
                }

                // serviceRepaints blocks until paint has run, so the frame's drawing is finished
                // before the sleep time is measured.
                this.repaint();
                this.serviceRepaints();
                // keep roughly 50 ms per frame
                long sleepTime = 50L - (System.currentTimeMillis() - startTime);
                // A frame that took 20 ms sleeps 30 ms; a frame that took more than 50 ms starts
                // the next one at once.
                if (sleepTime > 0L) {
                    Thread.sleep(sleepTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    protected final void keyPressed(int keyCode) {
        // On platform 1 the game action is tried first, and a match returns early, so those keys
        // never reach currentScene.keyPressed; other codes fall through to the raw key code table.
        if (GameCanvas.platform == 1) {
            switch (getGameAction(keyCode)) {
                case UP:
                    keyHeld[2] = true;
                    keyDown[2] = true;
                    return;
                case LEFT:
                    keyHeld[4] = true;
                    keyDown[4] = true;
                    return;
                case RIGHT:
                    keyHeld[6] = true;
                    keyDown[6] = true;
                    return;
                case DOWN:
                    keyHeld[8] = true;
                    keyDown[8] = true;
                    return;
                case FIRE:
                    keyHeld[5] = true;
                    keyDown[5] = true;
                    return;
                default:
                    break;
            }
        }
        // Several device codes share one slot: -1 and -38 both mean up, -2 and -39 both mean down,
        // and 10 and -5 both mean fire.
        switch (keyCode) {
            case -3:
                keyHeld[4] = true;
                keyDown[4] = true;
                break;
            case -2:
            case -39:
                keyHeld[8] = true;
                keyDown[8] = true;
                break;
            case -1:
            case -38:
                keyHeld[2] = true;
                keyDown[2] = true;
                break;
            case 10:
            case -5:
                keyHeld[5] = true;
                keyDown[5] = true;
                break;
            case -4:
                keyHeld[6] = true;
                keyDown[6] = true;
                break;
            case KEY_POUND:
                keyHeld[11] = true;
                keyDown[11] = true;
                break;
            case KEY_STAR:
                keyHeld[10] = true;
                keyDown[10] = true;
                break;
            case 4098:
            case -6:
            case -21:
                keyHeld[12] = true;
                keyDown[12] = true;
                break;
            case -7:
            case -22:
                keyHeld[13] = true;
                keyDown[13] = true;
                break;
            default:
                break;
        }

        try {
            currentScene.keyPressed(keyCode);
        } catch (RuntimeException e) {
            // dropped as the frame loop drops its own: on MicroEmulator it would end the event thread and every key after it
            e.printStackTrace();
        }
    }

    /**
     * Mirrors keyPressed: it clears the held flag, and for fire, star, pound and slots 12 and 13
     * it also sets keyUp; releases are not passed to the scene.
     */
    protected final void keyReleased(int keyCode) {
        if (GameCanvas.platform == 1) {
            switch (getGameAction(keyCode)) {
                case UP:
                    keyHeld[2] = false;
                    return;
                case LEFT:
                    keyHeld[4] = false;
                    return;
                case RIGHT:
                    keyHeld[6] = false;
                    return;
                case DOWN:
                    keyHeld[8] = false;
                    return;
                case FIRE:
                    keyHeld[5] = false;
                    return;
                default:
                    break;
            }
        }
        switch (keyCode) {
            case -3:
                keyHeld[4] = false;
                return;
            case -2:
            case -39:
                keyHeld[8] = false;
                return;
            case -1:
            case -38:
                keyHeld[2] = false;
                return;
            case 10:
            case -5:
                keyHeld[5] = false;
                keyUp[5] = true;
                return;
            case -4:
                keyHeld[6] = false;
                return;
            case KEY_POUND:
                keyHeld[11] = false;
                keyUp[11] = true;
                return;
            case KEY_STAR:
                keyHeld[10] = false;
                keyUp[10] = true;
                return;
            case 4098:
            case -6:
            case -21:
                keyHeld[12] = false;
                keyUp[12] = true;
                return;
            case -7:
            case -22:
                keyHeld[13] = false;
                keyUp[13] = true;
                return;
            default:
                break;
        }

    }

    /**
     * Repeats are ignored because keyHeld already covers a key that is kept down.
     */
    protected final void keyRepeated(int keyCode) {
    }

    protected final void pointerDragged(int x, int y) {
        // A drag clears the pending press flag and marks dragging until the frame loop or a
        // release clears it.
        pointerDown = false;
        pointerDragging = true;
        pointerX = x;
        pointerY = y;
    }

    protected final void pointerPressed(int x, int y) {
        pointerDown = true;
        pointerX = x;
        pointerY = y;
    }

    protected final void pointerReleased(int x, int y) {
        pointerUp = true;
        pointerDragging = false;
        pointerX = x;
        pointerY = y;
    }

    protected final void paint(Graphics g) {
        // The Graphics object is only valid during this call; scenes draw through this static
        // field from inside their paint().
        graphics = g;
        if (currentScene != null) {
            currentScene.paint();
        } else {
            // Colour 0 fills the screen black while no scene is set.
            g.setColor(0);
            g.fillRect(0, 0, screenWidth, screenHeight);
        }
    }
}
