package com.cyvetor.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvetor.android.activity.WelcomeActivity1;
import com.cyvetor.android.utils.PreferencesUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.cyvetor.android.stubserver.StubServer;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part for tests and the start command: the replacement server on the loopback port the
 * build reserved (the app's server setting, system property server.api.url, points there), the main
 * looper run in step with real time (the app's timers, its worker threads and their callbacks), and
 * the activities the app starts brought up as the system would.
 */
public final class AppHost {
    private static StubServer server;

    private AppHost() {
    }

    /** The one replacement server of this JVM, started on first use. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                String url = System.getProperty("server.api.url");
                int port = url == null ? 0 : URI.create(url).getPort();
                server = new StubServer(Math.max(port, 0)).start();
                System.setProperty("server.api.url", server.baseUrl());
                System.setProperty("update.apk.url", server.baseUrl() + "/pkg/app-V3_0_0.apk");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Runs the main looper for ms of real time, its clock moving along. */
    public static void run(long ms) {
        runUntil(() -> false, ms);
    }

    /** Runs the main looper until cond holds or maxMs have passed; returns cond. */
    public static boolean runUntil(BooleanSupplier cond, long maxMs) {
        long end = System.currentTimeMillis() + maxMs;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return true;
    }

    /** Starts activity cls with intent as the system does (create, start, resume, visible). */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The intent of the next activity the app asked for, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Drops the activities earlier steps asked for. */
    public static void drain() {
        while (nextStarted() != null) {
            // dropped
        }
    }

    /** Whether the app asks for activity cls within maxMs (what it asks for before is dropped). */
    public static boolean started(Class<?> cls, long maxMs) {
        return runUntil(() -> {
            for (Intent next; (next = nextStarted()) != null; ) {
                if (next.getComponent().getClassName().equals(cls.getName())) {
                    return true;
                }
            }
            return false;
        }, maxMs);
    }

    /**
     * Brings up the next activity the app asked for (waiting up to maxMs), or returns null. Its intent
     * goes through a parcel as the system's does, so the new screen's extras are copies, not the
     * starting screen's own objects.
     */
    @SuppressWarnings("unchecked")
    public static Activity follow(long maxMs) {
        Intent[] next = new Intent[1];
        if (!runUntil(() -> (next[0] = nextStarted()) != null, maxMs)) {
            return null;
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            Parcel parcel = Parcel.obtain();
            next[0].writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent delivered = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            return launch(cls, delivered);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Logs phone in from the app's start as a user does on a fresh install: the launcher screen,
     * the guide's start button, then the login screen: asks for the SMS code, reads it from the
     * server's log of sent codes, types it, accepts the agreement and logs in. Returns the screen
     * the login opened (MainActivity1).
     */
    public static Activity login(String phone) {
        server();
        launch(WelcomeActivity1.class, new Intent(Intent.ACTION_MAIN));
        Activity guide = follow(8_000);
        guide.findViewById(R.id.btn_start).performClick();
        Activity login = follow(2_000);
        ((EditText) login.findViewById(R.id.edit_phone)).setText(phone);
        login.findViewById(R.id.btn_code).performClick();
        if (!runUntil(() -> server().lastSmsCode(phone) != null, 10_000)) {
            throw new AssertionError("no SMS code was sent to " + phone);
        }
        ((EditText) login.findViewById(R.id.edit_code)).setText(server().lastSmsCode(phone));
        ((CompoundButton) login.findViewById(R.id.rb_login)).setChecked(true);
        login.findViewById(R.id.btn_next).performClick();
        return follow(10_000);
    }

    /** The text of the last toast the app showed, or null. */
    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The last dialog the app showed, or null. */
    public static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Plays a web page's part: the app's web screen loads its pages at fixed hosts, which
     * Robolectric's WebView does not fetch, so a test sends the page's request for it. Sends params as
     * a form POST to the path of url on the replacement server and returns the answer's body.
     */
    public static String page(String url, Map<String, String> params) {
        try {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            URI u = URI.create(url);
            String target = server().baseUrl() + u.getRawPath() + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
            try (Response r = new OkHttpClient().newCall(new Request.Builder().url(target).post(form.build()).build()).execute()) {
                return r.body().string();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The logged-in user's token, as the app keeps it. */
    public static String token() {
        return (String) PreferencesUtil.get("token", "");
    }

    /** Asks the replacement server's API at path with the user's token and the pairs kv; returns the answer. */
    public static JsonObject api(String path, String... kv) {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("token", token());
        for (int i = 0; i + 1 < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        return new JsonParser().parse(page(server().baseUrl() + path, p)).getAsJsonObject();
    }

    /** The text of the TextView id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the activity's TextView id. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first view of class cls under v (v itself included), depth first, or null. */
    public static <T> T find(View v, Class<T> cls) {
        return cls.cast(first(v, cls::isInstance));
    }

    /** The first view under v (v itself included), depth first, that test accepts, or null. */
    public static View first(View v, Predicate<View> test) {
        if (test.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = first(((ViewGroup) v).getChildAt(i), test);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The URL the web screen web loaded last. */
    public static String loadedUrl(Activity web) {
        return shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    /** The visible texts of the activity's content, one line each with the view's id name. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        dump(activity.getWindow().getDecorView().findViewById(android.R.id.content), out);
        return out.toString();
    }

    private static void dump(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = "";
            if (v.getId() != View.NO_ID) {
                try {
                    id = "@" + v.getResources().getResourceEntryName(v.getId()) + " ";
                } catch (RuntimeException ignored) {
                    // a view with a generated id
                }
            }
            out.append(id).append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), out);
            }
        }
    }
}
