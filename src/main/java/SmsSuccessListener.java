// CoinScreen SMS top-up sent: tell the server (71 [b recordId, UTF name]); the reply 71 shows the result
final class SmsSuccessListener implements Command2 {

    private final RecordStoreUtil record;
    private final String name;

    SmsSuccessListener(CoinScreen owner, RecordStoreUtil record, String name) {
        this.record = record;
        this.name = name;
    }

    public final void run() {
        UiManager.getInstance().showDialog(CoinScreen.loadingForm);
        NetworkClient2.getInstance().sendCommand71(record, name, null);
    }
}
