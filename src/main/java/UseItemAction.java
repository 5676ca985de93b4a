final class UseItemAction extends NamedAction {
    private final Dialog item;
    private final byte slot;

    UseItemAction(MessageHandler handler, String label, Dialog dialog, byte slotId) {
        super(label);

        item = dialog;
        slot = slotId;
    }

    public final void execute() {
        UiManager.getInstance().dismissDialog(item);
        UiManager.getInstance().showPendingDialog();
        PacketSender2.getInstance();
        PacketSender2.acceptEggGame(slot);
    }
}
