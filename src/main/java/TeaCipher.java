public class TeaCipher {

    private int[] key;

    public TeaCipher() {
    }

    public static String formatNumber(long l) {
        String s = "";
        String s2;
        for (s2 = (new StringBuffer()).append("").append(l).toString(); s2.length() > (l < 0L ? 4 : 3); s2 = s2.substring(0, s2.length() - 3)) {
            if (s.length() == 0) {
                s = s2.substring(s2.length() - 3, s2.length());
            } else {
                s = (new StringBuffer()).append(s2.substring(s2.length() - 3, s2.length())).append(".").append(s).toString();
            }
        }

        if (s.length() == 0) {
            return s2;
        } else {
            return (new StringBuffer()).append(s2).append(".").append(s).toString();
        }
    }

    public static int abs(int i) {
        if (i > 0) {
            return (int) i;
        } else {
            return (int) (-i);
        }
    }

    public static byte abs(byte d) {
        if (d < 0) {
            return (byte) -d;
        } else {
            return (byte) d;
        }
    }

    public TeaCipher(long keyStr) {
        key = new int[4];
        long lkey = keyStr;
        byte[] keyBytes = new byte[16];
        keyBytes[0] = (byte) ((lkey >> 56) & 0xff);
        keyBytes[1] = (byte) ((lkey >> 48) & 0xff);
        keyBytes[2] = (byte) ((lkey >> 40) & 0xff);
        keyBytes[3] = (byte) ((lkey >> 32) & 0xff);
        keyBytes[4] = (byte) ((lkey >> 24) & 0xff);
        keyBytes[5] = (byte) ((lkey >> 16) & 0xff);
        keyBytes[6] = (byte) ((lkey >> 8) & 0xff);
        keyBytes[7] = (byte) (lkey & 0xff);
        keyBytes[8] = (byte) ((lkey >> 56) & 0xff);
        keyBytes[9] = (byte) ((lkey >> 48) & 0xff);
        keyBytes[10] = (byte) ((lkey >> 40) & 0xff);
        keyBytes[11] = (byte) ((lkey >> 32) & 0xff);
        keyBytes[12] = (byte) ((lkey >> 24) & 0xff);
        keyBytes[13] = (byte) ((lkey >> 16) & 0xff);
        keyBytes[14] = (byte) ((lkey >> 8) & 0xff);
        keyBytes[15] = (byte) (lkey & 0xff);
        if (keyBytes.length < 16) {
            throw new RuntimeException("Invalid key: Length was less than 16 bytes");
        }
        int off = 0;
        for (int i = 0; i < 4; i++) {
            key[i] = (keyBytes[off++] & 0xFF) | ((keyBytes[off++] & 0xFF) << 8) | ((keyBytes[off++] & 0xFF) << 16) | ((keyBytes[off++] & 0xFF) << 24);
        }

    }

    public byte[] encrypt(byte[] bytes) {
        byte[] tmpBytes = bytes;
        int[] buffer = new int[(tmpBytes.length / 8 + (tmpBytes.length % 8 == 0 ? 0 : 1)) * 2 + 1];
        // first word holds the plain length
        buffer[0] = (int) tmpBytes.length;
        toWords((byte[]) tmpBytes, buffer, 1);
        int[] v = buffer;
        TeaCipher cipher = this;
        int[] k = cipher.key;
        if (v.length % 2 == 1) {
            for (int i = 1; i < v.length; i += 2) {
                int v0 = v[i];
                int v1 = v[i + 1];
                int DELTA = 0x9E3779B9;
                int sum = 0;
                int n = 32;
                while (n-- > 0) {
                    sum += DELTA;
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
        if (bytes.length % 4 != 0 || ((bytes.length / 4) % 2 != 1)) {
            return null;
        } else {
            int[] v = new int[bytes.length / 4];
            toWords((byte[]) bytes, v, 0);
            TeaCipher cipher = this;
            int[] k = cipher.key;
            if (v.length % 2 == 1) {
                for (int i = 1; i < v.length; i += 2) {
                    int v0 = v[i];
                    int v1 = v[i + 1];
                    int DELTA = 0x9E3779B9;
                    int sum = DELTA << 5;
                    int n = 32;
                    while (n-- > 0) {
                        v1 -= ((v0 << 4) + k[2] ^ v0) + (sum ^ (v0 >>> 5)) + k[3];
                        v0 -= ((v1 << 4) + k[0] ^ v1) + (sum ^ (v1 >>> 5)) + k[1];
                        sum -= DELTA;
                    }
                    v[i] = v0;
                    v[i + 1] = v1;
                }
            }
            return toBytes(v, 1, v[0]);
        }
    }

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

        return;
    }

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
