final class ReconnectAction2 implements Command2 {
    ReconnectAction2(ExitConfirmAction parent) {
    }

    public final void run() {
        if (!ChickenEggGame.isTimeUp()) {
            PacketSender2.getInstance();
            PacketSender2.sendEggGameResult(ChickenEggGame.getTimeLimit(), ChickenEggGame.getScore(), ChickenEggGame.getEggCaught());
        }

        UiManager.getInstance().setScreen(UiManager.previousScreen());
    }
}
