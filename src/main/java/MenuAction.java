final class MenuAction extends NamedAction {

   private final Dialog item;


   final private byte code;


   MenuAction(MessageHandler handler,String paramString,Dialog paramAnimItem,byte paramByte){
      super(paramString);

      this.item=paramAnimItem;
      this.code=paramByte;
   }

   public final void execute() {
      UiManager.getInstance().dismissDialog(this.item);
      UiManager.getInstance().showPendingDialog();
      PacketSender2.sendFlagOff(this.code);
   }
}
