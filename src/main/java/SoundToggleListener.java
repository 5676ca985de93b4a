final class SoundToggleListener
    implements Command2
{

    SoundToggleListener(ToggleChatReceiveCommand togglechatreceivecommand)
    {
    }

    public final void run()
    {
        EventDispatcher.enabled = !EventDispatcher.enabled;
    }
}
