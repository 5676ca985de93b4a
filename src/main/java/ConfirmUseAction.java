/**
 * Command that sends plot action code 93 for the target plot's id through ServerRequests, then
 * starts the scene's effect at the plot index given at construction.
 */
final class ConfirmUseAction implements Command2 {
    private final Plot target;
    private final int index;
    private final FarmScene owner;

    ConfirmUseAction(FarmScene scene, Plot plot, int plotIndex) {
        owner = scene;
        target = plot;
        index = plotIndex;
    }

    public final void run() {
        ServerRequests.getInstance().sendPlotAction(target.id, 93);
        FarmScene.startEffectAt(owner, index);
    }
}
