/**
 * Labelled action that opens the more menu through SoundToggleAction.showMoreMenu.
 */
final class RefreshCardsAction extends NamedAction {
    RefreshCardsAction(FarmScene scene, String label) {
        super(label);
    }

    public final void execute() {
        SoundToggleAction.showMoreMenu();
    }
}
