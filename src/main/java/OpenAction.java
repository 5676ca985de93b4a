/**
 * Named action that, when executed, switches its screen into tool selection through
 * enterToolSelect.
 */
final class OpenAction extends NamedAction {
   private final FarmScene screen;

   OpenAction(FarmScene screen, String label) {
      super(label);
      this.screen = screen;
   }

   public final void execute() {
      this.screen.enterToolSelect();
   }
}
