final class StorageLevelAction extends NamedAction {

    private final FriendsScreen screen;

    StorageLevelAction(FriendsScreen screen, String label) {
        super(label);
        this.screen = screen;
    }

    public final void execute() {
        UiManager.getInstance().showPendingDialog();
        switch (screen.mode) {
            case 1:
                MenuManager.getInstance().sendCommand92Short();
                return;
            case 2:
                MenuManager.getInstance().sendCommand93();
                return;
            case 3:
                MenuManager.getInstance().sendCommand93();
                return;
            case 4:
                MenuManager.getInstance().sendCommandOneShort();
                return;
        }
    }
}
