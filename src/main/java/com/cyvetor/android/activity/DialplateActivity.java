/*
 * Hosts four meter-reading fragments in a pager switched by a radio group, and toggles the camera
 * torch from the title's right button. initView binds the title, radio group and pager through
 * ButterKnife, and initGetData reads buildingId and name from the intent. init fills in the title,
 * builds the fragments with one shared argument bundle and installs them; widgetListener links
 * each radio button to a page index. Torch state is kept in isOpnen and a lazily fetched
 * CameraManager.
 */
package com.cyvetor.android.activity;

import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.cyvetor.android.R;
import com.cyvetor.android.adapter.FragmentAdapter;
import com.cyvetor.android.fragment.dialplate.CoalGasStartFragment;
import com.cyvetor.android.fragment.dialplate.ElectricStartFragment;
import com.cyvetor.android.fragment.dialplate.HotWaterStartFragment;
import com.cyvetor.android.fragment.dialplate.WaterStartFragment;
import com.cyvetor.android.utils.PermissionUtils;
import com.cyvetor.android.widget.CustomViewPager4Lock;
import com.cyvetor.android.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class DialplateActivity extends BaseActivity {
    private String buildingId;
    private CoalGasStartFragment coalGasStartFragment = null;
    private CameraManager cameraManager;
    private ElectricStartFragment electricStartFragment = null;
    private HotWaterStartFragment hotWaterStartFragment = null;
    private boolean isOpnen = false;
    private String name;
    RadioGroup rgTitle;
    TitleView titleView;
    CustomViewPager4Lock viewPager;
    private WaterStartFragment waterStartFragment = null;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_dialplate;
    }

    @Override
    protected void initView() {
        // ButterKnife.bind fills titleView, rgTitle and viewPager through
        // DialplateActivity_ViewBinding, so init and widgetListener need it to have run first.
        ButterKnife.bind(this);
    }

    @Override
    protected void initGetData() {
        Bundle extras = getIntent().getExtras();
        // Without extras both fields stay null and are passed as null into the fragments' bundle.
        if (extras != null) {
            this.buildingId = extras.getString("buildingId", "");
            this.name = extras.getString("name", "");
        }
    }

    @Override
    protected void init() {
        this.titleView.setTitle("批量抄表");
        this.titleView.setLeftBtnImg(R.drawable.arrow_common_left);
        this.titleView.setBgDrawable(R.drawable.btn_bg_new);
        // Right button toggles the camera torch once the camera permission is granted
        this.titleView.setRightBtnImg(R.drawable.mask, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera permission is requested on every click, and the torch only changes
                // inside the grant callback.
                PermissionUtils.getInstance(new PermissionUtils.PermissionGrant() {
                    @Override
                    public void onPermissionGranted(Object permissionName, boolean isGranted) {
                        String str = String.valueOf(permissionName);
                        // c starts at 65535 and becomes 0 only when the name equals the camera
                        // permission string; the hash test runs before equals and does not change
                        // that result.
                        char c = 65535;
                        if (str.hashCode() == 463403621 && str.equals("android.permission.CAMERA")) {
                            c = 0;
                        }
                        if (c == 0 && isGranted) {
                            // If isOpnen is true, the torch on camera id "0" is switched off;
                            // otherwise it is switched on, so each granted click flips the state.
                            if (DialplateActivity.this.isOpnen) {
                                if (DialplateActivity.this.cameraManager == null) {
                                    DialplateActivity.this.cameraManager = (CameraManager) DialplateActivity.this.getSystemService("camera");
                                }
                                // CameraManager.setTorchMode exists from API 23. Below that only
                                // the flag flips, and when the call throws, the exception is
                                // printed and the flag still flips.
                                if (Build.VERSION.SDK_INT >= 23) {
                                    try {
                                        DialplateActivity.this.cameraManager.setTorchMode("0", false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                DialplateActivity.this.isOpnen = false;
                                return;
                            }
                            if (DialplateActivity.this.cameraManager == null) {
                                DialplateActivity.this.cameraManager = (CameraManager) DialplateActivity.this.getSystemService("camera");
                            }
                            DialplateActivity dialplateActivity = DialplateActivity.this;
                            // On the turn-on path the manager is fetched again every time,
                            // whatever the null check above found.
                            dialplateActivity.cameraManager = (CameraManager) dialplateActivity.getSystemService("camera");
                            if (Build.VERSION.SDK_INT >= 23) {
                                try {
                                    DialplateActivity.this.cameraManager.setTorchMode("0", true);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                            DialplateActivity.this.isOpnen = true;
                        }
                    }
                }).requestPermission(DialplateActivity.this, "android.permission.CAMERA");
            }
        });
        Bundle bundle = new Bundle();
        // One bundle instance is shared by all four fragments; it carries "buildingId", and the
        // name under "tvName".
        bundle.putString("buildingId", this.buildingId);
        bundle.putString("tvName", this.name);
        this.waterStartFragment = new WaterStartFragment();
        this.hotWaterStartFragment = new HotWaterStartFragment();
        this.electricStartFragment = new ElectricStartFragment();
        this.coalGasStartFragment = new CoalGasStartFragment();
        this.waterStartFragment.setArguments(bundle);
        this.hotWaterStartFragment.setArguments(bundle);
        this.electricStartFragment.setArguments(bundle);
        this.coalGasStartFragment.setArguments(bundle);
        // The order of these adds fixes the page indices 0 to 3 that the radio listener uses
        // below.
        this.fragments.add(this.waterStartFragment);
        this.fragments.add(this.hotWaterStartFragment);
        this.fragments.add(this.electricStartFragment);
        this.fragments.add(this.coalGasStartFragment);
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), this.fragments);
        this.viewPager.setAdapter(fragmentAdapter);
        // A limit of 4 with four pages keeps every page alive, so they are not recreated on a
        // switch.
        this.viewPager.setOffscreenPageLimit(4);
        // With paging disabled on the pager, page changes go through the radio group in
        // widgetListener.
        this.viewPager.setPagingEnabled(false);
    }

    @Override
    protected void widgetListener() {
        this.rgTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_title_water) {
                    DialplateActivity.this.viewPager.setCurrentItem(0, true);
                } else if (i == R.id.rb_title_hot_water) {
                    DialplateActivity.this.viewPager.setCurrentItem(1, true);
                } else if (i == R.id.rb_title_electric) {
                    DialplateActivity.this.viewPager.setCurrentItem(2, true);
                } else if (i == R.id.rb_title_coalGas) {
                    DialplateActivity.this.viewPager.setCurrentItem(3, true);
                }
            }
        });
        // Checking the water button after the listener is set shows page 0 at start. If that
        // button is already checked, RadioGroup.check does not call the listener, and the pager
        // stays on its default page 0.
        this.rgTitle.check(R.id.rb_title_water);
    }
}
