/*
 * Fixed folder paths under the external storage root, computed once when the class loads;
 * PATH_DOWNLOAD is a subfolder of PATH_ROOT.
 */
package com.cyvetor.android.configs;

import android.os.Environment;

import java.io.File;

/**
 * App folders on external storage. Each path ends with a separator, so a file name can be appended
 * directly.
 */
public final class ConfigFile {
    /**
     * The storage root is read once at class load, so a later change of that root is not picked up
     * by these constants.
     */
    public static final String PATH_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "cyvetor" + File.separator;
    public static final String PATH_DOWNLOAD = PATH_ROOT + "download" + File.separator;

    private ConfigFile() {
    }
}
