/**
 * Holds an incoming chat message: the sender's id and name, and the text.
 */
public final class MessageInfo
{
    public int senderId;
    public String text;
    public String senderName;

}
