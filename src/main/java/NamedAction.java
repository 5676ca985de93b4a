public abstract class NamedAction
{
    public String name;
    
    public NamedAction(final String name) {
        this.name = name;
    }
    
    public abstract void execute();
}
