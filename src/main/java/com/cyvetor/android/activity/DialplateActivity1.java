/*
 * Shows one meter-reading fragment at a time in a container, chosen by a radio group, and toggles
 * the camera torch after the presenter is asked for the camera permission. initView reads
 * buildingId and name from the intent, then checks the water button, which builds the first
 * fragment. initData creates and attaches the Presenter that requestPsermissions uses. Torch state
 * is kept in isOpnen and the CameraManager field.
 */
package com.cyvetor.android.activity;

import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyvetor.android.R;
import com.cyvetor.android.fragment.dialplate.CoalGasStartFragment;
import com.cyvetor.android.fragment.dialplate.ElectricStartFragment;
import com.cyvetor.android.fragment.dialplate.WaterStartFragment;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IPsermissionsView;
import com.cyvetor.android.widget.TitleView;

public class DialplateActivity1 extends com.cyvetor.android.mvp.BaseActivity implements IPsermissionsView {
    private String buildingId;
    private CameraManager cameraManager;
    private Fragment fragment;
    private String name;
    private Presenter presenter;
    private RadioGroup rg_title;
    private TitleView titleView;
    private TextView tv_name;
    private boolean isOpnen = false;
    private int pageIndex = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_dialplate1;
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) $(R.id.title_view);
        this.titleView = titleView;
        titleView.setTitle("批量抄表");
        this.titleView.setTitleColor(R.color.black3);
        this.titleView.setLeftBtnImg(R.drawable.arrow_common_left);
        this.titleView.setRightBtnImg(R.drawable.mask, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialplateActivity1.this.requestPsermissions();
            }
        });
        this.tv_name = (TextView) $(R.id.tv_name);
        // The extras are read before the radio group is checked below, because that check builds
        // the first fragment from buildingId.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.buildingId = bundle.getString("buildingId", "");
            String string = bundle.getString("name", "");
            this.name = string;
            this.tv_name.setText(string);
        }
        RadioGroup radioGroup = (RadioGroup) $(R.id.rg_title);
        this.rg_title = radioGroup;
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_title_coalGas) {
                    DialplateActivity1.this.setContentFragment(2);
                } else if (checkedId == R.id.rb_title_electric) {
                    DialplateActivity1.this.setContentFragment(1);
                } else if (checkedId == R.id.rb_title_water) {
                    DialplateActivity1.this.setContentFragment(0);
                }
            }
        });
        // Checking the water button after the listener is set calls setContentFragment(0) right
        // away, unless the button is already checked in the layout.
        this.rg_title.check(R.id.rb_title_water);
    }

    @Override
    protected void initData() {
        Presenter presenter = new Presenter();
        this.presenter = presenter;
        presenter.attachView(this);
    }

    public void requestPsermissions() {
        this.presenter.getPermissions(this, "android.permission.CAMERA");
    }

    // Toggles the camera torch once the camera permission is granted
    @Override
    public void getPsermissionsSucess() {
        // If isOpnen is true, the torch on camera id "0" is switched off; if false, it is switched
        // on, so each successful call flips the state.
        if (this.isOpnen) {
            if (this.cameraManager == null) {
                this.cameraManager = (CameraManager) getSystemService("camera");
            }
            // setTorchMode exists from API 23. On older devices only the flag changes, and any
            // exception is printed while the flag still flips.
            if (Build.VERSION.SDK_INT >= 23) {
                try {
                    this.cameraManager.setTorchMode("0", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.isOpnen = false;
            return;
        }
        if (this.cameraManager == null) {
            this.cameraManager = (CameraManager) getSystemService("camera");
        }
        // On the turn-on path the manager is fetched again, regardless of the null check above.
        this.cameraManager = (CameraManager) getSystemService("camera");
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                this.cameraManager.setTorchMode("0", true);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        this.isOpnen = true;
    }

    private void setContentFragment(int index) {
        Bundle bundle = new Bundle();
        // Only "buildingId" goes into the fragment's arguments; name is shown in tv_name and not
        // passed on.
        bundle.putString("buildingId", this.buildingId);
        // Each selection creates a fresh fragment, so a page's state is not kept across switches.
        // Index 0 is built through newInstance, while 1 and 2 use constructors.
        if (index == 0) {
            this.fragment = WaterStartFragment.newInstance();
        } else if (index == 1) {
            this.fragment = new ElectricStartFragment();
        } else if (index == 2) {
            this.fragment = new CoalGasStartFragment();
        }
        this.fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, at the cost that the change may not survive a restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_FL, this.fragment).commitAllowingStateLoss();
    }
}
