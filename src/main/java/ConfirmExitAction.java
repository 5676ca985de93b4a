/**
 * Named action that opens a confirmation prompt with an ExitConfirmCommand built on this action,
 * which can reach the held screen through getScreen.
 */
final class ConfirmExitAction extends NamedAction {
   private final FarmScene screen;

   ConfirmExitAction(FarmScene screen, String label) {
      super(label);
      this.screen = screen;
   }

   public final void execute() {
      UiManager.getInstance().showConfirm("Bạn muốn thoát?", new ExitConfirmCommand(this));
   }

   // Accessor for the owning screen
   static FarmScene getScreen(ConfirmExitAction action) {
      return action.screen;
   }
}
