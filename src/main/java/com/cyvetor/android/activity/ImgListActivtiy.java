/*
 * Shows the photos stored for one target in a four-column grid, lets the user add new ones from
 * the camera or an image picker, uploads them one after another, and deletes the selected ones.
 * The list keeps a placeholder entry `btn` last, and every change to the list removes it and then
 * re-adds it after the new entries. Entries marked from "1" are local and not yet uploaded, and
 * entries marked "2" are uploaded. `uploadposition` and `uploadBean` track the single upload in
 * flight, and each success callback moves on to the next entry. The Presenter reports its results
 * back through the view interfaces this activity implements.
 */
package com.cyvetor.android.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvetor.android.R;
import com.cyvetor.android.adapter.ImgListAdapter;
import com.cyvetor.android.bean.ImgBean;
import com.cyvetor.android.bean.PutFileCallBackRes;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IFilesView;
import com.cyvetor.android.mvp.v.IPsermissionsView;
import com.cyvetor.android.mvp.v.IdelView;
import com.cyvetor.android.mvp.v.IupView;
import com.cyvetor.android.utils.CameraUtil;
import com.cyvetor.android.utils.ImagesUtil;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.LogUtil;
import com.cyvetor.android.utils.ScreenDetailUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.utils.dialog.QuickDialog;
import com.cyvetor.android.widget.GridDecoration;
import com.cyvetor.android.widget.TitleView;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**图片展示
 *
 */
public class ImgListActivtiy extends com.cyvetor.android.mvp.BaseActivity implements IFilesView, IupView, IdelView, IPsermissionsView {

    private Presenter presenter;
    private TitleView title_view;
    private RelativeLayout rl_del;
    private TextView tv_del;
    private Button photo, camera, cancel;
    private RecyclerView recyclerView;
    /**
     * Placeholder entry with from "0" and the camera icon; the click handler treats the last
     * position as this add button, so it must stay at the end of `list`.
     */
    ImgBean btn = new ImgBean();
    private List<ImgBean> list;
    private ImgListAdapter adapter;
    private QuickDialog.Builder imgBuilder;
    private Bundle bundle;
    /**
     * Set in initData: `relatedId` is the "rentId" extra when `targetType` is "C", and the
     * "userId" extra otherwise; both are passed to every list and upload call.
     */
    private String targetType, relatedId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_imglist;
    }

    @Override
    protected void initView() {

        setColor(this, ContextCompat.getColor(this, R.color.title_bg_color));
        title_view = $(R.id.title_view);
        title_view.setTitle("照片");

        title_view.setLeftBtnImg(R.drawable.arrow_common_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_OK to the caller whether or not anything changed; the back key
                // does the same in dispatchKeyEvent.
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
            }
        });
        rl_del = $(R.id.rl_del);
        tv_del = $(R.id.tv_del);
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is ignored while loading; this activity clears the flag with
                // setLoading(false) once the upload chain ends or fails.
                if (!isLoading){
                    del();
                }
            }
        });
        // Toggles delete mode: flips the adapter flag, swaps the label between "删除" and "取消", and
        // shows or hides the `rl_del` bar; the full notify redraws every cell in the new mode.
        title_view.setRightBtnTxt("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.isDel()) {
                    adapter.setDel(false);
                    title_view.setRightBtnTxt("删除");
                    rl_del.setVisibility(View.GONE);

                } else {
                    adapter.setDel(true);
                    title_view.setRightBtnTxt("取消");
                    rl_del.setVisibility(View.VISIBLE);

                }
                adapter.notifyDataSetChanged();

            }
        });
        recyclerView = $(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new GridDecoration(ScreenDetailUtil.dp2px(this, 1), 4));
        list = new ArrayList<>();
        btn.setFrom("0");
        btn.setDrawableId(R.drawable.icon_caram);
        list.add(btn);
        adapter = new ImgListAdapter(R.layout.item_imglist, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In delete mode taps do nothing here; otherwise the last cell (the placeholder)
                // starts the permission request and any other cell opens the preview with the
                // whole list and the tapped index.
                if (!ImgListActivtiy.this.adapter.isDel()) {
                    if (position == list.size() - 1) {
                        requestPsermissions();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("list", (Serializable) list);
                        bundle.putInt("position", position);
                        IntentUtil.gotoActivity(getContext(), PreviewImgActivity.class, bundle);
                    }
                }
            }
        });

        // The source dialog is built once and reused; its three buttons are looked up from its
        // content view, and each one dismisses the dialog first.
        imgBuilder = new QuickDialog.Builder(getContext());
        imgBuilder.setmContentView(R.layout.content_dialog_camera).setBootom(true).create();
        camera = (Button) imgBuilder.$(R.id.camera);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgBuilder.dimiss();
                CameraUtil.takeForPe(ImgListActivtiy.this, "myimg");
            }
        });
        photo = (Button) imgBuilder.$(R.id.photo);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgBuilder.dimiss();
                Intent intent = new Intent(ImgListActivtiy.this, ImageGridActivity.class);
                // The picker's answer is handled in onActivityResult under request code 203 with
                // result code 1004.
                startActivityForResult(intent, 203);

            }
        });
        cancel = (Button) imgBuilder.$(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgBuilder.dimiss();
            }
        });
    }

    @Override
    protected void initData() {
        // Requires extras that contain "targetType".
        bundle = getIntent().getExtras();
        targetType = bundle.getString("targetType");
        if (targetType.equals("C")) {
            relatedId = bundle.getString("rentId");
        } else {
            relatedId = bundle.getString("userId");
        }
        presenter = new Presenter();
        presenter.attachView(this);
        listfiles();
    }

    public void listfiles() {
        presenter.listfiles(targetType, relatedId);
    }

    @Override
    public void showData(List<ImgBean> res) {
        // Taking the placeholder out and re-adding it keeps it after the fetched entries.
        list.remove(btn);
        list.addAll(res);
        list.add(btn);
        adapter.notifyDataSetChanged();
    }

    public void requestPsermissions() {
        presenter.getPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Override
    public void getPsermissionsSucess() {
        imgBuilder.show();
    }


    public void up(ImgBean bean, String targetType, String relatedId) {
        presenter.up(bean, targetType, relatedId);
    }

    /**
     * Index in `list` of the entry being uploaded, or -1 after a failure; set in onActivityResult
     * to the first newly added index.
     */
    int uploadposition = -1;
    ImgBean uploadBean = null;

    @Override
    public void showPUTData(PutFileCallBackRes res) {
        // Marks the finished entry as uploaded and advances. Because the placeholder is last,
        // `list.size() - 1 > uploadposition` means a real entry is still waiting. Example: [a, b,
        // btn] starting at 0: after a, the index is 1 and 2 > 1, so b is uploaded; after b, the
        // index is 2, 2 > 2 fails, and loading ends.
        uploadBean.setFileId(presenter.getPutFileRes().getData().getFileId());
        uploadBean.setFrom("2");
        uploadBean.setProgress(100);
        uploadBean.setUrl(res.getData().getFileUrl());
        adapter.notifyItemChanged(uploadposition);
        uploadposition++;
        if (list.size() - 1 > uploadposition) {
            uploadBean = list.get(uploadposition);
            up(uploadBean, targetType, relatedId);
        }else {
            setLoading(false);
        }
    }

    @Override
    public void showProgress(final long pro) {
        // Wrapped in runOnUiThread so the progress can be applied to the adapter on the UI thread;
        // payload 1 asks RecyclerView for a partial rebind of that cell.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadBean.setProgress((int) pro);
                adapter.notifyItemChanged(uploadposition, 1);
            }
        });

    }

    @Override
    public void showPUTError(Res res) {
        // On failure every not-yet-uploaded ("1") entry from the current index up to the
        // placeholder is dropped; `i--` re-checks the slot that the next entry shifted into, and
        // the bound is re-read each pass so the placeholder is never reached.
        setLoading(false);
        onStauts(res);
        title_view.setEnabled(true);
        if (list.size() - 1 > uploadposition) {
            for (int i = uploadposition; i < list.size() - 1; i++) {
                ImgBean bean = list.get(i);
                if (bean.getFrom().equals("1")) {
                    list.remove(bean);
                    i--;
                    adapter.notifyDataSetChanged();
                }
            }
            uploadposition = -1;
        }
    }

    public void del() {
        // Selected local entries are removed at once; selected uploaded ones go to the presenter
        // and leave the list only when showDELData reports success.
        for (int i = 0; i < list.size(); i++) {
           ImgBean bean=list.get(i);
           if (bean.getFrom().equals("1")&&bean.isSelDel()) {
                list.remove(bean);
                adapter.notifyDataSetChanged();
            } else if (bean.getFrom().equals("2")&&bean.isSelDel())
            {
                presenter.del(bean);
            }
        }
    }

    @Override
    public void showDELData(Res res, ImgBean bean) {
        // Removes the exact bean that the presenter hands back with the result.
        list.remove(bean);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDELError(Res res) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result. The count includes the placeholder, so `list.size() + 1 > 31` rejects a
        // 31st image: with 30 images plus btn, 32 > 31 shows the limit toast.
        if (requestCode == 201) {
            if (resultCode == RESULT_CANCELED) {
                LogUtil.d("点击取消");
            } else if (resultCode == RESULT_OK) {//拍照成功，选择了照片
                if (list.size() + 1 > 31) {
                    ToastUtil.showLongToast(getContext(), "超过图片上限，最多上传30张图片");
                } else {
                    if (list.size() > 0) {
                        list.remove(btn);
                        adapter.notifyDataSetChanged();
                    }
                    // The new entry goes where the placeholder was. It is named by its index, so
                    // with 5 images it becomes "5.jpg", and the placeholder is re-added after it
                    // so the upload can start.
                    uploadposition = list.size();
                    ImgBean bean = new ImgBean();
                    bean.setPath(CameraUtil.fileName);
                    bean.setName(list.size() + ".jpg");
                    bean.setFrom("1");
                    bean.setMimeType("image/jpeg");
                    list.add(bean);
                    list.add(list.size(), btn);
                    adapter.notifyDataSetChanged();
                    if (list.size() - 1 > uploadposition) {
                        uploadBean = list.get(uploadposition);
                        up(uploadBean, targetType, relatedId);
                    }
                }
            }

        }

        // Gallery result: the picked media file is only copied to `CameraUtil.fileName`; nothing
        // is added or uploaded here.
        if (requestCode == 200) {
            if (resultCode == RESULT_CANCELED) {
                LogUtil.d("点击取消");
            } else {// 获取相册图片
                Uri imgPath = data.getData();
                File file = ImagesUtil.getFileFromMediaUri(this, imgPath);//将媒体数据库的Uri转成File
                ImagesUtil.copyDbFile(file, CameraUtil.fileName);
            }
        }
        //选择图为返回
        if (resultCode == 1004) {
            // Same limit with the placeholder counted: 25 images plus btn make 26, so picking 6
            // gives 32 and is rejected, while picking 5 gives 31 and leaves 30 images.
            if (data != null && requestCode == 203) {
                ArrayList<ImageItem> Itemlist = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (list.size() + Itemlist.size() > 31) {
                    ToastUtil.showLongToast(getContext(), "超过图片上限，最多上传30张图片");
                } else {
                    if (list.size() > 0) {
                        list.remove(btn);
                        adapter.notifyDataSetChanged();
                    }
                    uploadposition = list.size();
                    for (ImageItem item : Itemlist) {
                        ImgBean bean = new ImgBean();
                        bean.setPath(item.path);
                        // Keeps the picked file's extension after the index, so "a.png" at index 3
                        // becomes "3.png".
                        bean.setName(list.size() + item.name.substring(item.name.lastIndexOf(".")));
                        bean.setFrom("1");
                        bean.setMimeType(item.mimeType);
                        list.add(bean);
                    }
                    list.add(btn);
                    adapter.notifyDataSetChanged();
                    if (list.size() - 1 > uploadposition) {
                        uploadBean = list.get(uploadposition);
                        up(uploadBean, targetType, relatedId);
                    }
                }
            } else {
                // Reached for result code 1004 when data is null or the request code is not 203.
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //点击返回按钮,退出
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            setResult(RESULT_OK);
            finish();
            overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter and ends its subscriptions, in that order.
        presenter.detachView();
        presenter.unSubscribe();
    }
}
