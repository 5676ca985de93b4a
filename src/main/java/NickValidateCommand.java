final class NickValidateCommand extends NamedAction {
    private final ScrollMessage input;

    private final Dialog dialog;

    private final ForgotPasswordAction owner;

    NickValidateCommand(ForgotPasswordAction owner, String name, ScrollMessage input, Dialog dialog) {
        super(name);
        this.owner = owner;
        this.input = input;
        this.dialog = dialog;
    }

    /**
     * With empty input nothing happens and the dialog stays open.
     */
    public final void execute() {
        if (input.getText().length() != 0) {
            UiManager.getInstance().dismissDialog(dialog);
            // The confirm dialog is created first so both answer commands can receive it.
            Dialog confirm;
            (confirm = new Dialog(
                    0, "Số điện thoại này có phải là số dùng để đăng kí nick không?", false)).fireCommand = new LoginCommand(this, "Có", confirm);
            confirm.rightCommand = new ShowPasswordHintAction(this, "Không", confirm);
            UiManager.getInstance().showDialog(confirm);
        }
    }

    /**
     * Static accessors for the private fields, used by classes holding this command.
     */
    static ScrollMessage getInput(NickValidateCommand nickValidateCommand) {
        return nickValidateCommand.input;
    }

    static ForgotPasswordAction getOwner(NickValidateCommand nickValidateCommand) {
        return nickValidateCommand.owner;
    }
}
