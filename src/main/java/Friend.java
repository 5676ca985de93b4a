/**
 * One ProfileScreen inbox entry (tab 0 farm activity, 1 messages and chat, 2 gifts, 3 friend requests).
 * Filled by PacketHandler (20, 98/3/85, 98/3/90) and MainController.showWindow (5).
 */
public final class Friend {
   public int id;
   public String name;
   public String message;
   public int kind;
}
