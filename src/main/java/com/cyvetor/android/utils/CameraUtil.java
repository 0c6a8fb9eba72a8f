/*
 * Launches the camera or the gallery picker for an image and records the intended file path in the
 * static fileName. Results come back to the calling Activity with request code 201 for the camera
 * and 200 for the picker.
 */
package com.cyvetor.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.cyvetor.android.configs.ConfigFile;

import java.io.File;

/**
 * 拍照
 */

public class CameraUtil {

    /**
     * Set by both methods to the download directory plus imgName and ".jpg"; each call overwrites
     * it.
     */
    public static String fileName;

    public static void takeForPe(Activity context, String imgName) {
        File pFile = new File(ConfigFile.PATH_DOWNLOAD);
        if (!pFile.exists()) {
            pFile.mkdirs();
        }

        fileName = ConfigFile.PATH_DOWNLOAD + imgName + ".jpg";
        File file = new File(fileName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Above API 23 the output file is shared through a FileProvider content URI with this
        // authority; older versions pass a plain file URI.
        if (Build.VERSION.SDK_INT > 23) {
            Uri cameraUri = FileProvider.getUriForFile(context, "com.cyvetor.android.fileprovider", file);//通过FileProvider创建一个content类型的Uri
            context.grantUriPermission(context.getPackageName(), cameraUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        context.startActivityForResult(intent, 201);
    }

    /**
     * Only records fileName. No output path is given to the picker, so this launch writes nothing
     * to that path.
     */
    public static void takeForPo(Activity context, String imgName) {
        fileName = ConfigFile.PATH_DOWNLOAD + imgName + ".jpg";
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        context.startActivityForResult(intent, 200);
    }
}
