/**
 * Provides static helpers for dot-grouped number text and for absolute values, plus a 64-bit block
 * cipher keyed from a long session key. encrypt packs the input into big-endian words behind a
 * leading length word, runs 32 mixing rounds over each pair of words after that one, and returns
 * the words as bytes. decrypt reverses the rounds and uses the leading word to cut off the
 * padding.
 */
public class TeaCipher {

    /**
     * Four words built by the long constructor; the no-argument constructor leaves this null, and
     * both encrypt and decrypt read it.
     */
    private int[] key;

    public TeaCipher() {
    }

    /**
     * Splits off three digits at a time from the right and joins the groups with dots. For 1234567
     * the groups build up as 567, then 234.567, leaving 1, so the result is 1.234.567. For
     * negatives the stop length is 4, so the minus sign is not counted as a digit: -1234 gives
     * -1.234, and -123 stays -123.
     */
    public static String formatNumber(long value) {
        String groups = "";
        String rest;
        for (rest = (new StringBuffer()).append("").append(value).toString(); rest.length() > (value < 0L ? 4 : 3); rest = rest.substring(0, rest.length() - 3)) {
            if (groups.length() == 0) {
                groups = rest.substring(rest.length() - 3, rest.length());
            } else {
                groups = (new StringBuffer()).append(rest.substring(rest.length() - 3, rest.length())).append(".").append(groups).toString();
            }
        }

        if (groups.length() == 0) {
            return rest;
        } else {
            return (new StringBuffer()).append(rest).append(".").append(groups).toString();
        }
    }

    public static int abs(int i) {
        // Negating Integer.MIN_VALUE wraps back to itself, so that one input comes back negative.
        if (i > 0) {
            return i;
        } else {
            return -i;
        }
    }

    public static byte abs(byte d) {
        // Casting -(-128), which is 128, back to byte gives -128, so that one input comes back
        // negative.
        if (d < 0) {
            return (byte) -d;
        } else {
            return d;
        }
    }

    public TeaCipher(long sessionKey) {
        key = new int[4];
        byte[] keyBytes = new byte[16];
        // The eight bytes of sessionKey, most significant first, fill both halves of the 16-byte
        // key.
        keyBytes[0] = (byte) ((sessionKey >> 56) & 0xff);
        keyBytes[1] = (byte) ((sessionKey >> 48) & 0xff);
        keyBytes[2] = (byte) ((sessionKey >> 40) & 0xff);
        keyBytes[3] = (byte) ((sessionKey >> 32) & 0xff);
        keyBytes[4] = (byte) ((sessionKey >> 24) & 0xff);
        keyBytes[5] = (byte) ((sessionKey >> 16) & 0xff);
        keyBytes[6] = (byte) ((sessionKey >> 8) & 0xff);
        keyBytes[7] = (byte) (sessionKey & 0xff);
        keyBytes[8] = (byte) ((sessionKey >> 56) & 0xff);
        keyBytes[9] = (byte) ((sessionKey >> 48) & 0xff);
        keyBytes[10] = (byte) ((sessionKey >> 40) & 0xff);
        keyBytes[11] = (byte) ((sessionKey >> 32) & 0xff);
        keyBytes[12] = (byte) ((sessionKey >> 24) & 0xff);
        keyBytes[13] = (byte) ((sessionKey >> 16) & 0xff);
        keyBytes[14] = (byte) ((sessionKey >> 8) & 0xff);
        keyBytes[15] = (byte) (sessionKey & 0xff);
        if (keyBytes.length < 16) {
            throw new RuntimeException("Invalid key: Length was less than 16 bytes");
        }
        int off = 0;
        // Each word takes four bytes least significant first, so key[0] equals key[2] and key[1]
        // equals key[3]; bytes 01 02 03 04 make the word 0x04030201.
        for (int i = 0; i < 4; i++) {
            key[i] = (keyBytes[off++] & 0xFF) | ((keyBytes[off++] & 0xFF) << 8) | ((keyBytes[off++] & 0xFF) << 16) | ((keyBytes[off++] & 0xFF) << 24);
        }

    }

    public byte[] encrypt(byte[] bytes) {
        // The word count is two per started 8-byte block plus the length word, so it is always
        // odd: 10 bytes need 2 blocks, which gives 5 words and 20 output bytes.
        int[] buffer = new int[(bytes.length / 8 + (bytes.length % 8 == 0 ? 0 : 1)) * 2 + 1];
        // first word holds the plain length
        buffer[0] = bytes.length;
        toWords(bytes, buffer, 1);
        int[] v = buffer;
        int[] k = this.key;
        if (v.length % 2 == 1) {
            // The loop starts at index 1, so the length word is left unchanged and each later pair
            // of words is one block.
            for (int i = 1; i < v.length; i += 2) {
                int v0 = v[i];
                int v1 = v[i + 1];
                int delta = 0x9E3779B9;
                int sum = 0;
                int n = 32;
                // Each round adds delta to sum, then adds to each half a value built from the
                // other half, sum and two key words; decrypt can undo this because each step
                // depends only on the half it does not change.
                while (n-- > 0) {
                    sum += delta;
                    v0 += ((v1 << 4) + k[0] ^ v1) + (sum ^ (v1 >>> 5)) + k[1];
                    v1 += ((v0 << 4) + k[2] ^ v0) + (sum ^ (v0 >>> 5)) + k[3];
                }
                v[i] = v0;
                v[i + 1] = v1;
            }
        }
        return toBytes(buffer, 0, buffer.length << 2);
    }

    public byte[] decrypt(byte[] bytes) {
        // Returns null unless the input is whole words and an odd number of them, which is the
        // shape encrypt produces.
        if (bytes.length % 4 != 0 || ((bytes.length / 4) % 2 != 1)) {
            return null;
        } else {
            int[] v = new int[bytes.length / 4];
            toWords(bytes, v, 0);
            int[] k = this.key;
            if (v.length % 2 == 1) {
                for (int i = 1; i < v.length; i += 2) {
                    int v0 = v[i];
                    int v1 = v[i + 1];
                    int delta = 0x9E3779B9;
                    // delta << 5 is delta times 32 modulo 2^32, the sum reached after the 32
                    // encrypt rounds; the steps then run in reverse order, with v1 undone before
                    // v0.
                    int sum = delta << 5;
                    int n = 32;
                    while (n-- > 0) {
                        v1 -= ((v0 << 4) + k[2] ^ v0) + (sum ^ (v0 >>> 5)) + k[3];
                        v0 -= ((v1 << 4) + k[0] ^ v1) + (sum ^ (v1 >>> 5)) + k[1];
                        sum -= delta;
                    }
                    v[i] = v0;
                    v[i + 1] = v1;
                }
            }
            // Skips the length word and keeps v[0] bytes; toBytes returns null if that length
            // exceeds the bytes the words hold.
            return toBytes(v, 1, v[0]);
        }
    }

    /**
     * Packs four bytes into each word, first byte in the top 8 bits, and a trailing partial word
     * keeps zeros in its low bytes. Returns without writing anything when the full words would not
     * fit.
     */
    private static void toWords(byte[] bytes, int[] ints, int intsOffset) {
        if (intsOffset + bytes.length / 4 > ints.length)
            return;
        ints[intsOffset] = 0;
        for (int k = 24, i = 0; i < bytes.length; i++) {
            ints[intsOffset] |= (bytes[i] & 0xff) << k;
            if (k == 0) {
                k = 24;
                intsOffset++;
                if (intsOffset < ints.length) {
                    ints[intsOffset] = 0;
                }
            } else {
                k -= 8;
            }
        }
    }

    /**
     * Unpacks words most significant byte first, reading numBytes bytes starting at intsOffset, so
     * the word 0x01020304 gives 01 02 03 04; returns null if that is more bytes than the words
     * hold.
     */
    private static byte[] toBytes(int[] ints, int intsOffset, int numBytes) {
        if (numBytes > (ints.length - intsOffset) << 2) {
            return null;
        }
        byte[] bytes = new byte[numBytes];
        int i;
        int k;
        for (i = 0, k = 0; i < numBytes; i++) {
            bytes[i] = (byte) (ints[intsOffset] >> 24 - (k << 3));
            k++;
            if (k == 4) {
                k = 0;
                intsOffset++;
            }
        }

        return bytes;
    }
}
