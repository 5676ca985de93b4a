/**
 * "Thôi" of the barn-shop wait dialog: dismisses it and stops waiting for the 97/5 lists.
 */
final class DialogCloseCommand extends NamedAction {

    private final BarnScreen owner;

    DialogCloseCommand(BarnScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void execute() {
        UiManager.getInstance().dismissDialog(owner.shopWaitDialog);
        owner.waiting = false;
    }
}
