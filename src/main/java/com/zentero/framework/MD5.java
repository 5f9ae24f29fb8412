/*
 * Returns the MD5 digest of a string's UTF-8 bytes as hex text.
 */
package com.zentero.framework;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5 {

    /** UTF-8 字节的 MD5 摘要，32 位小写十六进制 */
    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, ...) reads the digest as unsigned, and %032x restores the leading
            // zeros that the number drops; "abc" gives 900150983cd24fb0d6963f7d28e17f72.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
