/**
 * Labelled action that sends a purchase chosen by the owner's mode. Mode 0 sends buy-animal with
 * the selected image's id; modes 1 and 2 send buy-supplies with that id and the quantity field's
 * integer. Either case then shows the pending dialog, and any other mode does nothing.
 */
final class SaveChoiceAction extends NamedAction {
    private final Message owner;

    SaveChoiceAction(Message message, String label) {
        super(label);
        owner = message;
    }

    public final void execute() {
        switch (owner.mode) {
            case 0:
                NetworkSender.getInstance().sendBuyAnimal(Message.getSelectedImage(owner).imageId);
                UiManager.getInstance().showPendingDialog();
                break;
            case 1:
            case 2:
                NetworkSender.getInstance().sendBuySupplies(Message.getSelectedImage(owner).imageId, owner.valueInput.getIntValue());
                UiManager.getInstance().showPendingDialog();
                break;
            default:
                break;
        }

    }
}
