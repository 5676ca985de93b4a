final class SaveChoiceAction extends NamedAction {
    private final Message owner;

    SaveChoiceAction(Message message, String label) {
        super(label);
        owner = message;
    }

    public final void execute() {
        switch (owner.mode) {
            case 0:
                NetworkSender.getInstance().sendSimpleRequest(Message.getPlayer(owner).id);
                UiManager.getInstance().showPendingDialog();
                break;
            case 1:
            case 2:
                NetworkSender.getInstance().sendValueRequest(Message.getPlayer(owner).id, owner.valueInput.getValue());
                UiManager.getInstance().showPendingDialog();
                break;
            default:
                break;
        }

    }
}
