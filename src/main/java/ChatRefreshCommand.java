final class ChatRefreshCommand extends NamedAction {

    ChatRefreshCommand(BarnScreen barn, String string) {

        super(string);
    }

    public void execute() {
        SoundToggleAction.showGiftMenu();
    }
}
