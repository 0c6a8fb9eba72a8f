package com.cyvetor.android.utils;

import android.support.v4.content.FileProvider;

/**
 * 自定义 FileProvider
 */

public class MyFileProvider extends FileProvider {

}
