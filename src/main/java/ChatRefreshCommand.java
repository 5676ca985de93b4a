/**
 * Menu action that discards the barn argument; executing it calls the static
 * SoundToggleAction.showFriendsMenu().
 */
final class ChatRefreshCommand extends NamedAction {

    ChatRefreshCommand(BarnScreen barn, String label) {

        super(label);
    }

    public void execute() {
        SoundToggleAction.showFriendsMenu();
    }
}
