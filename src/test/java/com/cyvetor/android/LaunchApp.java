/*
 * Launches the app the way a launcher would and reports where it ends up. The server starts first
 * so the app's launch requests have a target, and the launcher activity is looked up through the
 * package manager rather than named in code. AppHost.follow is then polled until the deadline, so
 * each activity the app starts becomes the current one. The last activity's screen text is
 * printed, and its decor view is drawn and saved as a PNG.
 */
package com.cyvetor.android;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the replacement server on loopback, points the app at it,
 * launches the manifest's launcher activity under Robolectric, follows the app's own navigation for
 * a few seconds (-Dlaunch.seconds), then prints the screen it reached and saves a PNG of it
 * (target/screenshots/launch.png). Its name keeps it out of the plain test run:
 *   mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        System.out.println("server: " + AppHost.server().baseUrl());
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Only the first match is used; if the package declared no launcher activity, the list is
        // empty and get(0) throws.
        String className = found.get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(className);
        // The copy keeps the MAIN action and LAUNCHER category and adds an explicit component, so
        // the activity receives the intent a home screen would send.
        Activity activity = AppHost.launch(cls, new Intent(main).setComponent(new ComponentName(pkg, className)));
        System.out.println("started " + activity.getClass().getSimpleName());

        // The default is 6 seconds, so -Dlaunch.seconds=10 gives 10 000 ms. Each follow waits at
        // most the time left, so the loop ends soon after the deadline even when nothing new
        // starts.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("launch.seconds", 6);
        while (System.currentTimeMillis() < end) {
            Activity next = AppHost.follow(end - System.currentTimeMillis());
            if (next != null) {
                activity = next;
                System.out.println("started " + activity.getClass().getSimpleName());
            }
        }

        System.out.println("screen: " + activity.getClass().getName());
        System.out.print(AppHost.screen(activity));
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so a window of zero width or height
        // makes createBitmap throw. The class's NATIVE graphics mode is what makes draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screenshot.dir", "target/screenshots"), "launch.png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("window " + root.getWidth() + "x" + root.getHeight() + " saved to " + out.getAbsolutePath());
    }
}
