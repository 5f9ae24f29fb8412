/*
 * Encrypts strings with AES through one javax.crypto Cipher whose key, optional IV and
 * transformation are all fixed by the constructor. Each encrypt call re-initialises that shared
 * Cipher before doFinal, so one instance should not be used by two threads at once.
 */
package com.zentero.outsdk;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {

    private Cipher cipher;
    private SecretKey secretKey;
    private IvParameterSpec ivSpec;
    private String transformation = "AES/ECB/PKCS5Padding";

    public AesCipher(String key, String _ivStr, String _transformation) {
        try {
            // Both arrays are 16 bytes long. The string's default-charset bytes are copied in up
            // to that length, so a longer string is cut off and a shorter one leaves the remaining
            // slots as they were.
            byte[] key_byte = new byte[16];
            byte[] ivBytes = new byte[16];
            transformation = _transformation;
            cipher = Cipher.getInstance(transformation);
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            kgen.init(128);

            if (key != null) {
                byte[] b = key.getBytes();
                for (int i = 0; i < b.length && i < key_byte.length; i++) {
                    key_byte[i] = b[i];
                }
            }
            secretKey = new SecretKeySpec(key_byte, "AES");

            // Only transformations without "ECB" get an IV. Otherwise ivSpec stays null, and
            // encrypt repeats this same test so that it never passes a null IV.
            if (transformation.indexOf("ECB") == -1) {
                if (_ivStr != null) {
                    byte[] b = _ivStr.getBytes();
                    for (int i = 0; i < b.length && i < ivBytes.length; i++) {
                        ivBytes[i] = b[i];
                    }
                }
                ivSpec = new IvParameterSpec(ivBytes);
            }
        } catch (Throwable cause) {
            throw rethrow(cause);
        }
    }

    public final byte[] encrypt(String cleartext) {
        try {
            if (transformation.indexOf("ECB") == -1) {
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            }
            // Any failure is printed and null is returned, so callers must check for null.
            byte[] encrypted = cipher.doFinal(cleartext.getBytes());

            return encrypted;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    // 不经声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(cause).
        throw (T) thrown;
    }
}
