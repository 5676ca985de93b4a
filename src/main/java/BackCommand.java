/**
 * "Trở về" on a friend's barn: asks for the own barn again (97/0; its reply shows the own BarnScreen).
 */
final class BackCommand extends NamedAction {

    private final BarnScreen owner;

    BackCommand(BarnScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void execute() {
        UiManager.getInstance().showPendingDialog();
        NetworkSender.getInstance().sendOwnBarnRequest();
    }
}
