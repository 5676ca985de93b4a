/**
 * Shows the pending dialog, calls requestTopPlayers, and puts FriendsScreen into mode 2.
 */
final class QuitAction extends NamedAction {
   QuitAction(FarmScene screen, String label) {
      super(label);
   }

   public final void execute() {
      UiManager.getInstance().showPendingDialog();
      MenuManager.getInstance().requestTopPlayers();
      FriendsScreen.getInstance().setMode(2);
   }
}
