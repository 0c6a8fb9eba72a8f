package com.cyvetor.android.utils.code;

import android.util.Base64;

import com.cyvetor.android.configs.ConstantKey;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES for request encryption. Format (the server mirrors it):
 * cipher "DESede/ECB/PKCS5Padding"; key = first 24 bytes of
 * SHA-256(UTF-8 bytes of ConstantKey.DES3_BASE_KEY + privateKey); plain text UTF-8; cipher text as
 * standard Base64 without line breaks.
 */
public class DES3Coder {
    private static final String ALGORITHM = "DESede/ECB/PKCS5Padding";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static byte[] run(int mode, byte[] input, String privateKey) {
        try {
            String keyText = ConstantKey.DES3_BASE_KEY + (privateKey == null ? "" : privateKey);
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(keyText.getBytes(UTF8));
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(digest, 24), "DESede"));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            // Also a wrong key or damaged cipher text (bad padding) ends here.
            throw new IllegalStateException("DES3 failed", e);
        }
    }

    public static String encrypt(String plain, String privateKey) {
        return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, plain.getBytes(UTF8), privateKey), Base64.NO_WRAP);
    }

    public static String decrypt(String cipherBase64, String privateKey) {
        return new String(run(Cipher.DECRYPT_MODE, Base64.decode(cipherBase64, Base64.NO_WRAP), privateKey), UTF8);
    }

    /**
     * Decrypts with the current private key (ConstantKey.initPrivateKey).
     */
    public static String decryptNew(String cipherBase64) {
        return decrypt(cipherBase64, ConstantKey.getPrivateKey());
    }
}
