/**
 * Unless the egg game's time is up, sends its session key, score and eggs caught. In every case it
 * then restores the previous screen.
 */
final class ReconnectAction2 implements Command2 {
    ReconnectAction2(ExitConfirmAction parent) {
    }

    public final void run() {
        if (!ChickenEggGame.isTimeUp()) {
            PacketSender2.sendEggGameResult(ChickenEggGame.getSessionKey(), ChickenEggGame.getScore(), ChickenEggGame.getEggCaught());
        }

        UiManager.getInstance().setScreen(UiManager.previousScreen());
    }
}
