public interface Handler {

    void handle(DataBuffer packet);
}
