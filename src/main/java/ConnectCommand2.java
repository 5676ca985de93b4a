final class ConnectCommand2 extends NamedAction {
    ConnectCommand2(String name) {
        super(name);
    }

    /**
     * Delegates entirely to SoundToggleAction.showNickInvite and keeps no state.
     */
    public final void execute() {
        SoundToggleAction.showNickInvite();
    }
}
