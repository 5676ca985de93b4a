final class ChatCloseCommand extends NamedAction {

    ChatCloseCommand(BarnScreen barn, String string) {

        super(string);
    }

    public void execute() {
        SoundToggleAction.showHelpMenu();
    }
}
