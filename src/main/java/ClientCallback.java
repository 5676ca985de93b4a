/*
 * Declares the callbacks a client-side receiver implements. They cover lifecycle hooks (start,
 * stop, clear, refresh, close, reset) and display calls for text, a player, windows, dialogs,
 * lists, errors, notices and key/value pairs. Two calls pass codes or messages outward.
 */
import java.util.Vector;

public interface ClientCallback {

    void onStart();

    void onStop();

    void onClear();

    void showText(String text);

    void showPlayer(PlayerInfo player);

    void setStatus(byte status);

    void addEntry(String title, boolean flag, String subtitle, String detail);

    void showWindow(MessageInfo info);

    void showDialog(ItemInfo item);

    /**
     * The Vector parameters are raw, so the types of their elements are not checked at compile
     * time.
     */
    void showList(Vector items);

    void onRefresh();

    void updateList(Vector items);

    void showError(String message);

    void showNotice(String message);

    void setPair(String key, String value);

    void setPairAlt(String key, String value);

    void showTitle(String title);

    void sendCode(byte code, String text);

    void sendMessage(byte type, String text, String target);

    void onClose();

    void onReset();

    void showMessageId(int id, String text);
}
