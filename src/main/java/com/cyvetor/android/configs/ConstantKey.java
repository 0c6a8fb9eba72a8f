/*
 * Shared string keys plus one mutable value, the private key. Login and logout set it through
 * initPrivateKey, and request encryption reads it through getPrivateKey. It is a volatile static,
 * so a worker thread building a request sees the value last set on any other thread.
 */
package com.cyvetor.android.configs;

/**
 * Keys for intent extras and SharedPreferences entries, and the private key used for request
 * encryption (see DES3Coder and BaseBiz.paramsEncrypt).
 */
public final class ConstantKey {
    // Intent / Bundle extras
    public static final String INTENT_KEY_TITLE = "intent_key_title";
    public static final String INTENT_KEY_STRING = "intent_key_string";
    public static final String INTENT_KEY_TYPE = "intent_key_type";
    public static final String INTENT_KEY_DATA = "intent_key_data";
    public static final String INTENT_KEY_APK_PATH = "intent_key_apk_path";
    public static final String INTENT_KEY_APK_SIZE = "intent_key_apk_size";

    // SharedPreferences keys
    public static final String SP_KEY_USER_INFO = "sp_key_user_info";
    public static final String SP_KEY_TXT_COLOR = "sp_key_txt_color";
    public static final String SP_KEY_DEFAULT_CURRENCY = "sp_key_default_currency";
    public static final String SP_KEY_ASSET_IS_SEE = "sp_key_asset_is_see";
    public static final String SP_KEY_SMALL_ASSET_IS_SEE = "sp_key_small_asset_is_see";
    public static final String SP_KEY_EXCHANGE_AUTH_DATA = "sp_key_exchange_auth_data";
    public static final String SP_KEY_EXCHANGE_NUMBER = "sp_key_exchange_number";
    public static final String SP_KEY_SYN_USERASSET_TIME = "sp_key_syn_userasset_time";

    /**
     * Fixed part of the request-encryption key. The 3DES key is derived from this text followed by
     * the current private key (see DES3Coder); the server uses the same constant.
     */
    public static final String DES3_BASE_KEY = "cyvetor.landlord.des3";

    /**
     * Current private key: "" before login and after logout, the login phone once logged in.
     */
    private static volatile String privateKey = "";

    /**
     * No instances; every member is static.
     */
    private ConstantKey() {
    }

    /**
     * A null key is stored as "", so getPrivateKey never returns null and callers can concatenate
     * it without a check.
     */
    public static void initPrivateKey(String key) {
        privateKey = key == null ? "" : key;
    }

    /**
     * Returns the value last passed to initPrivateKey, or "" if it was never called.
     */
    public static String getPrivateKey() {
        return privateKey;
    }
}
