final class FinishAction extends NamedAction {

    FinishAction(ChickenEggGame game, String label) {
        super(label);
    }

    public final void execute() {
        UiManager.getInstance().clearDialogs();
        PacketSender2.sendData(ChickenEggGame.getTimeLimit(), ChickenEggGame.getScore(), ChickenEggGame.getEggCaught());
    }
}
