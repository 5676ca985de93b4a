/*
 * Holds a message type together with a byte stream being read or being written. Incoming frames
 * carry the type in their first byte and the payload after it; outgoing data goes through
 * getOutputStream, which creates the buffer on first use, and toBytesWithType puts the type byte
 * back in front.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class DataBuffer {
    public int type = 0;
    private ByteArrayOutputStream outBuffer = null;
    private DataOutputStream outStream = null;
    private ByteArrayInputStream inBuffer = null;
    private DataInputStream inStream = null;

    public DataBuffer() {
    }

    public DataBuffer(int type) {
        this.type = type;
    }

    DataBuffer(int type, byte[] data) {
        this.type = type;
        this.inBuffer = new ByteArrayInputStream(data);
        this.inStream = new DataInputStream(this.inBuffer);
    }

    DataBuffer(byte[] frame) {
        // The first byte is the type and is sign-extended, so values above 127 come out negative;
        // an empty frame throws here.
        this.type = frame[0];
        byte[] data = new byte[frame.length - 1];
        // E.g. frame {5, 1, 2} yields type 5 and payload {1, 2}.
        System.arraycopy(frame, 1, data, 0, data.length);
        this.inBuffer = new ByteArrayInputStream(data);
        this.inStream = new DataInputStream(this.inBuffer);
    }

    public final byte[] toBytes() {
        // Null until getOutputStream has been called at least once.
        if (this.outBuffer != null) {
            return this.outBuffer.toByteArray();
        }
        return null;
    }

    public final byte[] toBytesWithType() {
        byte[] data = this.toBytes();
        // With nothing written, the frame is just the single type byte.
        if (data == null) {
            return new byte[]{(byte)this.type};
        }
        byte[] frame = new byte[data.length + 1];
        frame[0] = (byte)this.type;
        System.arraycopy(data, 0, frame, 1, data.length);
        return frame;
    }

    public final DataInputStream getInputStream() {
        return this.inStream;
    }

    public final DataOutputStream getOutputStream() {
        if (this.outBuffer == null) {
            this.outBuffer = new ByteArrayOutputStream();
            this.outStream = new DataOutputStream(this.outBuffer);
        }
        return this.outStream;
    }

    /**
     * Errors while closing are swallowed.
     */
    public final void close() {
        try {
            if (this.inStream != null) {
                this.inStream.close();
            }
            if (this.outStream != null) {
                this.outStream.close();
            }
        }
        catch (IOException e) {
        }
    }
}
