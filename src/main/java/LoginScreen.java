/*
 * Singleton login and registration screen with three modes: a start page with a sliding banner and
 * a blinking prompt (0), a login form (1) and a registration form (2). All three are drawn over a
 * gradient sky, tiled sea and scrolling clouds. The constructor loads the art and lays out name,
 * password and repeat-password fields near the bottom of the screen. showLogin and showRegister
 * move the first two fields into place, set the soft-key commands and select the name field. Each
 * frame, update animates the current mode and paint draws it, while handleKey and onPointer move
 * the field selection. connectServer, doLogin and connectAndRegister do the network work, and
 * static helpers build the menus and the repeat-password dialog used by the action classes.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoginScreen extends Component {

    /**
     * 0 is the start page, 1 the login form, 2 the registration form. It picks the branch in
     * update, paint, handleKey and onPointer.
     */
    public int mode;
    public ScrollMessage userNameField;
    public ScrollMessage passwordField;
    public ScrollMessage repeatPasswordField;
    /**
     * Index 0 is the name field, 1 the password field, 2 the repeat-password field. Only the first
     * fieldCount entries are animated, drawn and selectable. Both forms set fieldCount to 2, so
     * the repeat field appears only through showPasswordPrompt.
     */
    private ScrollMessage[] inputFields;
    private String[] fieldLabels;
    private int labelX;
    /**
     * Label Y per form row. The array has four slots, but only indices 0 and 1 are written and
     * read.
     */
    private int[] fieldY;
    private int menuWidth;
    /**
     * Cloud scroll counter. update advances it by one per frame and wraps it at twice the screen
     * width.
     */
    private int animOffset = 0;
    private int fieldCount;
    /**
     * Index of the focused field in inputFields. handleKey keeps it within 0..fieldCount-1.
     */
    private byte selectedIndex = 0;
    private BitmapFont font;
    public boolean loggingIn = false;
    public boolean connecting = false;
    /**
     * The three popups are created once in the constructor; connectAndRegister replaces
     * connectingPopup with a fresh instance.
     */
    public static Dialog connectingPopup;
    public static Dialog loggingInPopup;
    public static Dialog loadingPopup;
    /**
     * Login-mode field tops, one row step above the constructor layout. showRegister adds the step
     * back, so the registration form uses the original positions.
     */
    private int[] fieldTargetY = new int[2];
    /**
     * Login-mode label Y values, one row step above the constructor's label rows.
     */
    private int[] fieldStartY = new int[2];
    private static Image bannerImage;
    public static Image loginBackground;
    public static Image seaTile;
    public static Image downArrowImage;
    private static Image[] cloudImages;
    private static long startTime;
    private static String hotline;
    private static LoginScreen instance;
    /**
     * Flipped every 300 ms in mode 0 to blink the prompt.
     */
    private boolean blinkOn;
    private String serverHost;
    private int serverPort;
    public static String appTitle;
    /**
     * Banner anchor Y. reset puts it half the banner height above the top. update moves it down 2
     * pixels per frame until it reaches half the name field's top.
     */
    private int bannerY;
    private long lastBlinkTime;

    /**
     * Lazily creates the single instance on first use. There is no locking, so the first call is
     * expected to come from one thread.
     */
    public static LoginScreen getInstance() {
        if (instance == null) {
            instance = new LoginScreen();
        }
        return instance;
    }

    /**
     * Builds the popups, loads the art, measures the labels and lays out all three fields, then
     * derives the login-mode positions.
     */
    private LoginScreen() {
        if (hotline == null || hotline.equals("")) {
            hotline = "1900123456";
        }

        loggingInPopup = new Dialog(0, "Đang đăng nhập...", true);
        connectingPopup = new Dialog(0, "Đang kết nối...", true);
        loadingPopup = new Dialog(0, "Đang tải dữ liệu...", true);

        // An IOException skips the remaining loads and is ignored. The failing image and every
        // image after it in this order stay null.
        try {
            downArrowImage = Resources.load("/login/downArrow.dat");
            loginBackground = Resources.load("/login/loginbg.dat");
            bannerImage = Resources.load("/banner.dat");
            seaTile = Resources.load("/login/seaTile.dat");
            cloudImages = new Image[3];
            for (int i = 1; i <= 3; i++) {
                // Cloud files are numbered 1 to 3 and stored at indices 0 to 2.
                cloudImages[i - 1] = Resources.load(new StringBuffer().append("/login/cloud").append(i).append(".dat").toString());
            }
        } catch (IOException e) {
        }

        font = Resources.font;
        fieldLabels = new String[2];
        fieldLabels[0] = "Tên";
        fieldLabels[1] = "Mật khẩu";

        // The label column is as wide as the widest label, so all fields start at the same x.
        int maxLabelWidth = 0;
        for (int i = 0; i < fieldLabels.length; i++) {
            int w = font.measureWidth(fieldLabels[i]);
            if (w > maxLabelWidth) {
                maxLabelWidth = w;
            }
        }

        // Fields are 100 pixels wide unless the screen is narrower than 240. Then they take what
        // is left after a 40-pixel margin, the label column and a 5-pixel gap. Example: width 176
        // with a 40-pixel label column gives 176-40-40-5 = 91.
        int fieldWidth = 100;
        if (GameCanvas.screenWidth < 240) {
            fieldWidth = GameCanvas.screenWidth - 40 - maxLabelWidth - 5;
        }

        // The label column, the gap and the field form one block centred on the screen. Example:
        // centerX 120, labels 40, field 100 gives menuWidth 145 and inputX = 120-72+45 = 93.
        menuWidth = fieldWidth + maxLabelWidth + 5;
        int inputX = GameCanvas.centerX - (menuWidth >> 1) + maxLabelWidth + 5;

        userNameField = new ScrollMessage();
        userNameField.setStyle(3);
        userNameField.selected = true;
        userNameField.width = fieldWidth;
        userNameField.height = font.getGlyphHeight() + 10;
        userNameField.posX = inputX;
        // The name field's top leaves room for two field heights, a 5-pixel gap, the bottom bar
        // and 10 pixels. The password field's bottom therefore ends 10 pixels above the bar.
        userNameField.posY = GameCanvas.screenHeight - (userNameField.height << 1) - 5 - UiManager.barHeight - 10;

        passwordField = new ScrollMessage();
        passwordField.setStyle(2);
        passwordField.width = fieldWidth;
        passwordField.height = font.getGlyphHeight() + 10;
        passwordField.posX = inputX;
        passwordField.posY = userNameField.posY + userNameField.height + 5;
        passwordField.selected = false;

        repeatPasswordField = new ScrollMessage();
        repeatPasswordField.setStyle(2);
        repeatPasswordField.width = fieldWidth;
        repeatPasswordField.height = font.getGlyphHeight() + 10;
        repeatPasswordField.posX = inputX;
        repeatPasswordField.posY = passwordField.posY + passwordField.height + 5;
        repeatPasswordField.selected = false;

        inputFields = new ScrollMessage[3];
        inputFields[0] = userNameField;
        inputFields[1] = passwordField;
        inputFields[2] = repeatPasswordField;

        labelX = GameCanvas.centerX - (menuWidth >> 1);
        // Vertical offset that centres label text inside a field row.
        int rowOffset = (userNameField.height >> 1) - (font.getGlyphHeight() >> 1);
        fieldY = new int[4];
        fieldY[0] = userNameField.posY + rowOffset;
        fieldY[1] = passwordField.posY + rowOffset;
        // Two glyph lines plus 5 pixels is exactly the space paint reserves under the login box
        // for the two hint lines.
        int rowStep = (font.getGlyphHeight() << 1) + 5;
        for (int i = 0; i < 2; i++) {
            fieldTargetY[i] = inputFields[i].posY - rowStep;
        }
        for (int i = 0; i < 2; i++) {
            fieldStartY[i] = fieldY[i] - rowStep;
        }
    }

    /**
     * Returns to the start page. It clears all three soft-key commands and hides the banner above
     * the top so update can slide it in. bannerImage must have loaded, since its height is read
     * here.
     */
    public final void reset() {
        leftCommand = null;
        fireCommand = null;
        rightCommand = null;
        mode = 0;
        startTime = System.currentTimeMillis();
        bannerY = -(bannerImage.getHeight() >> 1);
        lastBlinkTime = startTime;
    }

    /**
     * Switches to mode 1. The banner jumps to its final spot and the name and password fields move
     * up one row step. The saved name and password are reloaded from the record store, the
     * commands are set and the name field gets focus. handleKey and onPointer call it with animate
     * true when leaving the start page.
     */
    public final void showLogin(boolean animate) {
        bannerY = inputFields[0].posY >> 1;
        for (int i = 0; i < 2; i++) {
            inputFields[i].posY = fieldTargetY[i];
        }
        // Copies the login-mode label rows into the first two fieldY slots.
        System.arraycopy(fieldStartY, 0, fieldY, 0, 2);
        mode = 1;
        userNameField.setText(RecordStoreUtil.readString("laslLoginName"));
        passwordField.setText(RecordStoreUtil.readString("laslLoginPass"));
        if (animate) {
            userNameField.slideIn(0);
            passwordField.slideIn(1);
        }
        fieldCount = 2;
        visible = true;
        // Clears every field's selection before selecting the first, so exactly one field is
        // highlighted.
        for (int i = 0; i < fieldCount; i++) {
            inputFields[i].selected = false;
        }
        selectedIndex = 0;
        inputFields[selectedIndex].selected = true;
        leftCommand = new ShowMenuCommand(this, "Menu");
        fireCommand = new LoginAction(this, "Đăng nhập");
    }

    /**
     * Empties the four profile tab lists and installs a tab listener that clears the unread mark
     * of the selected tab. It also marks the bag as not loaded.
     */
    public final void resetMessages() {
        ProfileScreen profile = ProfileScreen.getInstance();
        for (int i = 0; i < 4; i++) {
            profile.tabItems[i].removeAllElements();
        }
        ProfileScreen.getInstance().tabListener = new OpenLobbyAction(this);
        InventoryScreen.bagLoaded = false;
    }

    /**
     * Sets the default host and port, applies any JAD overrides and then connects. Host and port
     * must be stored on NetworkClient2 before connect is called.
     */
    public final void connectServer() {
        serverPort = 19123;
        serverHost = "203.0.113.15";
        // the JAD may point the game at another server (vfarm-host / vfarm-port); absent, the values above stay
        String host = GameCanvas.getInstance().midlet.getAppProperty("vfarm-host");
        String port = GameCanvas.getInstance().midlet.getAppProperty("vfarm-port");
        if (host != null) serverHost = host;
        // A port value that is not numeric after trimming makes Integer.parseInt throw
        // NumberFormatException.
        if (port != null) serverPort = Integer.parseInt(port.trim());
        NetworkClient2.port = serverPort;
        NetworkClient2.host = serverHost;
        NetworkClient2.connect();
    }

    /**
     * Sends the untrimmed name and password with the app version, shows the logging-in popup and
     * clears the pending-login flag.
     */
    public final void doLogin() {
        NetworkClient2.getInstance().sendLogin(userNameField.getText(),
                passwordField.getText(), UiManager.appVersion);
        UiManager.getInstance().showDialog(loggingInPopup);
        loggingIn = false;
    }

    /**
     * Like showLogin but with the constructor layout: the targets plus one row step, with no room
     * for hints. It does not reload saved values, always slides the fields in, and sets
     * register-menu and register-submit commands.
     */
    public final void showRegister() {
        bannerY = inputFields[0].posY >> 1;
        int rowStep = (font.getGlyphHeight() << 1) + 5;
        for (int i = 0; i < 2; i++) {
            inputFields[i].posY = fieldTargetY[i] + rowStep;
        }
        for (int i = 0; i < 2; i++) {
            fieldY[i] = fieldStartY[i] + rowStep;
        }
        mode = 2;
        userNameField.slideIn(0);
        passwordField.slideIn(1);
        fieldCount = 2;
        visible = true;
        for (int i = 0; i < fieldCount; i++) {
            inputFields[i].selected = false;
        }
        selectedIndex = 0;
        inputFields[selectedIndex].selected = true;
        leftCommand = new MenuAction2(this, "Menu");
        fireCommand = new RegisterSubmitAction(this, "Đăng kí");
    }

    /**
     * When connected, sends the trimmed name with the trimmed repeat-password text, shows the
     * pending dialog and clears connecting. Otherwise it shows a new connecting popup, connects
     * and sets connecting.
     */
    public final void connectAndRegister() {
        if (NetworkClient2.isConnected()) {
            NetworkClient2.getInstance().sendRegistration(userNameField.getText().trim(), repeatPasswordField.getText().trim());
            UiManager.getInstance().showPendingDialog();
            connecting = false;
        } else {
            connectingPopup = new Dialog(0, "Đang kết nối...", true);
            UiManager.getInstance().showDialog(connectingPopup);
            connectServer();
            connecting = true;
        }
    }

    /**
     * Per-frame step. Mode 0 slides the banner and toggles the blink; the forms animate only their
     * active fields.
     */
    public final void update() {
        long currentTimeMillis = System.currentTimeMillis();
        switch (mode) {
            case 0:
                bannerY += 2;
                // Clamps at half the name field's top. Example: a field top of 200 stops the
                // banner at 100.
                if (bannerY >= inputFields[0].posY >> 1) {
                    bannerY = inputFields[0].posY >> 1;
                }
                // Compares against the last toggle rather than the start time, so the prompt keeps
                // blinking every 300 ms.
                if (currentTimeMillis - lastBlinkTime >= 300) {
                    lastBlinkTime = currentTimeMillis;
                    blinkOn = !blinkOn;
                }
                break;
            case 1:
            case 2:
                for (int i = 0; i < fieldCount; i++) {
                    inputFields[i].animate();
                }
                break;
        }
        // Example: a width of 240 makes animOffset cycle through 0..479.
        animOffset = (animOffset + 1) % (GameCanvas.screenWidth << 1);
    }

    /**
     * Draws the backdrop and status text first, then the content for the current mode on top.
     */
    public final void paint(Graphics graphics) {
        // The background's top is centerY minus half the image's width, and the sea starts 40
        // pixels below that.
        int loginY = GameCanvas.centerY - (loginBackground.getWidth() >> 1);
        int seaTop = loginY + 40;
        UiDrawing.drawGradient(graphics, 133, 219, 255, -3, -3, -3, 0, 0, GameCanvas.screenWidth, seaTop);
        // 20-pixel tiles fill the area from seaTop to the bottom and the full width, plus one
        // extra row and column for partial tiles. Example: height 320 with seaTop 150 gives
        // 170/20+1 = 9 rows.
        for (int row = 0; row < (GameCanvas.screenHeight - seaTop) / 20 + 1; row++) {
            for (int col = 0; col < GameCanvas.screenWidth / 20 + 1; col++) {
                graphics.drawImage(seaTile, col * 20, row * 20 + seaTop, 0);
            }
        }
        graphics.drawImage(loginBackground, GameCanvas.centerX, loginY, 17);
        drawClouds(animOffset, loginY - 40, graphics);
        // A second cloud set trails by 240 pixels. While animOffset is below 240, the Java
        // remainder stays negative and those clouds sit left of the screen.
        drawClouds(animOffset - 240, loginY - 40, graphics);
        // The hotline and the app version are right-aligned and stacked one small-font line apart
        // in the top-right corner.
        Resources.smallFont.drawString(graphics, new StringBuffer().append("Hotline: ").append(hotline).toString(),
                GameCanvas.screenWidth - 1, 1, WrappedText.rightAlign);
        Resources.smallFont
                .drawString(graphics, UiManager.appVersion, GameCanvas.screenWidth - 1,
                        1 + Resources.smallFont.getGlyphHeight(), WrappedText.rightAlign);
        if (bannerImage != null) {
            graphics.drawImage(bannerImage, GameCanvas.screenWidth >> 1, bannerY, GameCanvas.anchorCenter);
        }
        // Mode 0 draws the prompt only while blinkOn is set. The forms draw a box, their labels
        // and their fields.
        switch (mode) {
            case 0:
                if (blinkOn) {
                    Resources.smallFont.drawString(graphics, "Nhấn phím bất kì", GameCanvas.centerX, GameCanvas.screenHeight - 20, BitmapFont.centerAlign);
                    return;
                }
                break;
            case 1: {
                int visibleCount = mode == 1 ? fieldCount : fieldLabels.length;
                // Box height example: field height 22, two fields and a 12-pixel line give
                // 44+5+24+5+10 = 88.
                int lineHeight = font.getGlyphHeight();
                // The login box leaves room below the fields for the two hint lines
                UiDrawing.drawOutlinedBox(GameCanvas.centerX - (menuWidth >> 1) - 10, inputFields[0].posY - 5, menuWidth + 20, inputFields[0].height * fieldCount + 5 * (fieldCount - 1) + (lineHeight << 1) + 5 + 10, graphics);
                for (int i = 0; i < visibleCount; i++) {
                    font.drawString(graphics, fieldLabels[i], labelX, fieldY[i], BitmapFont.leftAlign);
                }
                for (int i = 0; i < fieldCount; i++) {
                    inputFields[i].onBlur();
                }
                // The hints start 5 pixels below the password field, with the second line one
                // glyph height lower.
                int hintY = inputFields[1].posY + inputFields[1].height + 5;
                font.drawString(graphics, "Nếu chưa có tên,", GameCanvas.centerX, hintY,
                        BitmapFont.centerAlign);
                font.drawString(graphics, "xin đăng kí.", GameCanvas.centerX, hintY + lineHeight, BitmapFont.centerAlign);
                return;
            }
            case 2: {
                // The registration box holds just the fields, with no hint space.
                UiDrawing.drawOutlinedBox(GameCanvas.centerX - (menuWidth >> 1) - 10, inputFields[0].posY - 5, menuWidth + 20, inputFields[0].height * fieldCount + 5 * (fieldCount - 1) + 10, graphics);
                int visibleCount = mode == 1 ? fieldCount : fieldLabels.length;
                for (int i = 0; i < visibleCount; i++) {
                    font.drawString(graphics, fieldLabels[i], labelX, fieldY[i], BitmapFont.leftAlign);
                }
                for (int i = 0; i < fieldCount; i++) {
                    inputFields[i].onBlur();
                }
                break;
            }
        }
    }

    /**
     * Any key on the start page opens the login form with animation. In the forms, key -2 moves
     * the selection forward and -1 moves it back, both wrapping, and every key is then passed to
     * the selected field. It always reports the key as handled.
     */
    public final boolean handleKey(int key) {
        switch (mode) {
            case 0:
                showLogin(true);
                break;
            case 1:
            case 2:
                // Wrap example with two fields: index 1 plus -2 becomes 2, which is over 1, so it
                // goes to 0. Index 0 plus -1 becomes -1, so it goes to 1.
                switch (key) {
                    case -2:
                        selectedIndex++;
                        if (selectedIndex > fieldCount - 1) {
                            selectedIndex = 0;
                        }
                        break;
                    case -1:
                        selectedIndex--;
                        if (selectedIndex < 0) {
                            selectedIndex = (byte) (fieldCount - 1);
                        }
                        break;
                    default:
                        break;
                }
                for (int i = 0; i < fieldCount; i++) {
                    inputFields[i].selected = false;
                }
                inputFields[selectedIndex].selected = true;
                inputFields[selectedIndex].handleKey(key);
                break;
        }
        return true;
    }

    /**
     * True only for names of five or more characters, so "abcd" fails and "abcde" passes. name
     * must not be null.
     */
    public static boolean isValidName(String name) {
        if (name.equals("") || name.length() < 5) {
            return false;
        }
        return true;
    }

    /**
     * Shows one message for an empty or too-short name and nothing otherwise. It returns no
     * result, so callers also call isValidName.
     */
    public static void checkName(String name) {
        if (name.equals("")) {
            UiManager.getInstance().showMessage("Chưa nhập tên!");
            return;
        }
        if (name.length() < 5) {
            UiManager.getInstance().showMessage("Tên không được nhỏ hơn 5 kí tự!");
            return;
        }
    }

    /**
     * Any touch on the start page opens the login form. In the forms, a touch selects the first
     * active field whose bounds include the point; the edges count, the far edges at left+width-1
     * and top+height-1.
     */
    public final void onPointer(int x, int y) {
        switch (mode) {
            case 0:
                showLogin(true);
                return;
            case 1:
            case 2:
                for (int i = 0; i < fieldCount; i++) {
                    int left = inputFields[i].posX;
                    int top = inputFields[i].posY;
                    int width = inputFields[i].width;
                    int height = inputFields[i].height;
                    // Select the field whose bounds contain the touch point
                    if (x <= left + width - 1 && x >= left && y <= top + height - 1 && y >= top) {
                        inputFields[i].isFocusable();
                        for (int j = 0; j < fieldCount; j++) {
                            inputFields[j].selected = false;
                        }
                        inputFields[i].selected = true;
                        return;
                    }
                }
                return;
        }
    }

    /**
     * Draws three clouds at staggered offsets. Each x is the offset modulo twice the screen width
     * minus the cloud's own width, so a cloud enters from the left edge and leaves on the right.
     */
    public static void drawClouds(int offset, int y, Graphics graphics) {
        // Example: width 240 with offset 10 puts the first cloud at 10 minus its width, which is
        // still mostly off-screen.
        int wrapWidth = GameCanvas.screenWidth << 1;
        graphics.drawImage(cloudImages[0], offset % wrapWidth - cloudImages[0].getWidth(), y, 0);
        graphics.drawImage(cloudImages[1], (offset + 47) % wrapWidth - cloudImages[1].getWidth(), y + 38, 0);
        graphics.drawImage(cloudImages[2], (offset + 119) % wrapWidth - cloudImages[2].getWidth(), y - 9, 0);
    }

    /**
     * Builds the login soft-key menu: register, forgot password, support and exit.
     */
    static void showLoginMenu(LoginScreen screen) {
        NamedAction[] items = new NamedAction[4];
        items[0] = new RegisterAction(screen, "Đăng kí");
        items[1] = new ForgotPasswordAction(screen, "Quên mật khẩu");
        items[2] = new OnlineLoginAction(screen, "Gọi hỗ trợ");
        items[3] = new ExitAppAction(screen, "Thoát");
        UiManager.getInstance().showMenuDefault(items);
    }

    /**
     * The registration form's menu offers only going back to login or exiting.
     */
    static void showRegisterMenu(LoginScreen screen) {
        NamedAction[] items = new NamedAction[2];
        items[0] = new ShowLoginAction(screen, "Đăng nhập");
        items[1] = new ExitAppAction(screen, "Thoát");
        UiManager.getInstance().showMenuDefault(items);
    }

    /**
     * Puts the repeat-password field in a dialog whose submit action receives the screen and that
     * dialog.
     */
    static void showPasswordPrompt(LoginScreen screen) {
        Dialog dialog = new Dialog(0, "Nhập lại mật khẩu", false);
        dialog.setContent(null, screen.repeatPasswordField);
        // The field is cleared each time so earlier input never carries over.
        screen.repeatPasswordField.setText("");
        dialog.fireCommand = new RegisterConfirmAction(screen, "Đăng kí", dialog);
        UiManager.getInstance().showDialog(dialog);
    }
}
