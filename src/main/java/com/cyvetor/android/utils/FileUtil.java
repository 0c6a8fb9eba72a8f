/*
 * Makes sure the download directory named by ConfigFile exists.
 */
package com.cyvetor.android.utils;

import com.cyvetor.android.configs.ConfigFile;

import java.io.File;

/**
 * 应用目录
 */
public class FileUtil {

    /**
     * Creates the app's working directories when they are missing.
     */
    public static void createAllFile() {
        File download = new File(ConfigFile.PATH_DOWNLOAD);
        if (!download.exists()) {
            // mkdirs also creates missing parent directories; its result is ignored.
            download.mkdirs();
        }
    }
}
