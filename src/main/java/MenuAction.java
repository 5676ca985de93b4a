final class MenuAction extends NamedAction {

   private final Dialog dialog;


   final private byte code;


   MenuAction(MessageHandler handler,String label,Dialog dialog,byte code){
      super(label);

      this.dialog=dialog;
      this.code=code;
   }

   public final void execute() {
      UiManager.getInstance().dismissDialog(this.dialog);
      UiManager.getInstance().showPendingDialog();
      PacketSender2.acceptPickGame(this.code);
   }
}
