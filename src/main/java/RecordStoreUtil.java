/*
 * Static helpers over MIDP record stores, where each named store keeps one record with id 1
 * holding raw bytes, a UTF-8 string, or an image stored as width, height and ARGB ints. The read
 * methods swallow every exception and return null, so a missing store and unreadable data look the
 * same. Writes create the store if needed and overwrite record 1. The instance fields are plain
 * data set by the constructors and are not used by the static helpers.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RecordStoreUtil
{
    public byte flag;
    public byte recordId;
    public String text;
    public String extra;
    public String note;
    
    public RecordStoreUtil(byte index) {
     
        this.recordId = -1;
        this.flag = index;
    }
    
    public RecordStoreUtil() {
    }
    
    public static byte[] readRecord(String name) {
        byte[] data = null;
        try {
            // Passing false means a missing store is not created, so the exception path returns
            // null.
            final RecordStore storage = RecordStore.openRecordStore(name, false);
            data = storage.getRecord(1);
            storage.closeRecordStore();
        }
        catch (Exception ex) {}
        return data;
    }
    
    public static void writeRecord(final String name, final byte[] array) throws RecordStoreException {
        final RecordStore storage = RecordStore.openRecordStore(name, true);
        try {
            // In a fresh store the first added record gets id 1, which is the id read and
            // overwritten here.
            if (storage.getNumRecords() > 0) {
                storage.setRecord(1, array, 0, array.length);
            }
            else {
                storage.addRecord(array, 0, array.length);
            }
        }
        finally {
            // The store is closed on both success and failure.
            storage.closeRecordStore();
        }
    }
    
    public static void writeString(final String name, final String string) {
        try {
            // Write failures are silently ignored.
            writeRecord(name, string.getBytes("UTF-8"));
        }
        catch (Exception ignored) {}
    }
    
    public static String readString(final String name) {
        final byte[] data = readRecord(name);
        if (data == null) {
            return null;
        }
        try {
            return new String(data, "UTF-8");
        }
        catch (Exception ex) {
            // Falls back to the platform default encoding if UTF-8 decoding fails.
            return new String(data);
        }
    }
    
    public static void writeImage(String name, final Image image) throws IOException, RecordStoreException {
        name = name.trim();
        final int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        // The layout is width, height, then one int per pixel, so a 10×10 image takes 8 + 400 =
        // 408 bytes.
        dataOutputStream.writeInt(image.getWidth());
        dataOutputStream.writeInt(image.getHeight());
        for (int i = 0; i < pixels.length; ++i) {
            dataOutputStream.writeInt(pixels[i]);
        }
        dataOutputStream.flush();
        writeRecord(name, byteArrayOutputStream.toByteArray());
        dataOutputStream.close();
        byteArrayOutputStream.close();
    }
    
    public static Image readImage(final String name) {
        Image image = null;
        try {
            final byte[] data = readRecord(name);
            if (data != null) {
                final DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(data));
                final int width = dataInputStream.readInt();
                final int height = dataInputStream.readInt();
                // The pixel count comes from the data length: (408 - 8) / 4 = 100.
                final int[] rgbData = new int[(data.length - 8) / 4];
                for (int i = 0; i < rgbData.length; ++i) {
                    rgbData[i] = dataInputStream.readInt();
                }
                // Passing true keeps each pixel's alpha.
                image = Image.createRGBImage(rgbData, width, height, true);
                dataInputStream.close();
            }
        }
        catch (Exception ex) {}
        return image;
    }
    
    public static void deleteAllStores() {
        String[] names = RecordStore.listRecordStores();
        // listRecordStores gives null when there are no stores, and failures on single stores are
        // skipped.
        for (int i = 0; names != null && i < names.length; ++i) {
            try {
                RecordStore.deleteRecordStore(names[i]);
            }
            catch (RecordStoreException ex) {}
        }
    }
}
