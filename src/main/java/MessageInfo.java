public final class MessageInfo
{
    public int type;
    public String text;
    public String sender;

}
