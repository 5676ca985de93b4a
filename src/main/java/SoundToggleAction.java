/**
 * Its run method flips EventDispatcher.enabled. Its static helpers compute experience gained,
 * format a duration in seconds as text, and open the friends menu, the more menu, the invite
 * dialog, the message dialog, the profile screen and the gift screens. Menus are lists of
 * NamedAction objects, each labelled by its string, and dialogs use a ScrollMessage as the input
 * field.
 */
public class SoundToggleAction
    implements Command2
{

    SoundToggleAction(ToggleChatReceiveCommand command)
    {
    }

    public final void run()
    {
        EventDispatcher.enabled = !EventDispatcher.enabled;
    }

    public static int computeExpGain(int oldLevel, int newLevel, int oldExp, int oldMaxExp, int newExp)
    {
        // If the level changed, the gain is what remained of the old bar plus the new experience;
        // for example, 80 of 100 and then 30 at the new level gives 20 + 30 = 50. On the same
        // level, it is the plain difference.
        return oldLevel != newLevel ? newExp + (oldMaxExp - oldExp) : newExp - oldExp;
    }

    // Splits seconds, rounded up to whole minutes, into { hours, minutes, minutes, days }
    public static byte[] toTimeParts(long seconds)
    {
        // Worked case: 90061 seconds gives 1502 minutes after rounding up, so 25 hours and 2
        // minutes, returned as {1, 2, 2, 1}. Days is a byte, so it holds at most 127.
        int totalMinutes = (int)(seconds / 60L);
        if(seconds % 60L != 0L)
            totalMinutes++;
        int totalHours = totalMinutes / 60;
        byte minutes = (byte)(totalMinutes % 60);
        byte minutesCopy = (byte)(minutes % 60);
        byte days = (byte)(totalHours / 24);
        int hours = totalHours % 24;
        byte parts[] = new byte[4];
        parts[0] = (byte)hours;
        parts[1] = minutes;
        parts[2] = minutesCopy;
        parts[3] = days;
        return parts;
    }

    public static String formatDuration(long seconds)
    {
        // Appends days, hours and minutes only when each is non-zero, with no spaces; for example,
        // 90061 gives "1ng1h2ph", and 0 seconds give an empty string.
        byte parts[] = toTimeParts(seconds);
        String text = "";
        if(parts[3] > 0)
            text = (new StringBuffer()).append(text).append(parts[3]).append("ng").toString();
        if(parts[0] > 0)
            text = (new StringBuffer()).append(text).append(parts[0]).append("h").toString();
        if(parts[1] > 0)
            text = (new StringBuffer()).append(text).append(parts[1]).append("ph").toString();
        return text;
    }

    public static void showFriendsMenu()
    {
        // Each entry's class decides what it does; the string is only its label.
        UiManager.getInstance().showMenuDefault(new NamedAction[] {
            new OpenInventoryCommand("Bạn của tôi"), new OpenShopCommand("Bạn đề nghị"), new ReturnToMenuCommand2("Tặng quà"), new ShowStatsCommand("Tặng game"), new ConnectCommand2("Kết bạn với")
        });
    }

    public static void showNickInvite()
    {
        Dialog dialog = new Dialog(0, "Nhập nick của người bạn muốn mời làm hàng xóm", false);
        ScrollMessage input = new ScrollMessage();
        // The input field is one font line plus 10 pixels tall, and wide enough for the sample
        // text plus 10 pixels.
        input.height = Resources.font.getGlyphHeight() + 10;
        input.width = Resources.font.measureWidth("nick nick nick nick") + 10;
        dialog.setContent(null, input);
        // SubmitTextCommand gets both the dialog and the field, so it can read the typed nick.
        dialog.fireCommand = new SubmitTextCommand("Ok", dialog, input);
        UiManager.getInstance().showDialog(dialog);
    }

    public static void showMoreMenu()
    {
        UiManager.getInstance().showMenuDefault(new NamedAction[] {
            new ComposeMessageCommand("Góp ý"), new ResetStateCommand("Hướng dẫn"), new ExitGameCommand("Đổi m.khẩu"), new ExitCommand2("Đổi avatar"), new ToggleChatReceiveCommand("Bật/tắt chat")
        });
    }

    public static void showMessageInput(int recipientId)
    {
        Dialog dialog = new Dialog(0, "Nhắn tin", false);
        // The dialog spans the screen with 10-pixel margins, and the field is 20 pixels narrower
        // than the dialog.
        dialog.x = 10;
        dialog.width = GameCanvas.screenWidth - 20;
        ScrollMessage input = new ScrollMessage();
        input.height = Resources.font.getGlyphHeight() + 10;
        input.width = dialog.width - 20;
        dialog.setContent(null, input);
        // The recipient id travels with SendMessageToContactCommand, which also holds the field
        // and the dialog.
        dialog.fireCommand = new SendMessageToContactCommand("Gửi", input, recipientId, dialog);
        UiManager.getInstance().showDialog(dialog);
    }

    public static void openProfileScreen()
    {
        // select the last tab that has entries, or the first one
        int tab = -1;
        // Later non-empty tabs overwrite earlier ones; for example, with tabs 1 and 3 filled, tab
        // 3 is chosen.
        for(int j = 0; j < 4; j++)
            if(!ProfileScreen.getInstance().tabItems[j].isEmpty())
                tab = j;

        if(tab != -1)
            ProfileScreen.getInstance().selectTab(tab);
        else
            ProfileScreen.getInstance().selectTab(0);
        ProfileScreen.getInstance().playerInfo = EventDispatcher.currentPlayer;
        UiManager.getInstance().setScreen(ProfileScreen.getInstance());
        // Clears the unread flags for indices 0 to 2 once the profile is shown.
        for(int k = 0; k < 3; k++)
            EffectManager.getInstance().setUnread(k, false);

    }

    static void openGiftBag()
    {
        // A loaded bag is shown at once. Otherwise a pending dialog covers the wait while the bag
        // is requested.
        if(InventoryScreen.bagLoaded)
            UiManager.getInstance().pushScreen(InventoryScreen.getInstance());
        else
        {
            UiManager.getInstance().showPendingDialog();
            MenuManager.getInstance().requestBag();
        }
        // Runs in both branches, so the listener is set even while the bag is still loading.
        InventoryScreen.getInstance().setListener(new ExitCallback());
    }

    static void pickGiftRecipients()
    {
        // With an empty inventory nothing happens. Otherwise friends screen mode 3 is set before
        // the pending dialog appears.
        if(!InventoryScreen.getInstance().isEmpty())
        {
            MenuManager.getInstance().requestGiftRecipients();
            FriendsScreen.getInstance().setMode(3);
            UiManager.getInstance().showPendingDialog();
        }
    }

    public SoundToggleAction()
    {
    }
}
