/**
 * Asks the player to confirm leaving, passing a ReconnectAction2 wrapped around this action as the
 * accept command.
 */
final class ExitConfirmAction extends NamedAction {

    ExitConfirmAction(ChickenEggGame ownerScreen, String label) {
        super(label);
    }

    public final void execute() {
        UiManager.getInstance().showConfirm("Bạn muốn thoát?", new ReconnectAction2(this));
    }
}
