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

    public DataBuffer(int n) {
        this.type = n;
    }

    DataBuffer(int n, byte[] byArray) {
        this.type = n;
        this.inBuffer = new ByteArrayInputStream(byArray);
        this.inStream = new DataInputStream(this.inBuffer);
    }

    DataBuffer(byte[] byArray) {
        this.type = byArray[0];
        byte[] byArray2 = new byte[byArray.length - 1];
        System.arraycopy(byArray, 1, byArray2, 0, byArray2.length);
        this.inBuffer = new ByteArrayInputStream(byArray2);
        this.inStream = new DataInputStream(this.inBuffer);
    }

    public final byte[] toBytes() {
        if (this.outBuffer != null) {
            return this.outBuffer.toByteArray();
        }
        return null;
    }

    public final byte[] toBytesWithType() {
        byte[] byArray;
        if ((byArray = this.toBytes()) == null) {
            return new byte[]{(byte)this.type};
        }
        byte[] byArray2;
        (byArray2 = new byte[byArray.length + 1])[0] = (byte)this.type;
        System.arraycopy(byArray, 0, byArray2, 1, byArray.length);
        return byArray2;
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

    public final void close() {
        try {
            if (this.inStream != null) {
                this.inStream.close();
            }
            if (this.outStream != null) {
                this.outStream.close();
            }
        }
        catch (IOException iOException) {
            return;
        }
    }
}
