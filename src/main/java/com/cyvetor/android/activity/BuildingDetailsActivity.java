/*
 * Shows the rooms of one building on four tabs, each a fragment in a pager, with a radio group as
 * the tab bar. init reads the building name and id from the intent extras and sets up the title
 * bar with an edit button that opens a web page for this building. It then builds the four
 * fragments with that id and selects the first tab. widgetListener keeps radio group and pager in
 * step in both directions, and every fragment can report room counts through a callback that
 * rewrites all four tab labels. Because BaseActivity calls widgetListener before init, the
 * listeners already exist when init selects the first tab.
 */
package com.cyvetor.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvetor.android.R;
import com.cyvetor.android.adapter.FragmentAdapter;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.fragment.building.AllRoomFragment;
import com.cyvetor.android.fragment.building.ExpireFragment;
import com.cyvetor.android.fragment.building.OverdueFragment;
import com.cyvetor.android.fragment.building.UnRentingFragment;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.widget.CustomViewPager4Lock;
import com.cyvetor.android.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼栋详情
 */
public class BuildingDetailsActivity extends BaseActivity {

    /**
     * Tab buttons; all, renter, unrenter and timeover select pager pages 0 to 3 in that order.
     */
    @BindView(R.id.rb_title_all)
    RadioButton rbTitleAll;

    @BindView(R.id.rb_title_renter)
    RadioButton rbTitleRenter;

    @BindView(R.id.rb_title_unrenter)
    RadioButton rbTitleUnrenter;

    @BindView(R.id.rb_title_timeover)
    RadioButton rbTitleTimeover;

    @BindView(R.id.rg_title)
    RadioGroup rgTitle;

    @BindView(R.id.viewPager)
    CustomViewPager4Lock viewPager;

    @BindView(R.id.title_view)
    TitleView titleView;

    /**********************************
     * 页面
     **************************************/
    private AllRoomFragment allRoomFragment = null;
    private UnRentingFragment unRentingFragment = null;
    private OverdueFragment overdueFragment = null;
    private ExpireFragment expireFragment = null;

    /**
     * Title of the building, read from the "buildingName" extra; empty string when the key is
     * missing.
     */
    public String buildName;

    private Bundle mBundle;

    /**
     * Id passed to each fragment. It stays null when the intent has no extras and is empty when
     * only the key is absent.
     */
    private String buildingId;

    /**
     * Left empty; setup happens in init.
     */
    @Override
    protected void initGetData() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_building_details;
    }

    @Override
    protected void initView() {
        // Binds the @BindView fields before widgetListener and init touch them.
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        mBundle = getIntent().getExtras();
        // Without extras the title is left unset and buildingId stays null.
        if (mBundle != null) {
            buildName = mBundle.getString("buildingName", "");
            buildingId = mBundle.getString("buildingId", "");
            titleView.setTitle(buildName);
        }
        titleView.setLeftBtnImg(R.drawable.arrow_common_left);
        titleView.setRightBtnTxtColor(R.color.common_txt_color);
        // The edit button opens WebActivity with the title, this building's id, type "6" and the
        // page address under ConstantKey.INTENT_KEY_STRING.
        titleView.setRightBtnTxt("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TITLE,"编辑楼房");
                bundle.putString("buildingId",buildingId);
                bundle.putString(ConstantKey.INTENT_KEY_TYPE, "6");
                bundle.putString(ConstantKey.INTENT_KEY_STRING,"https://api.rental.example/app/auth/H5/buildingdetail");

                IntentUtil.gotoActivity(BuildingDetailsActivity.this,WebActivity.class,bundle);
            }
        });
        // The fragments must exist before the first tab is checked. Checking rb_title_all fires
        // the already registered listener, which moves the pager to page 0.
        initFragment();
        viewPager.setPagingEnabled(false);
        rgTitle.check(R.id.rb_title_all);
    }

    private void initFragment() {
        // Page order: 0 all rooms, 1 unrenting, 2 overdue, 3 expire; each fragment is built with
        // the same building id.
        allRoomFragment = new AllRoomFragment(buildingId);
        unRentingFragment = new UnRentingFragment(buildingId);
        overdueFragment = new OverdueFragment(buildingId);
        expireFragment = new ExpireFragment(buildingId);
        List<Fragment> list = new ArrayList<>();
        list.add(allRoomFragment);
        list.add(unRentingFragment);
        list.add(overdueFragment);
        list.add(expireFragment);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        // With four pages and a limit of 4, no page is ever more than three away from the current
        // one, so all fragments stay alive when switching tabs.
        viewPager.setOffscreenPageLimit(4);

        // Must follow the fragment creation above, as it sets callbacks on all four instances.
        setRoomCount();
    }

    @Override
    protected void widgetListener() {
        rgTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each checked id moves the pager with smooth scrolling; ids outside the four tabs
                // are ignored.
                if (i == R.id.rb_title_all) {
                    viewPager.setCurrentItem(0, true);
                } else if (i == R.id.rb_title_renter) {
                    viewPager.setCurrentItem(1, true);
                } else if (i == R.id.rb_title_unrenter) {
                    viewPager.setCurrentItem(2, true);
                } else if (i == R.id.rb_title_timeover) {
                    viewPager.setCurrentItem(3, true);
                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors a page change back onto the tabs. RadioGroup.check on the already
                // checked id does nothing, and setCurrentItem on the current page dispatches no
                // new selection, so the two listeners do not call each other endlessly.
                if (position == 0) {
                    rgTitle.check(R.id.rb_title_all);
                } else if (position == 1) {
                    rgTitle.check(R.id.rb_title_renter);
                } else if (position == 2) {
                    rgTitle.check(R.id.rb_title_unrenter);
                } else if (position == 3) {
                    rgTitle.check(R.id.rb_title_timeover);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which already bound the fields through initView; this binds
        // them once more.
        ButterKnife.bind(this);
    }


    /**
     * 获取房间的统计信息
     */
    public void setRoomCount() {
        // All four fragments get identical callbacks, so whichever reports last sets the labels.
        // For counts "12", "8", "3", "1", the tabs show their four format strings filled with 12,
        // 8, 3 and 1 in tab order.
        allRoomFragment.setCallBack(new  AllRoomFragment.ContactInterface() {
            @Override
            public void callBackByTel(String roomCount, String rentedRoomCount, String unRentRoomCount, String expireRoomCount) {
                rbTitleAll.setText(getString(R.string.fragment_building_details1, roomCount));
                rbTitleRenter.setText(getString(R.string.fragment_building_details2, rentedRoomCount));
                rbTitleUnrenter.setText(getString(R.string.fragment_building_details3, unRentRoomCount));
                rbTitleTimeover.setText(getString(R.string.fragment_building_details10, expireRoomCount));
            }
        });
        expireFragment.setCallBack(new ExpireFragment.ContactInterface() {
            @Override
            public void callBackByTel(String roomCount, String rentedRoomCount, String unRentRoomCount, String expireRoomCount) {
                rbTitleAll.setText(getString(R.string.fragment_building_details1, roomCount));
                rbTitleRenter.setText(getString(R.string.fragment_building_details2, rentedRoomCount));
                rbTitleUnrenter.setText(getString(R.string.fragment_building_details3, unRentRoomCount));
                rbTitleTimeover.setText(getString(R.string.fragment_building_details10, expireRoomCount));
            }
        });
        unRentingFragment.setCallBack(new UnRentingFragment.ContactInterface() {
            @Override
            public void callBackByTel(String roomCount, String rentedRoomCount, String unRentRoomCount, String expireRoomCount) {
                rbTitleAll.setText(getString(R.string.fragment_building_details1, roomCount));
                rbTitleRenter.setText(getString(R.string.fragment_building_details2, rentedRoomCount));
                rbTitleUnrenter.setText(getString(R.string.fragment_building_details3, unRentRoomCount));
                rbTitleTimeover.setText(getString(R.string.fragment_building_details10, expireRoomCount));
            }
        });
        overdueFragment.setCallBack(new OverdueFragment.ContactInterface() {
            @Override
            public void callBackByTel(String roomCount, String rentedRoomCount, String unRentRoomCount, String expireRoomCount) {
                rbTitleAll.setText(getString(R.string.fragment_building_details1, roomCount));
                rbTitleRenter.setText(getString(R.string.fragment_building_details2, rentedRoomCount));
                rbTitleUnrenter.setText(getString(R.string.fragment_building_details3, unRentRoomCount));
                rbTitleTimeover.setText(getString(R.string.fragment_building_details10, expireRoomCount));
            }
        });
    }

}
