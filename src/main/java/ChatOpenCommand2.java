final class ChatOpenCommand2 extends NamedAction {

    ChatOpenCommand2(FarmScene barn, String string) {

        super(string);
    }

    public void execute() {
        SoundToggleAction.openChatMenu();
    }
}
