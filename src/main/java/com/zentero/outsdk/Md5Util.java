/*
 * Returns a 32-character lowercase hex MD5 of a string after keeping just the low byte of each
 * character. Any exception gives null.
 */
package com.zentero.outsdk;

import java.security.MessageDigest;

public final class Md5Util {
    public static String md5Hex(String param) {
        try {
            int len = param.length();
            // UTF-16LE puts each char's low byte first, so even indexes hold the low bytes: "A"
            // becomes 41 00, and 0x41 is kept. Low bytes 0xFF and 0xFE are dropped. When bytes are
            // dropped, source keeps its trailing unfilled slots.
            byte[] b = param.getBytes("UTF-16LE");
            byte[] source = new byte[len];
            int k = 0;
            for (int i = 0; i < b.length; i += 2) {
                if (b[i] != (byte) 0xFF && b[i] != (byte) 0xFE) {
                    source[k++] = b[i];
                }
                if (k == len) {
                    break;
                }
            }

            char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(source);
            byte tmp[] = md.digest();
            char str[] = new char[16 * 2];
            int component = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = tmp[i];
                // Each byte becomes two hex digits, high nibble first. The byte is sign-extended
                // before >>> 4, and & 0xf keeps only the high nibble. For example, 0xAB becomes
                // "ab".
                str[component++] = hexDigits[byte0 >>> 4 & 0xf];
                str[component++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

}
