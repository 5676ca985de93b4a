final class SaveNameCommand extends NamedAction {
    private final Dialog dialog;

    private final ScrollMessage input;

    private final FriendsScreen owner;

    SaveNameCommand(FriendsScreen owner, String name, Dialog dialog, ScrollMessage input) {
        super(name);
        this.owner = owner;
        this.dialog = dialog;
        this.input = input;
    }

    /**
     * Whitespace around the input is trimmed before filtering.
     */
    public final void execute() {
        UiManager.getInstance().dismissDialog(dialog);
        FriendsScreen.filter(owner, input.getText().trim());
        // After filtering, the right command becomes a ReplyCommand labelled Thôi.
        owner.rightCommand = new ReplyCommand(this, "Thôi");
    }

    /**
     * Static accessor exposing the private owner within the package.
     */
    static FriendsScreen getOwner(SaveNameCommand saveNameCommand) {
        return saveNameCommand.owner;
    }
}
