/**
 * Menu entry that, when executed, calls the static ProfileScreen.requestAvatars.
 */
final class FirstMenuItem extends NamedAction {
    private final ProfileScreen owner;

    FirstMenuItem(ProfileScreen owner, String name) {
        super(name);
        this.owner = owner;
    }

    public final void execute() {
        ProfileScreen.requestAvatars();
    }
}
