/*
 * Requests runtime permissions and reports each result to the one PermissionGrant held by a lazily
 * created singleton. Call getInstance(grant) before requestPermission so the right receiver is
 * set. Each such call replaces the receiver, so a later request from another screen takes over all
 * results. When the system must ask the user, nothing is reported until requestPermissionsResult
 * receives the answer under REQUEST_CODE_PERMISSIONS.
 */
package com.cyvetor.android.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限申请（单例）。结果经 BaseActivity.onRequestPermissionsResult 回到
 * requestPermissionsResult，再逐个权限交给当前的 PermissionGrant。
 */
public class PermissionUtils {

    /** Request code of the permission requests made here. */
    public static final int REQUEST_CODE_PERMISSIONS = 0x5001;

    /**
     * Permission names by group code: 0 audio, 1 contacts, 2 phone, 3 camera, 4 location,
     * 5 storage, 6 SMS.
     */
    public static final String[] REQUEST_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_SMS
    };

    /**
     * permissionName is typed Object, but this class always passes the permission's String name.
     */
    public interface PermissionGrant {
        /**
         * Called once per requested permission, in request order.
         */
        void onPermissionGranted(Object permissionName, boolean isGranted);
    }

    private static PermissionUtils instance;
    /**
     * The shared receiver; when it is null, results are dropped.
     */
    private PermissionGrant permissionGrant;

    private PermissionUtils() {
    }

    public static synchronized PermissionUtils getInstance() {
        if (instance == null) {
            instance = new PermissionUtils();
        }
        return instance;
    }

    /**
     * The singleton, with grant as the receiver of the next results.
     */
    public static PermissionUtils getInstance(PermissionGrant grant) {
        PermissionUtils utils = getInstance();
        utils.permissionGrant = grant;
        return utils;
    }

    /**
     * When every permission is already granted, each is reported granted at once; otherwise all
     * of them are requested together and reported when the answer arrives.
     */
    public void requestPermission(Activity activity, String... permissions) {
        boolean allGranted = true;
        for (String permission : permissions) {
            // One missing permission is enough to request the whole set again, including those
            // already held; the system reports the held ones as granted without asking.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (!allGranted) {
            // Returns without calling the receiver; the results arrive later through
            // requestPermissionsResult.
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE_PERMISSIONS);
            return;
        }
        if (permissionGrant != null) {
            for (String permission : permissions) {
                permissionGrant.onPermissionGranted(permission, true);
            }
        }
    }

    public void requestPermissionsResult(String[] permissions, int[] grantResults, int requestCode) {
        // Results under other request codes belong to other callers and are ignored.
        if (requestCode != REQUEST_CODE_PERMISSIONS || permissionGrant == null) {
            return;
        }
        // Bounded by both array lengths; when a request is interrupted, the system can deliver
        // empty arrays, and then nothing is reported.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            permissionGrant.onPermissionGranted(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
