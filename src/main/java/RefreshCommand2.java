/**
 * Command that calls {@link BarnScreen#openWaitDialog} on its barn screen.
 */
final class RefreshCommand2 extends NamedAction {

    /** The barn screen to act on. */
    private final BarnScreen owner;

    /**
     * Constructs the refresh command.
     * @param owner the barn screen instance
     * @param label the button label
     */
    RefreshCommand2(BarnScreen owner, String label) {
        super(label);
        // openWaitDialog is static, so this stored owner is what ties the command to one barn
        // screen.
        this.owner = owner;
    }

    /**
     * Opens the wait dialog.
     */
    public final void execute() {
        BarnScreen.openWaitDialog(owner);
    }
}
