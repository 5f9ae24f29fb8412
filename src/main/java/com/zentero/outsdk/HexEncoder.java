/*
 * Converts bytes to hex text.
 */
package com.zentero.outsdk;

final class HexEncoder {

    /** 小写十六进制，每字节两位 */
    static String encode(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // The masks undo sign extension, so the byte 0xA5 gives the digits a and 5, which is
            // "a5".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
