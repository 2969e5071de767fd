package com.raldaro.spotlight.util.crypto;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the passwords stored in connection profiles so they are not kept as plain text:
 * AES with a key built into the product, written as hex digits, so the text is safe in a
 * properties file. It hides a password from a reader of the file, nothing more.
 */
public class CryptoUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static final SecretKeySpec KEY = new SecretKeySpec("SpotlightProfile".getBytes(UTF8), "AES");

    public static String encrypt(String text) {
        byte[] data = crypt(Cipher.ENCRYPT_MODE, text.getBytes(UTF8));
        StringBuffer sb = new StringBuffer(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            sb.append(Character.forDigit((data[i] >> 4) & 0xF, 16));
            sb.append(Character.forDigit(data[i] & 0xF, 16));
        }
        return sb.toString();
    }

    /**
     * Reverses encrypt; text that encrypt did not make throws IllegalArgumentException.
     */
    public static String decrypt(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(crypt(Cipher.DECRYPT_MODE, data), UTF8);
    }

    private static byte[] crypt(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, KEY);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e.toString());
        }
    }
}
