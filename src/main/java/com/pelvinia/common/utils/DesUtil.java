package com.pelvinia.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES encryption of the values the server only compares (passwords, phone numbers).
 */
public class DesUtil {

    private DesUtil() {
    }

    /**
     * DES/ECB/PKCS5Padding. The DES key is the key's UTF-8 bytes cut or zero-padded to 8 bytes;
     * the result is the ciphertext in Base64 without line breaks. The same input always gives the
     * same output.
     */
    public static String encrypt(String data, String key) throws Exception {
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DES"));
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
