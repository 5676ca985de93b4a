/**
 * Command carrying a display name, whose run delegates to the subclass's execute.
 */
public abstract class NamedAction implements Command2
{
    public String name;
    
    public NamedAction(final String name) {
        this.name = name;
    }
    
    public abstract void execute();

    public void run() {
        execute();
    }
}
