final class ExitCallback implements Command2 {
    /**
     * Runs SoundToggleAction.pickGiftRecipients when invoked and keeps no state.
     */
    public final void run() {
        SoundToggleAction.pickGiftRecipients();
    }
}
