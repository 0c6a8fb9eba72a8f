/*
 * Computes MD5 digests and converts bytes to and from Base64 with Android's Base64 class.
 */
package com.cyvetor.android.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要与 Base64 转换
 */
public class MD5Tools {

    /**
     * The raw 16-byte MD5 digest of data.
     */
    public static byte[] calculateMd5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            // Rethrowing it unchecked keeps callers free of a checked exception.
            throw new IllegalStateException(e);
        }
    }

    public static String toBase64String(byte[] data) {
        // NO_WRAP gives one line without line breaks; decoding with DEFAULT also accepts wrapped
        // input.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Decodes Base64 text; null for null text.
     */
    public static byte[] fromBase64String(String text) {
        if (text == null) {
            return null;
        }
        return Base64.decode(text, Base64.DEFAULT);
    }
}
