// CoinScreen SMS top-up not sent (always so in MicroEmulator: the unpaid answer)
final class SmsFailureListener implements Command2 {

    SmsFailureListener(CoinScreen owner) {
    }

    public final void run() {
        UiManager.getInstance().showMessage("Gửi tin nhắn thất bại, xin thử lại sau.");
    }
}
