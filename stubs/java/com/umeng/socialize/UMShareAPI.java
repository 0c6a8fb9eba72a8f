// Stand-in for the Umeng share SDK (com.umeng.socialize.UMShareAPI), which no reachable registry serves.
// No share ever reaches a platform app, so there is no result to hand on.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    /**
     * The context is ignored here, while the Umeng SDK's get uses it to set up its single shared
     * instance.
     */
    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
