/**
 * Clears the dialogs, then sends the egg game's session key, score and caught-egg count, all read
 * from ChickenEggGame's static accessors.
 */
final class FinishAction extends NamedAction {

    FinishAction(ChickenEggGame game, String label) {
        super(label);
    }

    public final void execute() {
        UiManager.getInstance().clearDialogs();
        PacketSender2.sendEggGameResult(ChickenEggGame.getSessionKey(), ChickenEggGame.getScore(), ChickenEggGame.getEggCaught());
    }
}
