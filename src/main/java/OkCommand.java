final class OkCommand extends NamedAction {

    private final CoinScreen owner;

    OkCommand(CoinScreen owner, String text) {
        super(text);
        this.owner = owner;
    }

    public final void execute() {
        owner.confirmSelection();
    }
}
