/*
 * Starts activities with an optional Bundle, optionally finishing the caller, and opens the
 * dialer. Every activity start builds its intent in newIntent, which adds FLAG_ACTIVITY_NEW_TASK
 * when the context is not an Activity, because Android requires a new task when starting from an
 * application or service context. finish acts only on Activity contexts, so the AndFinish variants
 * only start cls when given any other context.
 */
package com.cyvetor.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * 页面跳转
 */
public final class IntentUtil {

    private IntentUtil() {
    }

    public static void gotoActivity(Context context, Class<?> cls) {
        gotoActivity(context, cls, null);
    }

    public static void gotoActivity(Context context, Class<?> cls, Bundle bundle) {
        context.startActivity(newIntent(context, cls, bundle));
    }

    /**
     * Starts cls and finishes the caller when it is an activity.
     */
    public static void gotoActivityAndFinish(Context context, Class<?> cls) {
        gotoActivityAndFinish(context, cls, null);
    }

    public static void gotoActivityAndFinish(Context context, Class<?> cls, Bundle bundle) {
        gotoActivity(context, cls, bundle);
        // The caller is finished after the next activity has been requested, so the app is never
        // left without a screen in between.
        finish(context);
    }

    public static void gotoActivityForResult(Context context, Class<?> cls, int requestCode) {
        gotoActivityForResult(context, cls, null, requestCode);
    }

    /**
     * The result comes back to the activity context; a context that is no activity just starts
     * cls.
     */
    public static void gotoActivityForResult(Context context, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = newIntent(context, cls, bundle);
        // Only an Activity can receive onActivityResult; for any other context the requestCode is
        // dropped.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Starts cls with every activity above an existing instance of it cleared, and finishes the
     * caller.
     */
    public static void gotoActivityToTopAndFinish(Context context, Class<?> cls) {
        Intent intent = newIntent(context, cls, null);
        // If cls already runs in the task, the activities above it are finished and it is brought
        // forward; without this flag a second copy would be stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        finish(context);
    }

    /**
     * Opens the dialer with phoneNum filled in.
     */
    public static void gotoInputPhoneNumActivity(Context context, String phoneNum) {
        // ACTION_DIAL only fills in the number and places no call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        if (!(context instanceof Activity)) {
            // Same new-task rule as in newIntent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void finish(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private static Intent newIntent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            // putExtras copies the bundle's entries into the intent's extras.
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
