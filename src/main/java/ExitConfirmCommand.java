final class ExitConfirmCommand implements Command2 {

    private final ConfirmExitAction action;

    ExitConfirmCommand(ConfirmExitAction action) {
        this.action = action;
    }

    public final void run() {
        FarmScene.leaveFarm(ConfirmExitAction.getScreen(action));
    }
}
