/*
 * Builds and sends, synchronously, the request that asks whether the logged-in user has an
 * exchange, using the stored token.
 */
package com.cyvetor.android.model;

import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.configs.ConfigServer;
import com.cyvetor.android.utils.PreferencesUtil;

import java.util.HashMap;

/**
 * Exchange-related requests. The payload is returned as raw JSON text (LoginActivity reads
 * "isExistsExchangeByUser" from it).
 */
public class CoinBiz {

    public static ResponseBean isExistsExchangeByUser() {
        HashMap<String, String> params = BaseBiz.getBaseParams(ConfigServer.METHOD_ISEXISTSEXCHANGEBYUSER);
        // Appending "" turns whatever PreferencesUtil returns into a String. With no saved token,
        // the empty default is sent.
        params.put("token", PreferencesUtil.get("token", "") + "");
        // The request runs on the calling thread, which must not be the main thread.
        return HttpOkBiz.getInstance().sendPost(params);
    }
}
