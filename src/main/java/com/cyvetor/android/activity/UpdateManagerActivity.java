/*
 * Shows a form for adding or editing a manager: name, phone and pay, a tree of buildings, floors
 * and rooms the manager can be assigned to, and a thumbnail of attached images. When launched with
 * extras it prefills the fields and shows the delete button; without extras it hides that button
 * and the image row. initView loads the room tree from updateManagerInfo(id) and seeds roomIds
 * with rooms already confirmed. The next button submits name, phone, pay and roomIds to
 * authorizationadmin, rebuilding roomIds from the adapter's leaf nodes only when the
 * "managerClickFlag" preference is "1". Returning from the image list with request code 0 reloads
 * the thumbnail.
 */
package com.cyvetor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.bean.UpdateFileInfo;
import com.cyvetor.android.bean.testBean;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.item.TreeItem;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.test.simpleListAdapter;
import com.cyvetor.android.test.treelist.Node;
import com.cyvetor.android.utils.ImagesUtil;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.KeyboardUtil;
import com.cyvetor.android.utils.MD5Tools;
import com.cyvetor.android.utils.OtherUtils;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.ScreenDetailUtil;
import com.cyvetor.android.utils.StringUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.utils.glide.RoundedCornersTransformation;
import com.cyvetor.android.widget.AutoBgButton;
import com.cyvetor.android.widget.ContainsEmojiEditText;
import com.cyvetor.android.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class UpdateManagerActivity extends BaseActivity {
    @BindView(R.id.et_username)
    ContainsEmojiEditText etUsername;
    @BindView(R.id.et_phone)
    ContainsEmojiEditText etPhone;
    @BindView(R.id.et_payment)
    ContainsEmojiEditText etPayment;
    @BindView(R.id.btn_next)
    AutoBgButton btnNext;
    @BindView(R.id.btn_del)
    AutoBgButton btn_del;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.iv_gesture)
    ImageView ivGesture;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.rl_img)
    RelativeLayout rl_img;

    private List<TreeItem> groupItem;
    private ListView listView;
    /**
     * Stays empty when no extras are passed, and is still sent to updateManagerInfo in that case.
     */
    private String id = "";
    private ArrayList<String> arrayList = new ArrayList<>();
    ArrayList<testBean.BuildingListBean> mListData = new ArrayList<>();
    /**
     * Comma-separated room ids sent on submit. Filled from the server it keeps a trailing comma;
     * rebuilt in onClick the trailing comma is cut off.
     */
    private String roomIds = "";
    private boolean isSelectAll;
    private simpleListAdapter mAdapter;
    private List<Node> mlist;
    private testBean testBean;
    /**
     * Empty for a new manager; used for delete, submit, the image list and the thumbnail request.
     */
    private String userId = "";
    private String confirmFlag = "";
    private String updateFlag = "";
    private String clickFlag = "0";
    private String isSelectFlag = "0";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_update_manager;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // The list view is not among the ButterKnife bindings, so it is looked up by id here.
        listView = (ListView) findViewByIds(R.id.lv);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            String username = bundle.getString("username");
            String phone = bundle.getString("phone");
            String payment = bundle.getString("payment");
            userId = bundle.getString("userId");
            updateFlag = bundle.getString("updateFlag");
            confirmFlag = bundle.getString("confirmFlag");
            etUsername.setText(username);
            etPhone.setText(phone);
            etPayment.setText(StringUtil.subZeroAndDot(payment));
            // Only the button label depends on confirmFlag ("1" gives the unbind label, anything
            // else the delete label); both labels run the same deleteuser request.
            if (confirmFlag.equals("1")) {
                btn_del.setText("解除绑定");
            } else {
                btn_del.setText("删除");
            }
        } else {
            // With no extras there is no existing manager, so delete and the image row are hidden.
            btn_del.setVisibility(View.GONE);
            rl_img.setVisibility(View.GONE);
        }

        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.updateManagerInfo(id);

            }

            @Override
            public void onSuccess(ResponseBean result) {
                testBean = (com.cyvetor.android.bean.testBean) result.getObject();
                // With an empty building list no adapter is created and the list stays blank.
                if (testBean.getBuildingList().size() > 0) {
                    mlist = new ArrayList<Node>();
                    // Flattens three levels into one Node list: a building's parent is "-1", a
                    // floor's parent is its building id, a room's parent is its floor id. Example:
                    // building B1 with floor F1 holding rooms R1 (confirm "1") and R2 gives nodes
                    // B1, F1, R1, R2 and roomIds "R1,".
                    for (int i = 0; i < testBean.getBuildingList().size(); i++) {
                        mlist.add(new Node(testBean.getBuildingList().get(i).getBuildingId(), "-1", testBean.getBuildingList().get(i).getBuildingName(), testBean.getBuildingList().get(i).getConfirm()));
                        for (int i1 = 0; i1 < testBean.getBuildingList().get(i).getFloorList().size(); i1++) {
                            mlist.add(new Node(testBean.getBuildingList().get(i).getFloorList().get(i1).getFloor(), testBean.getBuildingList().get(i).getBuildingId(), testBean.getBuildingList().get(i).getFloorList().get(i1).getFloorName(), testBean.getBuildingList().get(i).getFloorList().get(i1).getConfirm()));
                            for (int i2 = 0; i2 < testBean.getBuildingList().get(i).getFloorList().get(i1).getRoomList().size(); i2++) {
                                // Only rooms already confirmed on the server are collected; each
                                // is appended with a trailing comma.
                                if (testBean.getBuildingList().get(i).getFloorList().get(i1).getRoomList().get(i2).getConfirm().equals("1")) {
                                    roomIds = roomIds + testBean.getBuildingList().get(i).getFloorList().get(i1).getRoomList().get(i2).getRoomId() + ",";
                                }

                                mlist.add(new Node(testBean.getBuildingList().get(i).getFloorList().get(i1).getRoomList().get(i2).getRoomId(), testBean.getBuildingList().get(i).getFloorList().get(i1).getFloor(), testBean.getBuildingList().get(i).getFloorList().get(i1).getRoomList().get(i2).getRoomNo(), testBean.getBuildingList().get(i).getFloorList().get(i1).getRoomList().get(i2).getConfirm()));
                            }
                        }
                    }
                    mAdapter = new simpleListAdapter(listView, UpdateManagerActivity.this, mlist, 0);
                    listView.setAdapter(mAdapter);
                }


            }

            @Override
            public void onFail(ResponseBean result) {
                ToastUtil.showToast(UpdateManagerActivity.this, result.getInfo());
            }
        });
    }

    @Override
    protected void initGetData() {
        // Loads the image count and thumbnail for this manager.
        updatefileinfo();
    }

    @Override
    protected void init() {
        titleView.setTitle("新增修改管理员");
        titleView.setLeftBtnImg(R.drawable.arrow_common_left);
        titleView.setTitleColor(R.color.common_txt_color);
        Bundle bundle = getIntent().getExtras();
        // Sets the same three fields initView sets from the extras.
        if (bundle != null) {
            etUsername.setText(bundle.getString("username"));
            etPhone.setText(bundle.getString("phone"));
            etPayment.setText(StringUtil.subZeroAndDot(bundle.getString("payment")));
        }


    }

    @Override
    protected void widgetListener() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_next, R.id.btn_del, R.id.rl_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_del:
                // Drops repeated fast taps so the delete request is not queued twice.
                if (OtherUtils.getInstance().isFastClick(btn_del)) {
                    return;
                }
                RequestExecutor.addTask(new BaseTask() {
                    @Override
                    public ResponseBean sendRequest() {
                        return UserBiz.deleteuser(userId);
                    }

                    @Override
                    public void onSuccess(ResponseBean result) {
                        // The screen closes only after the server confirms the delete.
                        finish();
                    }

                    @Override
                    public void onFail(ResponseBean result) {
                        ToastUtil.showToast(UpdateManagerActivity.this, result.getInfo());
                    }
                });
                break;
            case R.id.btn_next:
                if (OtherUtils.getInstance().isFastClick(btnNext)) {
                    return;
                }
                // Any exception while rebuilding, such as testBean or mAdapter never having been
                // set, is caught and roomIds keeps its earlier value.
                try {
                    if (testBean.getBuildingList().size() > 0) {
                        StringBuilder sb1 = new StringBuilder();
                        List<Node> allNodes = mAdapter.getAllNodes();
                        for (int i = 0; i < allNodes.size(); i++) {
                            // Only leaf nodes (rooms) count. A room is sent if it is checked now
                            // or was confirmed before. Example: R1 confirmed, R2 checked, R3
                            // neither gives "R1,R2," and then "R1,R2".
                            if (allNodes.get(i).getChildren().size() == 0) {
                                if ((allNodes.get(i).isChecked() || allNodes.get(i).getConfirm().equals("1"))) {
                                    sb1.append(allNodes.get(i).getId() + ",");
                                }
                            }
                        }
                        String managerClickFlag = PreferencesUtil.get("managerClickFlag", "0");
                        // When the preference is not "1", the server-seeded roomIds, trailing
                        // comma included, is submitted unchanged.
                        if (managerClickFlag.equals("1")) {
                            roomIds = sb1.toString();
                            if (TextUtils.isEmpty(roomIds)) {
                                roomIds = "";
                            } else {
                                roomIds = roomIds.substring(0, roomIds.length() - 1);
                            }
                        }
                    }
                }catch (Exception e){

                }


                // Values are trimmed, so input made only of spaces counts as empty. The checks run
                // in the order name, phone, pay; the first empty one shows a toast and aborts.
                final String username = etUsername.getText().toString().trim();
                final String phone = etPhone.getText().toString().trim();
                final String payment = etPayment.getText().toString().trim();

                if (TextUtils.isEmpty(username)) {
                    ToastUtil.showToast(this, "管理员姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(this, "管理员手机号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(payment)) {
                    ToastUtil.showToast(this, "管理员薪资不能为空");
                    return;
                }

                String stringres = etPhone.getText().toString().trim();

                stringres = etPayment.getText().toString().trim();

                RequestExecutor.addTask(new BaseTask() {
                    @Override
                    public ResponseBean sendRequest() {
                        // The fields are captured as final locals so the background task sends the
                        // values read at click time.
                        return UserBiz.authorizationadmin(userId, username, phone, payment, roomIds);

                    }

                    @Override
                    public void onSuccess(ResponseBean result) {
                        // Clears the flag so the next visit starts from the server-confirmed
                        // rooms.
                        PreferencesUtil.put("managerClickFlag", "0");
                        KeyboardUtil.hideKeyBord(etUsername);
                        finish();
                    }

                    @Override
                    public void onFail(ResponseBean result) {
                        ToastUtil.showToast(UpdateManagerActivity.this, result.getInfo());
                        KeyboardUtil.hideKeyBord(etUsername);
                    }
                });

                break;
            case R.id.rl_img:
                if (OtherUtils.getInstance().isFastClick(btnNext)) {
                    return;
                }
                // The "U" target type and userId match the arguments updatefileinfo sends, so the
                // image list works on the same set.
                Bundle bundle = new Bundle();
                bundle.putString("userId", userId);
                bundle.putString("targetType", "U");
                // Request code 0 is the one onActivityResult checks before refreshing the
                // thumbnail.
                IntentUtil.gotoActivityForResult(this, ImgListActivtiy.class, bundle, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the file count and a Base64 thumbnail. A positive count shows the count label (for
     * example "3" gives "3张") and the decoded thumbnail with 4dp rounded corners. A count of zero
     * hides the label and shows the camera icon.
     */
    public void updatefileinfo() {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.updatefileinfo("U", userId);

            }

            @Override
            public void onSuccess(ResponseBean result) {
                UpdateFileInfo updateFileInfo = (UpdateFileInfo) result.getObject();
                // The thumbnail is decoded before the count is checked, so this runs even when no
                // image will be shown.
                byte[] bytes1 = MD5Tools.fromBase64String(updateFileInfo.getThumbnail());
                if (Integer.parseInt(updateFileInfo.getFileCount()) > 0) {
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText(updateFileInfo.getFileCount() + "张");
                    Glide.with(UpdateManagerActivity.this).load(ImagesUtil.getPicFromBytes(bytes1, null)).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(ScreenDetailUtil.dp2px(UpdateManagerActivity.this,4.0F),0))).into(img);
                } else {
                    tv_num.setVisibility(View.GONE);
                    Glide.with(UpdateManagerActivity.this).load(R.drawable.icon_caram).into(img);
                }
            }

            @Override
            public void onFail(ResponseBean result) {
                ToastUtil.showToast(UpdateManagerActivity.this, result.getInfo());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return with request code 0 reloads the thumbnail; cancelled returns
        // leave it as is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    updatefileinfo();
                    break;
                default:
                    break;
            }
        }
    }

}
