/**
 * Command that calls {@link BarnScreen#openMenu} on its barn screen.
 */
final class ReturnCommand2 extends NamedAction {

    /** The barn screen to act on. */
    private final BarnScreen owner;

    /**
     * Constructs the return command.
     * @param owner the barn screen instance
     * @param label the button label
     */
    ReturnCommand2(BarnScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    /**
     * Opens the barn screen's menu.
     */
    public final void execute() {
        // openMenu is static, so the stored owner is what ties the command to one barn screen.
        BarnScreen.openMenu(owner);
    }
}
