/**
 * Menu action whose execute only calls ProfileScreen.requestAvatars.
 */
final class ExitCommand2 extends NamedAction {
   ExitCommand2(String label) {
      super(label);
   }

   public final void execute() {
      ProfileScreen.requestAvatars();
   }
}
