import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The account: startShowsSplashThenLoginForm, logIn, registerEndsWithUnpaidActivationSms, recoverPasswordEndsUnpaid,
 * callHotline, changePassword, logOut (the exit: ExitJobTest); the *Refusals tests cover their checks.
 */
public class AccountJobsTest {

    /** From the login form, opens its "Menu" and picks an entry. */
    static void loginMenu(String label) throws Exception {
        Phone.start();
        Phone.toLoginScreen();
        Phone.server.clearReceived();
        Phone.openMenu(label);
    }

    /** "Đóng" on the message on top; nothing is left waiting behind it. */
    static void closeMessage() throws Exception {
        Phone.press(Phone.RIGHT);
        assertNull(Phone.dialogText(), Phone.dialog());
    }

    /** The crop farm's "Menu" > "Chức năng khác.." > label. */
    static void moreMenu(String label) throws Exception {
        Phone.enterZone(0);
        Phone.openMenu("Chức năng khác..", label);
    }

    @Test
    public void startShowsSplashThenLoginForm() throws Exception {
        Phone.start();
        Phone.toLoginScreen();
        UiManager.getInstance().setScreen(new SplashScreen());
        Phone.waitFor("the login screen", () -> UiManager.currentScreen() == LoginScreen.getInstance());
        LoginScreen login = LoginScreen.getInstance();
        assertEquals(0, login.mode);
        Phone.press(Phone.FIRE);
        assertEquals(1, login.mode);
        assertEquals("Menu", login.leftCommand.name);
        assertEquals("Đăng nhập", login.fireCommand.name);
    }

    @Test
    public void logIn() throws Exception {
        Phone.loginToMap();
        assertEquals("1 \"nongdan\" \"123456\" \"1.0.0\"", Phone.request("1 "));
        assertEquals("nongdan", EventDispatcher.currentPlayer.name);
        assertEquals(101, EventDispatcher.currentPlayer.id);
        assertEquals("nongdan", RecordStoreUtil.readString("laslLoginName"));
    }

    @Test
    public void logInRefusals() throws Exception {
        Phone.start();
        String[][] cases = {{"", "123456", "Chưa nhập tên!"}, {"nong", "123456", "Tên không được nhỏ hơn 5 kí tự!"},
                {"nongdan", "", "Chưa nhập mật khẩu!"}};
        for (String[] c : cases) {
            Phone.login(c[0], c[1]);
            Phone.waitForDialog(c[2]);
            assertTrue(Phone.server.received().isEmpty());
        }
        Phone.login("nongdan", "sai-mat-khau");
        Phone.request("1 \"nongdan\" \"sai-mat-khau\"");
        Phone.waitForDialog("Sai mật khẩu.");
        assertSame(LoginScreen.getInstance(), UiManager.currentScreen());
        // the server refuses the connection and the address fetch (config.example) fails: the failure is shown
        Phone.server.push(new StandInServer.Reply(-36).b(0));
        Phone.waitForDialog("Kết nối thất bại.");
    }

    /** The register form up to the "Nhập lại mật khẩu" prompt, with the repeated password typed in. */
    static void register(String name, String password, String repeat) throws Exception {
        LoginScreen login = LoginScreen.getInstance();
        login.userNameField.setText(name);
        login.passwordField.setText(password);
        Phone.press(Phone.FIRE);
        Phone.waitForDialog("Nhập lại mật khẩu");
        Phone.type(0, repeat);
        Phone.press(Phone.FIRE);
    }

    @Test
    public void registerEndsWithUnpaidActivationSms() throws Exception {
        loginMenu("Đăng kí");
        assertEquals(2, LoginScreen.getInstance().mode);
        String name = "moi" + (System.nanoTime() % 100000);
        register(name, "abcdef", "abcdef");
        assertEquals("35 \"" + name + "\" \"abcdef\"", Phone.request("35 "));
        Phone.waitForDialog("Đăng kí thất bại, xin thử lại sau.");
        closeMessage();
        Phone.login(name, "abcdef");
        Phone.waitForDialog("Tài khoản của bạn chưa được kích hoạt.");
        Phone.press(Phone.FIRE);
        Phone.waitForDialog("Đăng kí thất bại, xin thử lại sau.");
        assertSame(LoginScreen.getInstance(), UiManager.currentScreen());
    }

    @Test
    public void registerRefusals() throws Exception {
        loginMenu("Đăng kí");
        register("banbe2", "abcdef", "abcdeg");
        Phone.waitForDialog("Hai mật khẩu không trùng nhau.");
        assertTrue(Phone.server.received().isEmpty());
        UiManager.getInstance().clearDialogs();
        register("banbe", "abcdef", "abcdef");
        Phone.request("35 \"banbe\"");
        Phone.waitForDialog("Tên này đã được sử dụng");
    }

    @Test
    public void recoverPasswordEndsUnpaid() throws Exception {
        loginMenu("Quên mật khẩu");
        Phone.waitForDialog("Tên muốn lấy mật khẩu");
        Phone.type(0, "nongdan");
        Phone.press(Phone.FIRE);
        Phone.waitForDialog("Số điện thoại này có phải");
        Phone.press(Phone.FIRE);
        Phone.request("73/1");
        Phone.waitForDialog("Bạn cần có ít nhất 1000 đồng");
        assertEquals("nongdan", LoginScreen.appTitle);
        closeMessage();
    }

    @Test
    public void recoverPasswordRefusals() throws Exception {
        loginMenu("Quên mật khẩu");
        Phone.waitForDialog("Tên muốn lấy mật khẩu");
        Phone.press(Phone.FIRE);
        assertEquals("Tên muốn lấy mật khẩu", Phone.dialogText());
        Phone.type(0, "nongdan");
        Phone.press(Phone.FIRE);
        Phone.waitForDialog("Số điện thoại này có phải");
        Phone.press(Phone.RIGHT);
        Phone.waitForDialog("Bạn phải sử dụng số đăng kí nick để lấy mật khẩu");
        assertTrue(Phone.server.received().isEmpty());
    }

    @Test
    public void callHotline() throws Exception {
        RecordStoreUtil.writeString("Contact", "");
        loginMenu("Gọi hỗ trợ");
        Phone.request("72/2");
        Phone.waitFor("the number kept", () -> "1900123456".equals(RecordStoreUtil.readString("Contact")));
        Phone.waitFor("the wait dialog gone", () -> Phone.dialog() == null);
    }

    /** A new player (its password changes), logged in, with the crop farm's "Đổi m.khẩu" form open. */
    static World.Player changePasswordForm() throws Exception {
        World.Player p = Phone.newPlayer("doimk");
        Phone.loginToMap(p.name);
        moreMenu("Đổi m.khẩu");
        Phone.waitForDialog("Đổi m.khẩu");
        return p;
    }

    @Test
    public void changePassword() throws Exception {
        World.Player p = changePasswordForm();
        Phone.type(0, "123456");
        Phone.type(1, "654321");
        Phone.type(2, "654321");
        Phone.press(Phone.FIRE);
        assertEquals("100 " + p.id + " \"123456\" \"654321\"", Phone.request("100 "));
        Phone.waitForDialog("Đổi mật khẩu thành công.");
    }

    @Test
    public void changePasswordRefusals() throws Exception {
        changePasswordForm();
        Phone.type(0, "123456");
        Phone.press(Phone.FIRE);
        Phone.waitForDialog("Mật khẩu không được để trống.");
        UiManager.getInstance().dismissDialog(Phone.dialog());
        Phone.type(1, "654321");
        Phone.type(2, "654322");
        Phone.press(Phone.FIRE);
        Phone.waitForDialog("Hai mật khẩu không trùng nhau.");
        UiManager.getInstance().dismissDialog(Phone.dialog());
        Phone.type(0, "sai");
        Phone.type(2, "654321");
        Phone.press(Phone.FIRE);
        Phone.request("100 ");
        Phone.waitForDialog("Mật khẩu cũ không đúng.");
    }

    @Test
    public void logOut() throws Exception {
        Phone.loginToMap();
        Phone.press(Phone.RIGHT);
        Phone.waitFor("the login form", () -> UiManager.currentScreen() == LoginScreen.getInstance());
        assertEquals(1, LoginScreen.getInstance().mode);
        assertEquals("nongdan", LoginScreen.getInstance().userNameField.getText());
        Phone.waitFor("the socket closed", () -> !NetworkClient2.isConnected());
    }
}
