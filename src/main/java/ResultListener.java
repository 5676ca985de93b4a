/**
 * Where outbound requests go: NetworkClient queues each one for its sender thread.
 */
public interface ResultListener {

    /**
     * Queues a request for sending.
     * @param buffer The data buffer holding the request's type and fields
     */
    void send(DataBuffer buffer);
}
