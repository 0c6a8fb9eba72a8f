package com.cyvetor.android.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvetor.android.configs.ConfigFile;
import com.cyvetor.android.configs.ConstantKey;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the APK at the URL in ConstantKey.INTENT_KEY_APK_PATH into ConfigFile.PATH_DOWNLOAD
 * and opens the system installer on it; stops itself when done. An empty URL does nothing.
 */
public class UpdateService extends Service {
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        String url = intent == null ? null : intent.getStringExtra(ConstantKey.INTENT_KEY_APK_PATH);
        HttpUrl httpUrl = TextUtils.isEmpty(url) ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        String name = httpUrl.pathSegments().get(httpUrl.pathSize() - 1);
        final File apk = new File(ConfigFile.PATH_DOWNLOAD, TextUtils.isEmpty(name) ? "update.apk" : name);
        client.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(startId);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(startId);
                        return;
                    }
                    save(response.body().byteStream(), apk);
                    install(apk);
                    stopSelf(startId);
                } catch (IOException e) {
                    apk.delete();
                    fail(startId);
                } finally {
                    response.close();
                }
            }
        });
        return START_NOT_STICKY;
    }

    private static void save(InputStream in, File file) throws IOException {
        File dir = file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            out.close();
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT > 23) {
            // The authority must match the FileProvider declared in the manifest.
            uri = FileProvider.getUriForFile(this, "com.cyvetor.android.fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    private void fail(final int startId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                stopSelf(startId);
            }
        });
    }
}
