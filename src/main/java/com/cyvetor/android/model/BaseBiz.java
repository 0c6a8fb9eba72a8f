/*
 * Static helpers for the request and response path: build the base parameter map, wrap it into the
 * encrypted three-field form, and decide whether a reply counts as success. Callers start from
 * getBaseParams and add their own fields. They may pass the map through paramsEncrypt, then send
 * it and test the resulting ResponseBean with checkSuccess.
 */
package com.cyvetor.android.model;

import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.configs.ConfigServer;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.utils.SystemUtil;
import com.cyvetor.android.utils.code.DES3Coder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request parameters and result check shared by UserBiz, CoinBiz and Presenter.
 */
public final class BaseBiz {
    /**
     * Statuses that come with a full payload and go to onSuccess like "0": the meter-reading
     * navigation notices (1002 last room, 1003 first room, 1004 no first-room toast, 1005 toast
     * msg) that RoomMeterActivity handles in onSuccess.
     */
    private static final List<String> NOTICE_STATUSES = Arrays.asList("1002", "1003", "1004", "1005");

    /**
     * The constructor is private because only static members are used.
     */
    private BaseBiz() {
    }

    /**
     * A fresh map holding the path under "method" (HttpOkBiz sends to SERVER_API_URL + path) and
     * the app language.
     */
    public static HashMap<String, String> getBaseParams(String path) {
        // Each call returns a new map, so one caller's added fields never reach another request.
        HashMap<String, String> params = new HashMap<>();
        params.put(ConfigServer.SERVER_METHOD_KEY, path);
        params.put(ConfigServer.SERVER_LANGUAGE_KEY, SystemUtil.getAppLanguage());
        return params;
    }

    /**
     * Packs all params into one encrypted field. Wire format (the server mirrors it): a new map of
     * exactly three fields,
     * "method" = the path in clear ("" when params has none, as for Retrofit calls),
     * "keyId" = the current private key in clear (ConstantKey.initPrivateKey; "" before login),
     * "params" = DES3Coder.encrypt(JSON object text of ALL original params incl. method and token,
     * keyId). The server reads it with DES3Coder.decrypt(params, keyId). Null values are left out.
     */
    public static HashMap<String, String> paramsEncrypt(HashMap<String, String> params) {
        JSONObject json = new JSONObject();
        try {
            // Only non-null entries are copied into the JSON, and the caller's map is left
            // unchanged.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            // The exception is rethrown unchecked, so the method needs no throws clause and no
            // partly filled payload is returned.
            throw new IllegalArgumentException(e);
        }
        String method = params.get(ConfigServer.SERVER_METHOD_KEY);
        // The key is read once, so the keyId that is sent and the key used to encrypt are the same
        // value.
        String keyId = ConstantKey.getPrivateKey();
        HashMap<String, String> encrypted = new HashMap<>();
        encrypted.put(ConfigServer.SERVER_METHOD_KEY, method == null ? "" : method);
        encrypted.put("keyId", keyId);
        encrypted.put("params", DES3Coder.encrypt(json.toString(), keyId));
        return encrypted;
    }

    /**
     * True for status "0" and for the notice statuses above; false for null, other codes and local
     * failures.
     */
    public static boolean checkSuccess(ResponseBean responseBean) {
        // A missing status counts as failure instead of raising a NullPointerException in the
        // comparison below.
        if (responseBean == null || responseBean.getStatus() == null) {
            return false;
        }
        // Example: status "0" or "1003" passes, while "1001" or an empty status fails.
        return ConfigServer.RESPONSE_STATUS_SUCCESS.equals(responseBean.getStatus())
                || NOTICE_STATUSES.contains(responseBean.getStatus());
    }
}
