final class ReturnToMenuCommand2 extends NamedAction {
    ReturnToMenuCommand2(String name) {
        super(name);
    }

    /**
     * Delegates to SoundToggleAction.openGiftBag and keeps no state.
     */
    public final void execute() {
        SoundToggleAction.openGiftBag();
    }
}
