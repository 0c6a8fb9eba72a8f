/*
 * Shows one building's rooms as four filtered list pages that the user switches with a row of
 * radio tabs. The building name and id come from the launching intent's extras. The id goes to
 * each page fragment and to the edit action in the title bar. Two listeners keep the tabs and the
 * pager in step. Every page fragment gets the same count callback, so whichever fragment reports
 * last sets all four tab labels.
 */
package com.cyvetor.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cyvetor.android.R;
import com.cyvetor.android.adapter.FragmentAdapter;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.fragment.building.AllRoomFragment;
import com.cyvetor.android.fragment.building.AllRoomFragment1;
import com.cyvetor.android.fragment.building.ExpireFragment;
import com.cyvetor.android.fragment.building.ExpireFragment1;
import com.cyvetor.android.fragment.building.OverdueFragment;
import com.cyvetor.android.fragment.building.OverdueFragment1;
import com.cyvetor.android.fragment.building.UnRentingFragment;
import com.cyvetor.android.fragment.building.UnRentingFragment1;
import com.cyvetor.android.mvp.BaseActivity;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.widget.CustomViewPager4Lock;
import com.cyvetor.android.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class BuildingDetailsActivity1 extends BaseActivity {

    /**
     * Extras of the launching intent. When the activity was started without any, buildingId and
     * buildName stay null.
     */
    private Bundle mBundle;
    private String buildingId;
    /**
     * Public, unlike the other fields, and set only when extras are present.
     */
    public String buildName;
    private TitleView titleView;
    private RadioGroup rgTitle;
    private RadioButton rbTitleAll, rbTitleRenter, rbTitleUnrenter, rbTitleTimeover;
    private CustomViewPager4Lock viewPager;
    /**
     * The four page fragments, created in initView in pager order: all rooms at 0, then unrenting,
     * overdue and expired at 1 to 3.
     */
    private AllRoomFragment1 allRoomFragment = null;        // 所有
    private UnRentingFragment1 unRentingFragment = null;
    private OverdueFragment1 overdueFragment = null;
    private ExpireFragment1 expireFragment = null;          //已到期

    @Override
    protected int getContentViewId() {
        return R.layout.activity_building_details;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        titleView = $(R.id.title_view);
        rgTitle = $(R.id.rg_title);
        viewPager = $(R.id.view_pager);

        // Reading extras must come before the fragments are built below, because each one receives
        // buildingId in its constructor. With no extras, every fragment gets null.
        mBundle = getIntent().getExtras();
        if (null != mBundle) {
            buildName = mBundle.getString("buildingName", "");
            buildingId = mBundle.getString("buildingId", "");
            titleView.setTitle(buildName);
        }
        titleView.setLeftBtnImg(R.drawable.arrow_common_left);
        titleView.setRightBtnTxtColor(R.color.common_txt_color);
        // The right title button opens a web screen for editing this building, passing the id, a
        // title, a type code and the page address in a bundle. The listener reads the buildingId
        // field when tapped, so it sees the value set above.
        titleView.setRightBtnTxt("编辑", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // This local bundle shadows the mBundle field and is built fresh on each tap.
                Bundle mBundle = new Bundle();
                mBundle.putString(ConstantKey.INTENT_KEY_TITLE, "编辑楼房");
                mBundle.putString("buildingId", buildingId);
                mBundle.putString(ConstantKey.INTENT_KEY_TYPE, "6");
                mBundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.landlord-app.example/fdym/auth/H5/buildingdetail");
                IntentUtil.gotoActivity(BuildingDetailsActivity1.this, WebActivity.class, mBundle);
            }
        });

        rbTitleAll = $(R.id.rb_title_all);
        rbTitleRenter = $(R.id.rb_title_renter);
        rbTitleUnrenter = $(R.id.rb_title_unrenter);
        rbTitleTimeover = $(R.id.rb_title_timeover);

        allRoomFragment = new AllRoomFragment1(buildingId);
        unRentingFragment = new UnRentingFragment1(buildingId);
        overdueFragment = new OverdueFragment1(buildingId);
        expireFragment = new ExpireFragment1(buildingId);

        // The order of this list fixes the page index each radio button maps to in the listeners
        // below.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(allRoomFragment);
        fragments.add(unRentingFragment);
        fragments.add(overdueFragment);
        fragments.add(expireFragment);
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        // A limit of 4 with four pages puts every page within range of whichever page is selected,
        // so the pager does not drop any of them when the tab changes.
        viewPager.setOffscreenPageLimit(4);

        // Tab to page: the checked radio id selects page 0 to 3 with a smooth scroll; any other id
        // is ignored.
        rgTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.rb_title_all) {
                    viewPager.setCurrentItem(0, true);
                } else if (checkedId == R.id.rb_title_renter) {
                    viewPager.setCurrentItem(1, true);
                } else if (checkedId == R.id.rb_title_unrenter) {
                    viewPager.setCurrentItem(2, true);
                } else if (checkedId == R.id.rb_title_timeover) {
                    viewPager.setCurrentItem(3, true);
                }
            }
        });

        // Page to tab: mirrors the selected page back onto the radio group. The two listeners do
        // not loop, because RadioGroup.check does nothing for an id that is already checked. For
        // example, tapping the second tab selects page 1, which checks the second tab again and
        // stops there.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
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

        // All four fragments get the same callback body, so the tab labels show the most recent
        // set of four counts from any page. Each count is passed as the format argument of its
        // string resource. For example, a roomCount of 12 is formatted into the first string and
        // becomes the first tab's text.
        allRoomFragment.setCallBack(new AllRoomFragment.ContactInterface() {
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
        // Called after every listener is attached. Page changes in this class come from the tab
        // listener's setCurrentItem calls.
        viewPager.setPagingEnabled(false);

        // Checked last, after both listeners exist. Unless the layout already checks this tab,
        // this fires the tab listener once, so the group and the pager both start on the all-rooms
        // page.
        rgTitle.check(R.id.rb_title_all);
    }
}
