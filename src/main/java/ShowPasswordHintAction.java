/**
 * Dismisses the dialog it was given, then shows a fixed text message through UiManager.
 */
final class ShowPasswordHintAction extends NamedAction {
   private final Dialog dialog;

   ShowPasswordHintAction(NickValidateCommand owner, String label, Dialog dialog) {
      super(label);
      this.dialog = dialog;
   }

   public final void execute() {
      UiManager.getInstance().dismissDialog(this.dialog);
      UiManager.getInstance().showMessage("Bạn phải sử dụng số đăng kí nick để lấy mật khẩu");
   }
}
