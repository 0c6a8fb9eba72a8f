/*
 * Shows the people bound to one room and lets the landlord unbind a person or invite a new one.
 * initData reads the room id and name from the intent extras and starts an automatic refresh. Each
 * refresh clears the shared list and asks the Presenter for the room's binding info, which comes
 * back through showData and fills the list the adapter renders. Tapping delete on a row stores
 * that row in selInfo, then a confirmation dialog and a password dialog lead to
 * ownerDelBindingRoom. Its result arrives in showKData, which closes the password dialog and
 * refreshes again, while either invite image opens a share board with an invitation link for the
 * room.
 */
package com.cyvetor.android.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.amos.smartrefresh.layout.SmartRefreshLayout;
import com.amos.smartrefresh.layout.api.RefreshLayout;
import com.amos.smartrefresh.layout.listener.OnRefreshListener;
import com.cyvetor.android.R;
import com.cyvetor.android.adapter.BindingInfoAdapter;
import com.cyvetor.android.bean.BindingInfo;
import com.cyvetor.android.bean.BindingInfoRes;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.bean.WXShareBean;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IPsermissionsView;
import com.cyvetor.android.mvp.v.IView1;
import com.cyvetor.android.utils.dialog.CommonDialog;
import com.cyvetor.android.utils.dialog.PwdTradeDialog;
import com.cyvetor.android.widget.TitleView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class RenterListActivity extends com.cyvetor.android.mvp.BaseActivity implements IView1<BindingInfoRes, Res>,IPsermissionsView {

    private TitleView title_view;
    private String roomId,roomname;
    private Presenter presenter;
    private RecyclerView recyclerView;
    /**
     * The same instance is handed to the adapter, so it is only changed in place (clear, addAll)
     * and followed by notifyDataSetChanged; assigning a new list would leave the adapter showing
     * the old one.
     */
    private List<BindingInfo.Bean> list;
    private BindingInfoAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout nodata;
    /**
     * Row picked for unbinding; the password dialog's callback reads it later, so it must be set
     * by the delete click before that dialog is confirmed.
     */
    BindingInfo.Bean selInfo;
    /**
     * Both dialogs are built on first use and reused afterwards, so their listeners are attached
     * only once.
     */
    private CommonDialog isCommonDialog;
    private PwdTradeDialog dialog;
    private ImageView img_bind0,img_bind1;

    private WXShareBean shareBean;
    private ShareAction mShareAction;
    /**
     * Every outcome except onStart closes the progress indicator and shows a toast, so no path
     * leaves it open after the share finishes.
     */
    private UMShareListener shareListener=new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(RenterListActivity.this, "分享成功", Toast.LENGTH_LONG).show();
            dismissProgress();
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            dismissProgress();
            Toast.makeText(RenterListActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            dismissProgress();
            Toast.makeText(RenterListActivity.this, "取消分享", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_renter_list;
    }

    @Override
    protected void initView() {

        setColor(this, ContextCompat.getColor(this, R.color.title_bg_color));
        title_view = (TitleView) $(R.id.title_view);
        title_view.setTitle("租客列表");
        title_view.setLeftBtnImg(R.drawable.arrow_common_left);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = ((RecyclerView) $(R.id.recyclerView));
        recyclerView.setLayoutManager(layoutManager);
        // The list must exist before the adapter is built, because the adapter is given this exact
        // instance.
        list=new ArrayList<>();
        adapter=new BindingInfoAdapter(R.layout.item_bindinfo,list);
        recyclerView.setAdapter(adapter);
        // A delete tap only records the row and asks for confirmation; the unbind request is sent
        // after the password dialog.
        adapter.setDelBindListenter(new BindingInfoAdapter.DelBindListenter() {
            @Override
            public void delBindClick(BindingInfo.Bean bean) {
                selInfo=bean;
                isCommonDialogShow();
            }
        });
        nodata=(LinearLayout) $(R.id.nodata);
        img_bind0=(ImageView) $(R.id.img_bind0);
        img_bind1=(ImageView) $(R.id.img_bind1);
        // Both invite images open the same share board.
        img_bind0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPsermissionsSucess();
            }
        });
        img_bind1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPsermissionsSucess();
            }
        });

    }

    @Override
    protected void initData() {
        Bundle bundle=getIntent().getExtras();
        // Missing keys fall back to an empty room id and name rather than null.
        roomId=bundle.getString("roomId","");
        roomname=bundle.getString("roomname","");

        refreshLayout = ((SmartRefreshLayout) $(R.id.refreshLayout));
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing before the request means showData's addAll yields only the fresh result
                // instead of appending it to the previous one.
                list.clear();
                adapter.notifyDataSetChanged();
                bindingInfo();
            }
        });

        presenter=new Presenter();
        // Attaching this activity is what routes results back to showData, showKData and onStauts.
        presenter.attachView(this);
    }
    //查看房间绑定了哪些人
    public void bindingInfo() {
        // Returns at once; the rows arrive later through showData.
        presenter.bindingInfo( roomId);
    }

    @Override
    public void showData(BindingInfoRes result) {
        // Appends to whatever the list holds, relying on the refresh listener having cleared it
        // first.
        list.addAll(result.getData().getUserNickNameList());
        adapter.notifyDataSetChanged();
        // The empty-state view and the first invite image swap visibility, so exactly one of them
        // shows; img_bind1 is left unchanged here.
        if(list.size()>0){
            nodata.setVisibility(View.GONE);
            img_bind0.setVisibility(View.VISIBLE);
        }else{
            nodata.setVisibility(View.VISIBLE);
            img_bind0.setVisibility(View.GONE);
        }

        // Both indicators are stopped so neither a pull-to-refresh nor a load-more spinner stays
        // running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();


    }

    @Override
    public void onStauts(Res result) {
        // Status-only results also end the refresh, otherwise the spinner started by autoRefresh
        // would keep turning.
        super.onStauts(result);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    //房东结束绑定房间
    public void ownerDelBindingRoom( String targetId, String clientType,String ownerPwd){
        // The room id comes from this activity's field, so only the person and the password are
        // passed in.
        presenter.ownerDelBindingRoom( targetId, clientType, roomId,ownerPwd);
    }
    @Override
    public void showKData(Res result) {
        // Closes the password dialog, then autoRefresh fires the refresh listener, which clears
        // and reloads the list so the removed person disappears.
        dialog.dimiss();
        refreshLayout.autoRefresh();
    }

    private void isCommonDialogShow() {
        if(isCommonDialog==null){
            isCommonDialog=new CommonDialog(getContext());
            // The confirm button hides this dialog and moves on to the password step; cancel only
            // hides it.
            isCommonDialog.setContent("是否解除绑定")
                    .setRight_content("确定")
                    .setRightListenter(new CommonDialog.IRightListenter() {
                        @Override
                        public void rightClick() {
                            isCommonDialog.dimiss();
                            showPwdTradeDialog();
                        }
                    })
                    .setLeft_content("取消").setLeftListenter(new CommonDialog.ILeftListenter() {
                @Override
                public void leftClick() {
                    isCommonDialog.dimiss();
                }
            })
                    .create().show();
        }else {
            isCommonDialog.show();
        }
    }
    private void showPwdTradeDialog() {
        // Created once; every showing calls clear() first, so a previously typed password is not
        // shown again.
        if(dialog==null){
            dialog=new PwdTradeDialog(getContext());
            dialog.create().setiSureListenter(new PwdTradeDialog.ISureListenter() {
                @Override
                public void sureClick(String ownerPwd) {
                    // A non-empty Ali id selects the "ali" client type with that id; otherwise the
                    // row's OpenId is sent with "wx".
                    if(!selInfo.getAliId().equals("")){
                        ownerDelBindingRoom(selInfo.getAliId(),"ali",ownerPwd);
                    }else {
                        ownerDelBindingRoom(selInfo.getOpenId(),"wx",ownerPwd);
                    }
                }
            }).clear().show();
        }else {
            dialog.clear().show();
        }
    }




    public void requestPsermissions(){
        presenter.getPermissions(this,Manifest.permission.CALL_PHONE,Manifest.permission.CALL_PHONE,Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    @Override
    public void getPsermissionsSucess() {
        // A fresh share bean is built on each call, embedding the current room id in the link and
        // the room name in the subtitle.
        shareBean = new WXShareBean();
        shareBean.setUrl("https://api.rental.example/fdym/wx/roombinding/inviteBindingRoom?roomId=" + roomId);
        shareBean.setTitle("房咚租约关联绑定");
        shareBean.setSubtitle("房咚邀请您关联房间租约：" + roomname);
        mShareAction = new ShareAction(this).addButton("微信", "WEIXIN", "umeng_socialize_wechat", "Grayicon")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The board has a single custom button, and its keyword is mapped to the
                        // WeChat platform here so the share below has a target.
                        if (snsPlatform.mKeyword.equals("WEIXIN")) {
                            share_media = SHARE_MEDIA.WEIXIN;
                        }
                        if (share_media != null) {
                            if (snsPlatform.mKeyword.equals("MESSAGE")) {
                                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                                intent.putExtra("sms_body", "房咚有米-" + shareBean.getSubtitle() + shareBean.getUrl());
                                startActivity(intent);
                            } else {
                                // Wraps the link with the title and subtitle as a web card;
                                // shareListener reports the outcome.
                                UMWeb web = new UMWeb(shareBean.getUrl());
                                web.setTitle(shareBean.getTitle());//标题
                                web.setDescription(shareBean.getSubtitle());
                                new ShareAction(RenterListActivity.this).withMedia(web)
                                        .setPlatform(share_media)
                                        .setCallback(shareListener).share();
                            }
                        }
                    }
                });

        ShareBoardConfig config = new ShareBoardConfig();
        // Colours are ARGB; 0xE6FFFFFF is white with alpha 0xE6, that is 230 of 255, about 90%
        // opaque.
        config.setShareboardBackgroundColor(0xE6FFFFFF);
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setTitleVisibility(false);
        config.setIndicatorVisibility(false);
        config.setCancelButtonTextColor(0xFF1E70F2);
        config.setCancelButtonBackground(0xFFFFFFFF);
        config.setMenuItemBackgroundColor(Color.TRANSPARENT);
        config.setCancelButtonText("取消分享");

        config.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Shows the board; nothing is sent until a button on it is tapped.
        mShareAction.open(config);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initData; the view is detached before unsubscribing.
        presenter.detachView();
        presenter.unSubscribe();
    }
}
