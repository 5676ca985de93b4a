// CoinScreen scratch card "Nạp": serial and pin -> 71 [b recordId, UTF serial, UTF pin]
final class PayListener extends NamedAction {

    private final Dialog form;
    private final RecordStoreUtil record;
    private final ScrollMessage serialField;
    private final ScrollMessage pinField;

    PayListener(CoinScreen owner, String text, Dialog form, RecordStoreUtil record, ScrollMessage serialField, ScrollMessage pinField) {
        super(text);
        this.form = form;
        this.record = record;
        this.serialField = serialField;
        this.pinField = pinField;
    }

    public final void execute() {
        UiManager.getInstance().dismissDialog(form);
        UiManager.getInstance().showDialog(CoinScreen.loadingForm);
        NetworkClient2.getInstance().sendCommand71(record, serialField.getText().trim(), pinField.getText().trim());
    }
}
