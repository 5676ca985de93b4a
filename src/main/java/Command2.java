/**
 * A single action with no arguments and no result, carried out through run().
 */
public interface Command2
{

    public abstract void run();
}
