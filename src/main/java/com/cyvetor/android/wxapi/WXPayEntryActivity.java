/*
 * Receives WeChat SDK callbacks. The IWXAPI created in onCreate dispatches the launching intent,
 * and any later one delivered through onNewIntent, to onReq or onResp. onResp turns the response's
 * errCode, plus extMsg for mini-program responses, into a code that it posts on the default
 * EventBus before closing.
 */
package com.cyvetor.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvetor.android.bean.event.SafePayMessage;
import com.cyvetor.android.configs.Constant;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls this screen back with the result of a payment or of the pay mini program that
 * PayRechargeActivity launched. It posts the result as SafePayMessage and closes: code 0 = paid,
 * 1 = not paid (cancelled), 2 = failed. A mini program reports back through extMsg (its
 * app-parameter); only "0" there counts as paid.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID);
        // handleIntent returning false means no callback will follow, so the screen closes at once
        // instead of staying open empty.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent reflects the newest callback.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the screen only closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        int code;
        // Cancel is tested before the general non-OK branch, so it yields 1 rather than 2.
        if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            code = 1;
        } else if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            code = 2;
        } else if (resp instanceof WXLaunchMiniProgram.Resp) {
            String extMsg = ((WXLaunchMiniProgram.Resp) resp).extMsg;
            // The value is trimmed before comparing, so " 0 " counts as paid; null or any other
            // text gives 1.
            code = extMsg != null && extMsg.trim().equals("0") ? 0 : 1;
        } else {
            code = 0;
        }
        EventBus.getDefault().post(new SafePayMessage(code));
        finish();
    }
}
