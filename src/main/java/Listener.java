public interface Listener
{

    public abstract void onSelect();

    public abstract void onIndex(int i);

    public abstract void onRange(int i, int j);

    public abstract void onCancel();
}
