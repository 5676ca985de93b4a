/**
 * Each run flips EventDispatcher.enabled; the command argument is not stored.
 */
final class SoundToggleListener
    implements Command2
{

    SoundToggleListener(ToggleChatReceiveCommand command)
    {
    }

    public final void run()
    {
        EventDispatcher.enabled = !EventDispatcher.enabled;
    }
}
