/**
 * Handler for inbound network response messages.
 */
public interface ResultListener {

    /**
     * Called when an inbound message is ready for processing.
     * @param buffer The data buffer containing the message fields
     */
    void onResult(DataBuffer buffer);
}
