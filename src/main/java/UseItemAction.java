/**
 * Labelled action that dismisses its stored dialog, shows the pending dialog, then sends
 * acceptEggGame with the stored invitation byte through PacketSender2.
 */
final class UseItemAction extends NamedAction {
    private final Dialog dialog;
    private final byte invitationArg;

    UseItemAction(MessageHandler handler, String label, Dialog dialog, byte invitationArg) {
        super(label);

        this.dialog = dialog;
        this.invitationArg = invitationArg;
    }

    public final void execute() {
        UiManager.getInstance().dismissDialog(dialog);
        UiManager.getInstance().showPendingDialog();
        PacketSender2.acceptEggGame(invitationArg);
    }
}
