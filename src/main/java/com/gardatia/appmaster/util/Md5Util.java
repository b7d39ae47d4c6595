/*
 * Computes MD5 digests of files, UTF-8 strings and byte arrays as 32-character lowercase hex.
 * fileMd5 reads the stream in 8 KB chunks and formats the result through bytesToHex. md5Hex
 * formats the 16 digest bytes inline with the same HEX_DIGITS table. Errors produce null rather
 * than exceptions.
 */
package com.gardatia.appmaster.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public class Md5Util {

    /**
     * Lowercase digits indexed by nibble value, 0 to 15.
     */
    protected static char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
            'b', 'c', 'd', 'e', 'f'};

    public static String fileMd5(File file) {

        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest digester = MessageDigest.getInstance("MD5");
            byte[] bytes = new byte[8192];
            int byteCount;

            // read returns -1 at end of stream, which ends the loop; each chunk feeds only the
            // bytes actually read.
            while ((byteCount = in.read(bytes)) > 0) {
                digester.update(bytes, 0, byteCount);
            }
            value = bytesToHex(digester.digest()).toLowerCase();

        } catch (Exception e) {


        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {

                }
            }

        }

        // null when the file is missing or unreadable, or when any step fails.
        return value;
    }

    public static String stringMd5(String payloadString) {

        if (payloadString == null) {
            return null;
        }

        // A null input returns null instead of throwing.
        return md5Hex(payloadString.getBytes(Charset.forName("UTF-8")));
    }


    public static String md5Hex(byte[] toDigest) {
        String md5value = null;

        try {

            MessageDigest digester = MessageDigest.getInstance("MD5");
            digester.update(toDigest);
            byte[] bytes = digester.digest();
            char[] chars = new char[32];
            int j = 0;
            for (int n = 0; n < 16; n += 1) {
                byte myByte = bytes[n];
                // The byte is sign-extended to int before >>>, so the & 0xf is what keeps the
                // index in 0 to 15. For example, byte 0xA3 (-93) yields 'a' then '3'.
                chars[j++] = HEX_DIGITS[myByte >>> 4 & 0xf];
                chars[j++] = HEX_DIGITS[myByte & 0xf];
            }
            md5value = new String(chars);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5value;
    }


    private static String toHex(byte[] bytes, int from, int length) {

        // The capacity holds two characters per byte.
        StringBuffer result = new StringBuffer(length * 2);

        int end = from + length;
        for (int i = from; i < end; ++i) {
            appendHexByte(bytes[i], result);
        }

        return result.toString();
    }


    private static void appendHexByte(byte b, StringBuffer buf) {
        // Masking happens after promotion to int, so negative bytes still give indexes in 0 to 15;
        // e.g. 0x7f gives '7' and 'f'.
        final char h = HEX_DIGITS[(b & 0xf0) >> 4];
        final char l = HEX_DIGITS[b & 0x0f];

        buf.append(h);
        buf.append(l);
    }


    public static String bytesToHex(byte[] bytes) {
        return toHex(bytes, 0, bytes.length);
    }
}
