import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;

/** Key-driven text entry (Widget, ScrollMessage, NumberField) and Dialog's key routing, keys through GameCanvas. */
public class TextEntryTest {

    /** Lets the pending multi-tap letter time out, as if the user paused. */
    private static void pause(Widget w) throws Exception {
        Field f = Widget.class.getDeclaredField("lastTapTime");
        f.setAccessible(true);
        f.setLong(w, 0L);
        w.update();
    }

    private static String shown(Widget w) throws Exception {
        Method m = Widget.class.getDeclaredMethod("shownText");
        m.setAccessible(true);
        return (String) m.invoke(w);
    }

    @Test
    public void keysTypeIntoTheSelectedRowOfADialog() throws Exception {
        Phone.start();
        Phone.toLoginScreen();
        Dialog d = new Dialog(0, "Nhập", false);
        ScrollMessage name = new ScrollMessage(), pass = new ScrollMessage();
        NumberField count = new NumberField(0, 0, 40, 20);
        pass.setStyle(2);
        count.setMaxDigits(2);
        d.addLine("Tên", name);
        d.addLine("Mật khẩu", pass);
        d.addField("Số", count);
        UiManager.getInstance().showDialog(d);
        // multi-tap: a key's taps cycle its letters then its digit; another key or a pause commits the letter
        Phone.press('4', '4', '3', '3', '2', '2', '2', '2');
        assertEquals("he2", name.getText());
        pause(name);
        Phone.press('2');
        assertEquals("he2a", name.getText());
        // caret left twice, "Xóa" (right soft key) deletes before the caret, a letter goes in there, '*' flips case
        Phone.press(Phone.WEST, Phone.WEST, Phone.RIGHT, '7', '*');
        assertEquals("hP2a", name.getText());
        // down moves to the password row: only the letter still being tapped shows, then it is masked too
        Phone.press(Phone.DOWN, '2', '3');
        assertTrue(pass.selected && !name.selected);
        assertEquals("*d", shown(pass));
        pause(pass);
        assertEquals("**", shown(pass));
        assertEquals("ad", pass.getText());
        // the number row takes digits as typed, up to its max digits, and nothing else
        Phone.press(Phone.DOWN, '2', '3', '*', 'a');
        assertEquals(12, count.getIntValue());
        Phone.press(Phone.DOWN);
        assertTrue(name.selected && !count.selected);
        UiManager.getInstance().clearDialogs();
    }

    @Test
    public void softKeysRunTheTopDialogsCommands() throws Exception {
        Phone.start();
        Phone.toLoginScreen();
        UiManager ui = UiManager.getInstance();
        Dialog busy = new Dialog(0, "Đang tải", true), notice = new Dialog(0, "Thông báo", false);
        ui.showDialog(busy);
        ui.showDialog(notice);
        // a notice closes with its default "Đóng" (right soft key); a busy dialog has no close of its own
        Phone.press(Phone.RIGHT);
        assertSame(busy, Phone.dialog());
        Phone.press(Phone.RIGHT, Phone.LEFT, Phone.FIRE, Phone.DOWN);
        assertSame(busy, Phone.dialog());
        // an input dialog: fire runs its action, the left soft key is "Thôi"
        final int[] ran = {0};
        Dialog input = new Dialog(0, "Nhập", false);
        input.addLine(null, new ScrollMessage());
        input.fireCommand = new NamedAction("OK") {
            public void execute() {
                ran[0]++;
            }
        };
        ui.showDialog(input);
        Phone.press(Phone.FIRE);
        assertEquals(1, ran[0]);
        assertSame(input, Phone.dialog());
        Phone.press(Phone.LEFT);
        assertSame(busy, Phone.dialog());
        assertSame(LoginScreen.getInstance(), UiManager.currentScreen());
        ui.clearDialogs();
    }
}
