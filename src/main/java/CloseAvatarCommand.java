final class CloseAvatarCommand extends NamedAction {

    CloseAvatarCommand(AvatarScreen owner, String text) {
        super(text);
    }

    public final void execute() {
        UiManager.popScreen();
    }
}
