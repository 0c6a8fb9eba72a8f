package com.cyvetor.android.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.cyvetor.android.R;
import com.cyvetor.android.configs.Constant;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.utils.AppManagerUtil;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.widget.TitleView;

import java.util.Arrays;
import java.util.List;

/**
 * Shows one web page: a TitleView over a WebView, built in code. Extras: INTENT_KEY_TITLE (the
 * title; "gone" hides the title bar, empty takes the page's own title), INTENT_KEY_STRING (the
 * URL) and INTENT_KEY_TYPE (the page kind, Constant.TYPE_WEBVIEW_*). Pages under "/auth/" on the
 * app's own hosts need the session: for them the token and every other String extra (roomId,
 * viewMonth, ...) are added as query parameters. Other pages (static pages, payment and PDF links,
 * any other host) load as given, so the token never goes to a third party.
 * Back goes back in the page history first and finishes the screen at its start. No result is
 * set: callers that start it for a result act on the return whatever the code, and
 * PayRechargeActivity reads an "openTag" extra from any RESULT_OK.
 */
public class WebActivity extends FragmentActivity {
    /** The hosts that the app's own "/auth/" links name. */
    private static final List<String> OWN_HOSTS = Arrays.asList("api.landlord-app.example", "api.landlord.example",
            "api.rental.example", "api.rental-app.example", "api.contract.example", "api.contracts.example",
            "api.service.example", "api.backend.example", "api.host.example");
    protected TitleView titleView;
    protected WebView webView;
    private String title;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManagerUtil.getAppManager().addActivity(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        title = bundle.getString(ConstantKey.INTENT_KEY_TITLE, "");
        type = bundle.getString(ConstantKey.INTENT_KEY_TYPE, "");
        String url = bundle.getString(ConstantKey.INTENT_KEY_STRING, "");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TitleView(this);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        webView = new WebView(this);
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        if ("gone".equals(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setTitle(title);
            titleView.setLeftBtnImg(R.drawable.arrow_common_left, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // Other schemes (alipays:, weixin:, tel:) belong to other apps, e.g. the Alipay
                // H5 payment hands over to the Alipay app.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    titleView.setTitle(pageTitle);
                }
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // The landlord signing page checks the face through camera and microphone; the
                // caller asked for those permissions before opening it.
                if (Constant.TYPE_WEBVIEW_CONTRACTSIGN.equals(type)) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }
        });
        webView.loadUrl(buildUrl(url, bundle));
    }

    private String buildUrl(String url, Bundle bundle) {
        Uri uri = Uri.parse(url);
        if (uri.getPath() == null || !uri.getPath().contains("/auth/") || !OWN_HOSTS.contains(uri.getHost())) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("token", PreferencesUtil.get("token", "") + "");
        for (String key : bundle.keySet()) {
            if (key.equals(ConstantKey.INTENT_KEY_TITLE) || key.equals(ConstantKey.INTENT_KEY_STRING)
                    || key.equals(ConstantKey.INTENT_KEY_TYPE)) {
                continue;
            }
            Object value = bundle.get(key);
            if (value instanceof String) {
                builder.appendQueryParameter(key, (String) value);
            }
        }
        return builder.build().toString();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        AppManagerUtil.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
