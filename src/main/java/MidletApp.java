public interface MidletApp {

    void onSessionStart();

    void onSessionEnd();

    void onSessionPause();

    void handlePacket(DataBuffer packet);
}
