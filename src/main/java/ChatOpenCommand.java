final class ChatOpenCommand extends NamedAction {

    ChatOpenCommand(BarnScreen barn, String string) {

        super(string);
    }

    public void execute() {
        SoundToggleAction.openChatMenu();
    }
}
