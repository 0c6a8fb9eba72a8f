/*
 * Shows the invite screen. On init it sets the title and queues an invitee-list request whose
 * callbacks do nothing. widgetListener asks for a permission, and only when the granted name maps
 * to group 5 (WRITE_EXTERNAL_STORAGE) does it create the app files and wire the share button. The
 * share button opens a Umeng share board with three added buttons; picking one builds a web-page
 * share and sends it through shareListener, which shows and hides progress and toasts the outcome.
 * onActivityResult hands results to UMShareAPI so those callbacks arrive, and a static helper
 * separately sends plain text to a fixed QQ activity.
 */
package com.cyvetor.android.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cyvetor.android.R;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.utils.ApkUtil;
import com.cyvetor.android.utils.FileUtil;
import com.cyvetor.android.utils.LogUtil;
import com.cyvetor.android.utils.PermissionUtils;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.widget.AutoBgButton;
import com.cyvetor.android.widget.TitleView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class InvitationRegisterActivity extends BaseActivity {
    /**
     * Assigned from R.id.title_view by InvitationRegisterActivity_ViewBinding and cleared by its
     * unbind(); it must be bound before init() sets the title.
     */
    TitleView titleView;
    /**
     * Assigned from R.id.bt_share by the binding class; it gets a click listener only in
     * shareToRegister(), so it stays inert until storage access is granted.
     */
    AutoBgButton btShare;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_invitation_register;
    }

    @Override
    protected void initView() {
        // Fills titleView and btShare through the binding class; both fields are null until a bind
        // call has run.
        ButterKnife.bind(this);
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void init() {
        titleView.setTitle("邀请有礼");
        // The request result is not used, because both callbacks in initData() are empty.
        initData();
    }

    private void showSharePhoto() {
    }

    private void initData() {
        // Queues the invitee-list call on RequestExecutor; sendRequest does the fetch and
        // onSuccess and onFail are both empty.
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                return UserBiz.inviterlist();
            }

            @Override
            public void onSuccess(ResponseBean result) {
            }

            @Override
            public void onFail(ResponseBean result) {

            }
        });
    }

    @Override
    protected void widgetListener() {
        // The callback logs the result, maps the permission name to a group code, and acts only on
        // code 5.
        PermissionUtils.getInstance(new PermissionUtils.PermissionGrant() {
            @Override
            public void onPermissionGranted(Object permissionName, boolean isGranted) {
                // Stays -1 when the name matches no case below, so the storage branch is skipped.
                int permGroupCode = -1;
                if (isGranted) {
                    LogUtil.i(permissionName + ".........true");
                } else {
                    LogUtil.e(permissionName + ".........false");
                }
                // String.valueOf turns a null name into the text "null", which matches no case
                // instead of throwing in the switch.
                switch (String.valueOf(permissionName)) {
                    case "android.permission.RECORD_AUDIO":
                        permGroupCode = 0;
                        break;
                    case "android.permission.CALL_PHONE":
                        permGroupCode = 2;
                        break;
                    case "android.permission.CAMERA":
                        permGroupCode = 3;
                        break;
                    case "android.permission.ACCESS_FINE_LOCATION":
                        permGroupCode = 4;
                        break;
                    case "android.permission.WRITE_EXTERNAL_STORAGE":
                        permGroupCode = 5;
                        break;
                    case "android.permission.READ_SMS":
                        permGroupCode = 6;
                        break;
                    case "android.permission.READ_CONTACTS":
                        permGroupCode = 1;
                        break;
                    case "android.permission.REQUEST_ALL":
                        permGroupCode = 7;
                        break;
                }
                //请求文件存储权限
                if (permGroupCode == 5) {
                    // On a grant the files are created before the share button is wired. On a
                    // denial only a toast is shown and btShare keeps no listener.
                    if (isGranted) {
                        FileUtil.createAllFile();
                        shareToRegister();

                    } else {
                        ToastUtil.showToast(InvitationRegisterActivity.this, "您已拒绝了文件存储权限");
                    }
                }
            }
        }).requestPermission(this, PermissionUtils.REQUEST_PERMISSIONS[5]);

    }

    /**
     * The click listener is set before mShareAction is assigned. This works because the listener
     * reads mShareAction only when clicked, after this method has returned.
     */
    private void shareToRegister() {
        btShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareBoardConfig config = new ShareBoardConfig();
                // ARGB value: alpha 0xE6 (230 of 255, about 90% opaque) over white.
                config.setShareboardBackgroundColor(0xe6ffffff);
                config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
                config.setTitleVisibility(false);
                config.setIndicatorVisibility(false);
                // Fully opaque ARGB colours: blue text on a white cancel button.
                config.setCancelButtonTextColor(0xFF1E70F2);
                config.setCancelButtonBackground(0xFFFFFFFF);
                config.setMenuItemBackgroundColor(Color.TRANSPARENT);
                config.setCancelButtonText("取消分享");
                config.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });
                // Opens the board built below, styled by this config.
                mShareAction.open(config);
                showSharePhoto();
            }
        });
        // Each addButton takes the label, the keyword later read back as snsPlatform.mKeyword, and
        // the icon and grey icon names.
        mShareAction = new ShareAction(this)
                .addButton("微信", "WEIXIN", "umeng_socialize_wechat", "Grayicon")
                .addButton("朋友圈", "WEIXIN_CIRCLE", "umeng_socialize_wxcircle", "Grayicon")
                .addButton("微博", "SINA", "umeng_socialize_sina", "Grayicon")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Maps the button keyword to a platform. Any other keyword, such as
                        // "SINA", leaves share_media as the value the board passed in.
                        if (snsPlatform.mKeyword.equals("WEIXIN")) {
                            share_media = SHARE_MEDIA.WEIXIN;

                        } else if (snsPlatform.mKeyword.equals("WEIXIN_CIRCLE")) {
                            share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                        } else if (snsPlatform.mKeyword.equals("QQ")) {
                            share_media = SHARE_MEDIA.QQ;
                        }
                        // Shares only when a platform is known; a null share_media does nothing.
                        if (share_media != null) {
                            // Builds the web-page media with a fixed title, description and the
                            // default_head drawable as thumbnail.
                            UMWeb web = new UMWeb("http://m.baidu.com");
                            web.setTitle("来自分享面板标题");  //标题
                            web.setDescription("来自分享面板内容");    //内容
                            web.setThumb(new UMImage(InvitationRegisterActivity.this, R.drawable.default_head));  //缩略图
                            // Uses a fresh ShareAction for each pick, so the board's action is not
                            // reused for sending; results go to shareListener.
                            new ShareAction(InvitationRegisterActivity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(shareListener).share();
                        }
                    }
                });

    }


    /**
     * 分享到QQ好友
     */
    public static void shareQQ(Context mContext, String content) {
        // Opens the QQ share only when ApkUtil.isWeixinAvilible returns true; otherwise it shows a
        // long toast asking the user to install the QQ client.
        if (ApkUtil.isWeixinAvilible(mContext)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
            intent.putExtra(Intent.EXTRA_TEXT, content);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a Context that is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // An explicit component skips the app chooser; if that activity is absent,
            // startActivity throws ActivityNotFoundException.
            ComponentName componentName = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            intent.setComponent(componentName);
            mContext.startActivity(intent);
        } else {
            Toast.makeText(mContext, "您需要安装QQ客户端", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Created with the activity, so it exists before any share starts. onStart shows progress, and
     * onResult, onError and onCancel each dismiss it and toast the outcome.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showProgress();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(InvitationRegisterActivity.this, "分享成功", Toast.LENGTH_LONG).show();
            dismissProgress();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            dismissProgress();
            // String concatenation prints "null" when the throwable has no message.
            Toast.makeText(InvitationRegisterActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            dismissProgress();
            Toast.makeText(InvitationRegisterActivity.this, "取消分享", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Null until shareToRegister() runs, which happens only after the storage grant.
     */
    private ShareAction mShareAction;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to Umeng as well as to the base class, so platform callbacks can reach
        // shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);//完成回调
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
