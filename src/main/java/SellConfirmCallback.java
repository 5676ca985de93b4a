/**
 * Sale of an animal confirmed: 97/10 (reply ServerMessageDispatcher case 10 removes the animal).
 */
final class SellConfirmCallback implements Command2 {

    private final BarnScreen owner;
    private final PlayerRecord record;

    SellConfirmCallback(BarnScreen owner, PlayerRecord record) {
        this.owner = owner;
        this.record = record;
    }

    public void run() {
        UiManager.getInstance().showPendingDialog();
        NetworkSender.getInstance().sendSell(record.id);
    }
}
