public class SoundToggleAction
    implements Command2
{

    SoundToggleAction(ToggleChatReceiveCommand togglechatreceivecommand)
    {
    }

    public final void run()
    {
        EventDispatcher.enabled = !EventDispatcher.enabled;
    }

    public static int computeOffset(int i, int j, int k, int l, int i1)
    {
        return i != j ? i1 + (l - k) : i1 - k;
    }

    // Splits seconds, rounded up to whole minutes, into { hours, minutes, minutes, days }
    public static byte[] toTimeParts(long l)
    {
        int i = (int)(l / 60L);
        if(l % 60L != 0L)
            i++;
        int j = i / 60;
        byte byte0 = (byte)(i % 60);
        byte byte1 = (byte)(byte0 % 60);
        byte byte2 = (byte)(j / 24);
        int k = j % 24;
        byte abyte0[] = new byte[4];
        abyte0[0] = (byte)k;
        abyte0[1] = byte0;
        abyte0[2] = byte1;
        abyte0[3] = byte2;
        return abyte0;
    }

    public static String formatDuration(long l)
    {
        byte abyte0[] = toTimeParts(l);
        String s = "";
        if(abyte0[3] > 0)
            s = (new StringBuffer()).append(s).append(abyte0[3]).append("ng").toString();
        if(abyte0[0] > 0)
            s = (new StringBuffer()).append(s).append(abyte0[0]).append("h").toString();
        if(abyte0[1] > 0)
            s = (new StringBuffer()).append(s).append(abyte0[1]).append("ph").toString();
        return s;
    }

    public static void showGiftMenu()
    {
        UiManager.getInstance().showMenuDefault(new NamedAction[] {
            new OpenInventoryCommand("Bạn của tôi"), new OpenShopCommand("Bạn đề nghị"), new ReturnToMenuCommand2("Tặng quà"), new ShowStatsCommand("Tặng game"), new ConnectCommand2("Kết bạn với")
        });
    }

    public static void showNickInvite()
    {
        Dialog dialog = new Dialog(0, "Nhập nick của người bạn muốn mời làm hàng xóm", false);
        ScrollMessage scrollmessage = new ScrollMessage();
        scrollmessage.height = Resources.font.getGlyphHeight() + 10;
        scrollmessage.width = Resources.font.measureWidth("nick nick nick nick") + 10;
        dialog.setContent(null, scrollmessage);
        dialog.rightCommand = new SubmitTextCommand("Ok", dialog, scrollmessage);
        UiManager.getInstance().showDialog(dialog);
    }

    public static void showHelpMenu()
    {
        UiManager.getInstance().showMenuDefault(new NamedAction[] {
            new ComposeMessageCommand("Góp ý"), new ResetStateCommand("Hướng dẫn"), new ExitGameCommand("Đổi m.khẩu"), new ExitCommand2("Đổi avatar"), new ToggleChatReceiveCommand("Bật/tắt chat")
        });
    }

    public static void showMessageInput(int i)
    {
        Dialog dialog = new Dialog(0, "Nhắn tin", false);
        dialog.x = 10;
        dialog.width = GameCanvas.screenWidth - 20;
        ScrollMessage scrollmessage = new ScrollMessage();
        scrollmessage.height = Resources.font.getGlyphHeight() + 10;
        scrollmessage.width = dialog.width - 20;
        dialog.setContent(null, scrollmessage);
        dialog.rightCommand = new SendMessageToContactCommand("Gửi", scrollmessage, i, dialog);
        UiManager.getInstance().showDialog(dialog);
    }

    public static void openChatMenu()
    {
        // select the last tab that has entries, or the first one
        int i = -1;
        for(int j = 0; j < 4; j++)
            if(!ProfileScreen.getInstance().tabItems[j].isEmpty())
                i = j;

        if(i != -1)
            ProfileScreen.getInstance().selectTab(i);
        else
            ProfileScreen.getInstance().selectTab(0);
        ProfileScreen.getInstance().playerInfo = EventDispatcher.currentPlayer;
        UiManager.getInstance().setScreen(ProfileScreen.getInstance());
        for(int k = 0; k < 3; k++)
            EffectManager.getInstance().setUnread(k, false);

    }

    static void returnToMainScreen()
    {
        if(InventoryScreen.isShopOpen)
            UiManager.getInstance().pushScreen(InventoryScreen.getInstance());
        else
        {
            UiManager.getInstance().showPendingDialog();
            MenuManager.getInstance().requestBag();
        }
        InventoryScreen.getInstance().setListener(new ExitCallback());
    }

    static void showNoNetworkHint()
    {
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
