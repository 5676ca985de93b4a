/**
 * When run, calls BarnScreen.leaveBarn with the owner taken from the stored exit command.
 */
final class SourceAction implements Command2 {

    private final ExitCommand command;

    SourceAction(ExitCommand command) {
        this.command = command;
    }

    public final void run() {
        BarnScreen.leaveBarn(ExitCommand.getOwner(command));
    }
}
