/**
 * Named action that shows a confirmation question through UiManager, with a ReturnFarmListener
 * built around this command as its handler.
 */
final class ReturnFarmCommand
extends NamedAction {
    ReturnFarmCommand(FarmScene farmScene, String name) {
        super(name);
    }

    public final void execute() {
        UiManager.getInstance().showConfirm("B\u1ea1n mu\u1ed1n tr\u1edf v\u1ec1 n\u00f4ng tr\u1ea1i c\u1ee7a m\u00ecnh?", new ReturnFarmListener(this));
    }
}
