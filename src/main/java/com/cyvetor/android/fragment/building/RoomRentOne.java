/*
 * Loads a room's base details for the roomId in the host activity's intent through Presenter, and
 * fills the building, floor, room number, use and room type fields. Pickers let the user choose
 * the use and a room-type triple (rooms, parlours, bathrooms). The room-type row shows only when
 * the chosen use is "住宅". "Next" checks the text fields and saves through the presenter. The
 * presenter's save result arrives in showKData, which moves the host RoomRentActivity on to
 * RoomRentTwo.
 */
package com.cyvetor.android.fragment.building;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.cyvetor.android.R;
import com.cyvetor.android.activity.RoomRentActivity;
import com.cyvetor.android.bean.OneInfoRes;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.mvp.BaseFragment;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IView1;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class RoomRentOne extends BaseFragment implements IView1<OneInfoRes, Res> {

    private RelativeLayout rl_roomType;
    private Presenter presenter;

    private TextView tv_roomType;
    private String roomId;
    private TitleView title_view;
    private TextView tv_buildingName;
    private EditText et_floorName;
    private EditText et_roomNo;
    private OneInfoRes oneInfoRes;
    /**
     * Option labels for the pickers. The matching *Position fields index into these lists and
     * preselect the pickers when they reopen.
     */
    private List<String> roomList = new ArrayList<>();
    private List<String> parlourList = new ArrayList<>();
    private List<String> bathRoomList = new ArrayList<>();
    private List<String> userList = new ArrayList<>();
    private int roomPosition;
    private int parloursPosition;
    private int bathRoomPosition;
    private TextView tv_user;
    private int userPosition;
    private RadioButton rb_next;


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_roomrentone;
    }

    @Override
    protected void initView() {
        title_view = $(R.id.title_view);
        title_view.setTitle("房间详情");
        title_view.setLeftBtnImg(R.drawable.arrow_common_left);


        tv_buildingName = $(R.id.tv_buildingName);
        et_floorName = $(R.id.et_floorName);
        et_roomNo = $(R.id.et_roomNo);
        rl_roomType = $(R.id.rl_roomType);
        tv_roomType = $(R.id.tv_roomType);
        tv_user = $(R.id.tv_user);

        tv_roomType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until showData has run there are no options to pick from, so the taps are
                // ignored.
                if (oneInfoRes == null) {
                    return;
                }
                SelectRoomTypes();
            }
        });
        tv_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oneInfoRes == null) {
                    return;
                }
                SelectRoomUsers();
            }
        });

        rb_next = $(R.id.rb_next);
        rb_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs the loaded use codes, so it also waits for showData.
                if (oneInfoRes == null) {
                    return;
                }
                if (check()) {
                    savebaseinfo();
                }
            }
        });


    }

    @Override
    protected void initData() {
        // The presenter is attached before the query so that its results can reach showData.
        roomId = getActivity().getIntent().getExtras().getString("roomId");
        presenter = new Presenter();
        presenter.attachView(this);
        querybaseinfo();
    }


    public void querybaseinfo() {
        presenter.querybaseinfo(roomId);
    }

    @Override
    public void showData(OneInfoRes res) {
        oneInfoRes = res;
        OneInfoRes.DataBean.RoomBaseInfoBean baseInfoBean = res.getData().getRoomBaseInfo();
        tv_buildingName.setText(baseInfoBean.getBuildingName());
        et_floorName.setText(baseInfoBean.getFloorName());
        et_roomNo.setText(baseInfoBean.getRoomNo());
        String room = null;
        String parlour = null;
        String bathRoom = null;
        userList.clear();
        List<OneInfoRes.DataBean.RoomUsesBean> roomUsers = res.getData().getRoomUses();
        // userPosition ends on the last use flagged "1"; if none is flagged, it keeps its previous
        // value (0 at first). The list must hold at least one use for the setText below.
        for (int i = 0; i < roomUsers.size(); i++) {
            userList.add(roomUsers.get(i).getValueName());

            if (roomUsers.get(i).getIsSelected().equals("1")) {
                userPosition = i;
            }

        }
        tv_user.setText(userList.get(userPosition));
        if (tv_user.getText().toString().equals("住宅")) {
            rl_roomType.setVisibility(View.VISIBLE);
            String subString = res.getData().getRoomBaseInfo().getRoomType();
            if (!TextUtils.isEmpty(subString)) {
                // Splits a stored type such as "3房2厅1卫": split on "房" gives "3" and "2厅1卫", split
                // on "厅" gives "2" and "1卫", and split on "卫" gives "1".
                String s = subString.split("房")[0];
                room = s;
                String s1 = subString.split("房")[1];
                String s2 = s1.split("厅")[0];
                parlour = s2;
                String s3 = s1.split("厅")[1];
                String s4 = s3.split("卫")[0];
                bathRoom = s4;
                tv_roomType.setText(subString);
            }
        } else {
            rl_roomType.setVisibility(View.GONE);
        }
        roomList.clear();
        List<OneInfoRes.DataBean.RoomsBean> rooms = res.getData().getRooms();
        // Each position is set to the option whose value code equals the parsed number. Without a
        // match, or when the type is empty or the use is not "住宅", the old position stays.
        for (int i = 0; i < rooms.size(); i++) {
            roomList.add(rooms.get(i).getValueCode());
            if (room != null) {
                if (rooms.get(i).getValueCode().equals(room)) {
                    roomPosition = i;
                }
            }
        }

        parlourList.clear();
        List<OneInfoRes.DataBean.ParloursBean> parlours = res.getData().getParlours();
        for (int i = 0; i < parlours.size(); i++) {
            parlourList.add(parlours.get(i).getValueCode());
            if (parlour != null) {
                if (parlours.get(i).getValueCode().equals(parlour)) {
                    parloursPosition = i;
                }
            }

        }

        bathRoomList.clear();
        List<OneInfoRes.DataBean.BathRoomsBean> bathRoms = res.getData().getBathRooms();
        for (int i = 0; i < bathRoms.size(); i++) {
            bathRoomList.add(bathRoms.get(i).getValueCode());
            if (bathRoom != null) {
                if (bathRoms.get(i).getValueCode().equals(bathRoom)) {
                    bathRoomPosition = i;
                }
            }
        }

    }

    public boolean check() {
        // Room number is checked before floor name, so only the first empty field gets a toast.
        if (et_roomNo.getText().toString() == null || et_roomNo.getText().toString().trim().equals("")) {
            ToastUtil.showToast(getContext(), "请输入楼房号");
            return false;
        }
        if (et_floorName.getText().toString() == null || et_floorName.getText().toString().trim().equals("")) {
            ToastUtil.showToast(getContext(), "请输入楼层名");
            return false;
        }
        return true;
    }

    public void savebaseinfo() {
        // Sends the value code of the chosen use and the room-type label text as shown, whether it
        // was loaded from the server or built by the picker.
        presenter.savebaseinfo(roomId, et_roomNo.getText().toString(), oneInfoRes.getData().getRoomUses().get(userPosition).getValueCode(), tv_roomType.getText().toString());
    }

    /**
     * Needs the host to be RoomRentActivity, which then swaps in the second step.
     */
    @Override
    public void showKData(Res res) {
        ((RoomRentActivity) getActivity()).startToFragment(getActivity(), new RoomRentTwo());
    }

    //选中房间类型
    private void SelectRoomTypes() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Rebuilds the label in the same "房/厅/卫" form that showData parses, and keeps the
                // positions so the picker reopens on this choice.
                tv_roomType.setText(roomList.get(options1) + "房" + parlourList.get(option2) + "厅" + bathRoomList.get(options3) + "卫");
                roomPosition = options1;
                parloursPosition = option2;
                bathRoomPosition = options3;
            }
        }).setLabels("房", "厅", "卫").build();
        // Three independent columns, one per list, with no linkage between them.
        pvOptions.setNPicker(roomList, parlourList, bathRoomList);
        pvOptions.setSelectOptions(roomPosition, parloursPosition, bathRoomPosition);
        pvOptions.show();
    }


    private void SelectRoomUsers() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Applies the same "住宅" rule as showData to show or hide the room-type row.
                userPosition = options1;
                String tx = userList.get(userPosition);
                if (tx.equals("住宅")) {
                    rl_roomType.setVisibility(View.VISIBLE);
                } else {
                    rl_roomType.setVisibility(View.GONE);
                }
                tv_user.setText(tx);
            }
        }).build();
        pvOptions.setSelectOptions(userPosition);
        pvOptions.setPicker(userList);
        pvOptions.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the view and drops subscriptions so that late results do not reach a destroyed
        // fragment.
        presenter.detachView();
        presenter.unSubscribe();
    }

    public static RoomRentOne newInstance() {
        RoomRentOne fragment = new RoomRentOne();
        return fragment;
    }


}
