import java.util.Vector;

final class PacketSender implements Runnable {
    private final NetworkClient client;
    private final Vector queue = new Vector();
    private boolean running = true;

    PacketSender(NetworkClient client) {
        this.client = client;
    }

    public final synchronized void send(DataBuffer buffer) {
        this.queue.addElement(buffer);
        this.notify();
    }

    public final synchronized void stop() {
        this.running = false;
        this.notify();
    }

    public final void run() {
        while (true) {
            DataBuffer buffer;
            synchronized (this) {
                while (this.running && this.queue.isEmpty()) {
                    try {
                        this.wait();
                    } catch (InterruptedException e) {
                    }
                }
                if (!this.running) {
                    return;
                }
                buffer = (DataBuffer) this.queue.elementAt(0);
                this.queue.removeElementAt(0);
            }
            NetworkClient.sendPacket(this.client, buffer);
        }
    }
}
