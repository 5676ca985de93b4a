/*
 * Sends one text message through the wireless messaging API and reports the outcome through one of
 * two callbacks. run opens a MessageConnection on the address, addresses a new text message to
 * that same string, sends it and runs onSuccess. Any exception runs onFailure instead. Being a
 * Runnable, it can be handed to a thread so the blocking open and send stay off the caller's
 * thread.
 */
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsSender implements Runnable {

    private MessageConnection connection;
    private final String address;
    private final String text;
    private final Command2 onSuccess;
    private final Command2 onFailure;

    SmsSender(String address, String text, Command2 onSuccess, Command2 onFailure) {
        
        this.address = address;
        this.text = text;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.connection = null;
    }

    public final void run() {
        try {
            this.connection = (MessageConnection) Connector.open(this.address);
            TextMessage message;
            (message = (TextMessage) this.connection.newMessage("text")).setAddress(this.address);
            message.setPayloadText(this.text);
            this.connection.send(message);
            // If onSuccess itself throws, the catch below runs onFailure as well.
            this.onSuccess.run();
        } catch (Exception e) {
            this.onFailure.run();
        } finally {
            if (this.connection != null) {
                try {
                    this.connection.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
