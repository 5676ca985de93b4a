final class QuitAction extends NamedAction {
   QuitAction(FarmScene screen, String label) {
      super(label);
   }

   public final void execute() {
      UiManager.getInstance().showPendingDialog();
      MenuManager.getInstance().sendCommand93();
      FriendsScreen.getInstance().setMode(2);
   }
}
