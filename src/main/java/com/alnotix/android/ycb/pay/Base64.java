/*
 * Converts between byte arrays and standard Base64 text that uses the A–Z, a–z, 0–9, +, / alphabet
 * with = padding. A static block fills a 128-entry decode table, indexed by character code, and a
 * 64-entry encode table once at class load. decode strips whitespace, decodes whole four-character
 * groups, then handles the last group separately so it can carry one or two pad characters. It
 * returns null instead of throwing on malformed input. encode turns every three bytes into four
 * characters and pads a one- or two-byte tail.
 */
package com.alnotix.android.ycb.pay;

public final class Base64 {
    private static final int BITS_PER_GROUP = 24;
    private static final int BITS_PER_BYTE = 8;
    private static final int SIXTEEN_BIT = 16;
    private static final int CHARS_PER_GROUP = 4;
    private static char PAD_CHAR = '=';

    private static final int DECODE_TABLE_SIZE = 128;
    private static final int ENCODE_ALPHABET_SIZE = 64;
    // Mask selecting the sign bit of a byte
    private static final int HIGH_BIT = -128;

    /**
     * Entries stay -1 for every code outside the alphabet, including '=', so isValidChar rejects
     * padding and decode checks for it separately with isPadChar.
     */
    private static byte[] DECODE_TABLE = new byte[DECODE_TABLE_SIZE];
    private static char[] ENCODE_TABLE = new char[ENCODE_ALPHABET_SIZE];

    static {
        for (int i = 0; i < DECODE_TABLE_SIZE; i++) {
            DECODE_TABLE[i] = -1;
        }

        // Maps 'A'..'Z' to 0..25, 'a'..'z' to 26..51 and '0'..'9' to 52..61; the encode table
        // below is the inverse.
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }

        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }

        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for (int i = 0; i <= 25; i++)
            ENCODE_TABLE[i] = (char) ('A' + i);

        for (int i = 26, j = 0; i <= 51; i++, j++)
            ENCODE_TABLE[i] = (char) ('a' + j);

        for (int i = 52, j = 0; i <= 61; i++, j++)
            ENCODE_TABLE[i] = (char) ('0' + j);

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    public static byte[] decode(String s) {
        byte[] decodedData = null;
        // Check special case
        if (s == null)
            return null;

        char[] buffer = s.toCharArray();
        // Strip all the whitespace characters
        int sLen = stripWhitespace(buffer);

        // A Base64-encoded string must have a length that is a multiple of 4
        if (sLen % CHARS_PER_GROUP != 0)
            return null;

        int numGroups = sLen / CHARS_PER_GROUP;
        if (numGroups == 0)
            return new byte[0];

        byte[] result = new byte[numGroups * 3];
        int groupIndex = 0;
        int dLen = 0;
        int resultIndex = 0;
        // Decodes every group except the last, because only the last may contain '=' and needs the
        // branching below.
        for (; groupIndex < numGroups - 1; groupIndex++) {
            char r0 = buffer[dLen++];
            if (!isValidChar(r0))
                return null;
            char r1 = buffer[dLen++];
            if (!isValidChar(r1))
                return null;
            char r2 = buffer[dLen++];
            if (!isValidChar(r2))
                return null;
            char r3 = buffer[dLen++];
            if (!isValidChar(r3))
                return null;

            byte d0 = DECODE_TABLE[r0];
            byte d1 = DECODE_TABLE[r1];
            byte d2 = DECODE_TABLE[r2];
            byte d3 = DECODE_TABLE[r3];

            // Four 6-bit values pack into three bytes. For example, "TWFu" gives 19, 22, 5 and 46,
            // which produce 77, 97 and 110, with the byte cast on the third line dropping the bits
            // shifted past eight.
            result[resultIndex++] = (byte) (d0 << 2 | d1 >> 4);
            result[resultIndex++] = (byte) ((d1 & 0xf) << 4 | d2 >> 2 & 0xf);
            result[resultIndex++] = (byte) (d2 << 6 | d3);
        }

        // The last group may carry padding
        char r0 = buffer[dLen++];
        // If either of the first two characters of the last group is invalid or '=', no branch
        // runs and decodedData is still null, so null is returned.
        if (isValidChar(r0)) {
            char r1 = buffer[dLen++];
            if (isValidChar(r1)) {
                byte d0 = DECODE_TABLE[r0];
                byte d1 = DECODE_TABLE[r1];
                char r2 = buffer[dLen];
                char r3 = buffer[dLen + 1];

                if (isValidChar(r2) && isValidChar(r3)) {
                    byte d2 = DECODE_TABLE[r2];
                    byte d3 = DECODE_TABLE[r3];

                    result[resultIndex++] = (byte) (d0 << 2 | d1 >> 4);
                    result[resultIndex++] = (byte) ((d1 & 0xf) << 4 | d2 >> 2 & 0xf);
                    result[resultIndex] = (byte) (d3 | d2 << 6);

                    return result;
                }
                // Two pad characters leave one byte, and the low four bits of the second value
                // must be zero. For example, "TQ==" gives 19 and 16, which produce the single byte
                // 77. A pad followed by a non-pad matches no branch and yields null.
                if (isPadChar(r2) && isPadChar(r3)) {
                    if ((d1 & 0xf) != 0)
                        return null;

                    // After the loop, groupIndex is numGroups - 1 and resultIndex equals
                    // groupIndex * 3, so the extra byte lands in the last slot of the copy.
                    byte[] tmp = new byte[groupIndex * 3 + 1];
                    System.arraycopy(result, 0, tmp, 0, groupIndex * 3);
                    tmp[resultIndex] = (byte) (d0 << 2 | d1 >> 4);
                    return tmp;
                }
                // One pad leaves two bytes, and the low two bits of the third value must be zero.
                // For example, "TWE=" gives 19, 22 and 4, which produce 77 and 97.
                if (!isPadChar(r2) && isPadChar(r3)) {
                    byte d2 = DECODE_TABLE[r2];
                    if ((d2 & 0x3) != 0)
                        return null;

                    decodedData = new byte[groupIndex * 3 + 2];
                    System.arraycopy(result, 0, decodedData, 0, groupIndex * 3);
                    decodedData[resultIndex] = (byte) (d0 << 2 | d1 >> 4);
                    decodedData[resultIndex + 1] = (byte) (d2 >> 2 & 0xf | (d1 & 0xf) << 4);
                }
            }
        }
        return decodedData;
    }

    public static String encode(byte[] data) {
        // Check special case
        if (data == null)
            return null;

        int bitsLen = (data.length * BITS_PER_BYTE);
        // Check special case
        if (bitsLen == 0)
            return "";

        // The remainder is 0, 8 or 16 because the bit count is a multiple of 8. For example, 4
        // bytes are 32 bits, which is one full group plus 8 bits and gives 8 output characters.
        int fewerThan24bits = bitsLen % BITS_PER_GROUP;
        int split = bitsLen / BITS_PER_GROUP;
        char[] out = new char[(fewerThan24bits != 0 ? split + 1 : split) * CHARS_PER_GROUP];

        int dataIndex = 0;
        int outIndex = 0;
        for (int i = 0; i < split; i++) {
            byte b1 = data[dataIndex++];
            byte b2 = data[dataIndex++];
            byte b3 = data[dataIndex++];

            byte low2 = (byte) (b2 & 0xf);
            byte low1 = (byte) (b1 & 3);

            // Shift right without carrying the sign bit
            byte val1 = (byte) ((b1 & HIGH_BIT) == 0 ? b1 >> 2 : b1 >> 2 ^ 0xc0);
            byte val2 = (byte) ((b2 & HIGH_BIT) == 0 ? b2 >> 4 : b2 >> 4 ^ 0xf0);
            byte val3 = (byte) ((b3 & HIGH_BIT) == 0 ? b3 >> 6 : b3 >> 6 ^ 0xfc);

            out[outIndex++] = ENCODE_TABLE[val1];
            // The second character joins b1's low two bits with b2's high four, the third joins
            // b2's low four bits with b3's high two, and the fourth is b3's low six bits.
            out[outIndex++] = ENCODE_TABLE[low1 << 4 | val2];
            out[outIndex++] = ENCODE_TABLE[low2 << 2 | val3];
            out[outIndex++] = ENCODE_TABLE[b3 & 0x3f];
        }

        // A one-byte tail gives two characters and two pads, and a two-byte tail gives three
        // characters and one pad.
        if (fewerThan24bits == BITS_PER_BYTE) {
            byte b1 = data[dataIndex];
            byte low1 = (byte) (b1 & 3);
            byte val1 = (byte) ((b1 & HIGH_BIT) == 0 ? b1 >> 2 : b1 >> 2 ^ 0xc0);

            out[outIndex++] = ENCODE_TABLE[val1];
            out[outIndex++] = ENCODE_TABLE[low1 << 4];
            out[outIndex] = PAD_CHAR;
            out[outIndex + 1] = PAD_CHAR;
        } else if (fewerThan24bits == SIXTEEN_BIT) {
            byte b1 = data[dataIndex++];
            byte b2 = data[dataIndex];
            byte low2 = (byte) (b2 & 0xf);
            byte low1 = (byte) (b1 & 3);
            byte val1 = (byte) ((b1 & HIGH_BIT) == 0 ? b1 >> 2 : b1 >> 2 ^ 0xc0);
            byte val2 = (byte) ((b2 & HIGH_BIT) == 0 ? b2 >> 4 : b2 >> 4 ^ 0xf0);

            out[outIndex++] = ENCODE_TABLE[val1];
            out[outIndex++] = ENCODE_TABLE[val2 | low1 << 4];
            out[outIndex++] = ENCODE_TABLE[low2 << 2];
            out[outIndex] = PAD_CHAR;
        }
        return new String(out);
    }

    private static boolean isValidChar(char c) {
        // Codes of 128 and above are rejected before indexing, so the table lookup stays in
        // bounds.
        return (c < DECODE_TABLE_SIZE) && (DECODE_TABLE[c] != -1);
    }

    private static boolean isPadChar(char c) {
        return c == PAD_CHAR;
    }

    /**
     * Moves the non-whitespace characters to the front of the array in place and returns their
     * count. Characters past that count are left over, and decode never reads them.
     */
    private static int stripWhitespace(char[] data) {
        // Check argument
        if (data == null)
            return 0;

        int size = data.length, newSize = 0, i = 0;
        for (; i < size; i++) {
            // Copy all non-whitespace characters to the
            // left part of array
            if (!isWhitespace(data[i]))
                data[newSize++] = data[i];
        }
        return newSize;
    }

    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }
}
