// Stand-in for the Umeng share SDK (com.umeng.socialize.ShareAction), which no reachable registry serves.
// No platform can be reached: share() reports onStart and then onError ("not installed") to the callback.
// open() shows no board; it keeps the config and the buttons. The last opened and the last shared actions
// are kept (getLastOpened / getLastShared) so a run or a test can read them and, through
// getShareboardListener(), tap a board button.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    private static ShareAction lastOpened;
    private static ShareAction lastShared;

    private final Activity activity;
    private final List<SnsPlatform> buttons = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private ShareBoardConfig boardConfig;
    private UMWeb media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction addButton(String showword, String keyword, String icon, String grayicon) {
        SnsPlatform button = new SnsPlatform();
        button.mShowWord = showword;
        button.mKeyword = keyword;
        button.mIcon = icon;
        button.mGrayIcon = grayicon;
        buttons.add(button);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public void share() {
        lastShared = this;
        if (callback != null) {
            callback.onStart(platform);
            callback.onError(platform, new Throwable("没有安装应用: " + platform));
        }
    }

    public void open(ShareBoardConfig config) {
        boardConfig = config;
        lastOpened = this;
    }

    public static ShareAction getLastOpened() {
        return lastOpened;
    }

    public static ShareAction getLastShared() {
        return lastShared;
    }

    public Activity getActivity() {
        return activity;
    }

    public List<SnsPlatform> getButtons() {
        return buttons;
    }

    public ShareBoardlistener getShareboardListener() {
        return boardListener;
    }

    public ShareBoardConfig getBoardConfig() {
        return boardConfig;
    }

    public UMWeb getMedia() {
        return media;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }
}
