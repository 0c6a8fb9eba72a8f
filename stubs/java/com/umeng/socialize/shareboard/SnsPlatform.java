// Stand-in for the Umeng share SDK (com.umeng.socialize.shareboard.SnsPlatform), which no reachable
// registry serves: a button of the share board, as given to ShareAction.addButton.
package com.umeng.socialize.shareboard;

/**
 * No mPlatform field here, while the Umeng SDK's SnsPlatform also carries the SHARE_MEDIA the
 * button stands for.
 */
public class SnsPlatform {

    public String mShowWord;
    public String mKeyword;
    public String mIcon;
    public String mGrayIcon;
}
