/*
 * Encrypts and decrypts strings with DES, using a key and IV fixed in the class. Each call builds
 * a fresh Cipher through cipher, so calls share no state. Either direction logs and returns an
 * empty string on any failure instead of throwing.
 */
package com.zentetec.wharf.utils;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 接口参数、请求头和返回数据的加解密: DES/CBC/PKCS5Padding, UTF-8, Base64 (NO_WRAP)
 */
public class DES {
    private static final String KEY = "wharfkey";
    private static final String IV = "wharf_iv";

    private static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // DESKeySpec reads the first 8 key bytes, and CBC needs an IV of 8 bytes, the DES block
        // size.
        c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return c;
    }

    public static String DesEncrypt(String text) {
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e("DES", "encrypt failed: " + e);
            return "";
        }
    }

    public static String DesDecrypt(String text) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e("DES", "decrypt failed: " + e);
            return "";
        }
    }
}
