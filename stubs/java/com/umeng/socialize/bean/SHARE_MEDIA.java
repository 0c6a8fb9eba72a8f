// Stand-in for the Umeng share SDK (com.umeng.socialize.bean.SHARE_MEDIA), which no reachable registry
// serves: the platforms the app names.
package com.umeng.socialize.bean;

/**
 * Only three platforms are listed here; the Umeng SDK's SHARE_MEDIA also has others, such as QZONE
 * and SINA.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ
}
