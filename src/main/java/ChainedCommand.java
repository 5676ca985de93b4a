/**
 * Menu action that closes its dialog before running the follow-up command, so the next step starts
 * with that dialog gone.
 */
final class ChainedCommand extends NamedAction {
    private final Dialog dialog;
    private final Command2 nextAction;

    ChainedCommand(MainController controller, String label, Dialog dialog, Command2 nextAction) {
        super(label);
        this.dialog = dialog;
        this.nextAction = nextAction;
    }

    public final void execute() {
        UiManager.getInstance().dismissDialog(this.dialog);
        this.nextAction.run();
    }
}
