/**
 * Command that switches the barn screen to mode 1.
 */
final class SwitchTabCommand extends NamedAction {

    /** The barn screen to switch modes on. */
    private final BarnScreen owner;

    /**
     * Constructs the tab-switching command.
     * @param owner the barn screen instance
     * @param label the button label
     */
    SwitchTabCommand(BarnScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    /**
     * Switches the barn screen to mode 1.
     */
    public final void execute() {
        // Acts on the screen given at construction, not on a singleton.
        owner.setMode(1);
    }
}
