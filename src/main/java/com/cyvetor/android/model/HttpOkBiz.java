/*
 * Sends requests through one shared OkHttpClient and turns every outcome into a ResponseBean, so
 * callers never handle network exceptions. sendPost and both sendGet overloads build a Request and
 * pass it to execute. execute makes the blocking call, checks the HTTP status, parses the JSON
 * body and always closes the response. failure logs an error and wraps it in the same bean shape
 * as a server reply.
 */
package com.cyvetor.android.model;

import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.configs.ConfigServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Synchronous HTTP for the BaseTask path (call it off the main thread). sendPost posts all params
 * as a form to SERVER_API_URL + params["method"]; sendGet sends them as the query string. The reply
 * {"code", "msg", "data"} becomes ResponseBean(status = code, info = msg, object = data as text:
 * the JSON text of an object/array, the value of a string, null when absent). A transport failure
 * or an unreadable reply gives status RESPONSE_STATUS_FAIL with the error's message. Null param
 * values are left out.
 */
public class HttpOkBiz {
    private static HttpOkBiz instance;
    /**
     * One client serves all requests, so connections are pooled. The same ConfigServer timeout, in
     * milliseconds, limits connecting, reading and writing.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(ConfigServer.SERVER_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(ConfigServer.SERVER_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(ConfigServer.SERVER_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .build();

    /**
     * Protected so that HttpBiz can subclass it while outside code still goes through getInstance.
     */
    protected HttpOkBiz() {
    }

    public static synchronized HttpOkBiz getInstance() {
        if (instance == null) {
            instance = new HttpOkBiz();
        }
        return instance;
    }

    /**
     * SERVER_API_URL has no trailing slash; a path without a leading one gets it here.
     */
    private static String urlOf(Map<String, String> params) {
        String path = params.get(ConfigServer.SERVER_METHOD_KEY);
        if (path == null) {
            path = "";
        }
        // Example: path "user/login" gives SERVER_API_URL + "/user/login", "/user/login" is
        // appended as it is, and a missing path gives SERVER_API_URL + "/".
        return ConfigServer.SERVER_API_URL + (path.startsWith("/") ? "" : "/") + path;
    }

    public ResponseBean sendPost(Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        // The whole map is copied, so the "method" entry is also posted as a form field.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        try {
            return execute(new Request.Builder().url(urlOf(params)).post(form.build()).build());
        } catch (IllegalArgumentException e) {
            return failure(e);
        }
    }

    public ResponseBean sendGet(Map<String, String> params) {
        // Uses the same URL rule as sendPost, and the method entry also ends up in the query
        // string.
        return sendGet(urlOf(params), params);
    }

    /**
     * GET of an absolute url with params appended as the query string.
     */
    public ResponseBean sendGet(String url, Map<String, ?> params) {
        // HttpUrl.parse returns null instead of throwing for an invalid URL, so the null check is
        // needed.
        HttpUrl base = HttpUrl.parse(url);
        if (base == null) {
            return failure(new IllegalArgumentException("bad url: " + url));
        }
        HttpUrl.Builder builder = base.newBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                // String.valueOf lets any value type be sent, and addQueryParameter
                // percent-encodes it.
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return execute(new Request.Builder().url(builder.build()).get().build());
    }

    private ResponseBean execute(Request request) {
        Response response = null;
        try {
            response = CLIENT.newCall(request).execute();
            // Any non-2xx status is a failure whose info is "HTTP " plus the code, for example
            // "HTTP 404", and the body is not read.
            if (!response.isSuccessful()) {
                return new ResponseBean(ConfigServer.RESPONSE_STATUS_FAIL, "HTTP " + response.code(), null);
            }
            JSONObject json = new JSONObject(response.body().string());
            Object data = json.opt(ConfigServer.RESULT_JSON_DATA);
            // opt returns JSONObject.NULL for an explicit null, so both that and a missing key
            // become null. A nested object or array is serialized back to text, and a number or
            // boolean becomes its string form.
            String object = (data == null || data == JSONObject.NULL) ? null : data.toString();
            // A missing code or msg becomes an empty string, so the status is never null and
            // checkSuccess rejects it.
            return new ResponseBean(json.optString(ConfigServer.RESULT_JSON_STATUS, ""),
                    json.optString(ConfigServer.RESULT_JSON_INFO, ""), object);
        } catch (IOException | JSONException e) {
            // IOException covers timeouts and connection errors as well as failures while reading
            // the body.
            return failure(e);
        } finally {
            // Closing in finally releases the connection on every path, including the early
            // non-2xx return.
            if (response != null) {
                response.close();
            }
        }
    }

    private static ResponseBean failure(Exception e) {
        // Falls back to toString when the exception has no message, so info is never null.
        e.printStackTrace();
        return new ResponseBean(ConfigServer.RESPONSE_STATUS_FAIL,
                e.getMessage() != null ? e.getMessage() : e.toString(), null);
    }
}
