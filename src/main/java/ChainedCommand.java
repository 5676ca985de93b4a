final class ChainedCommand extends NamedAction {
    private final Dialog item;
    private final Command2 nextAction;

    ChainedCommand(MainController controller, String label, Dialog item, Command2 nextAction) {
        super(label);
        this.item = item;
        this.nextAction = nextAction;
    }

    public final void execute() {
        UiManager.getInstance().dismissDialog(this.item);
        this.nextAction.run();
    }
}
