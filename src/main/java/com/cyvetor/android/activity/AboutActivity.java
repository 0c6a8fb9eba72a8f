/*
 * Builds a static screen in code: a TitleView, the app's label and its version name, stacked in a
 * vertical LinearLayout with no layout file. The screen registers itself with the AppManagerUtil
 * manager in onCreate and removes itself in onDestroy, so those two calls must stay paired.
 */
package com.cyvetor.android.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvetor.android.BuildConfig;
import com.cyvetor.android.R;
import com.cyvetor.android.utils.AppManagerUtil;
import com.cyvetor.android.widget.TitleView;

/**
 * About screen opened from the settings: the app's name and version (BuildConfig.VERSION_NAME)
 * under a title bar, built in code.
 */
public class AboutActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManagerUtil.getAppManager().addActivity(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleView titleView = new TitleView(this);
        titleView.setTitle("关于我们");
        titleView.setLeftBtnImg(R.drawable.arrow_common_left);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tvName = new TextView(this);
        // The name is the application label read through the package manager, so it follows the
        // manifest's label rather than a string kept in this class.
        tvName.setText(getApplicationInfo().loadLabel(getPackageManager()));
        tvName.setTextSize(20);
        tvName.setGravity(Gravity.CENTER);
        // Padding values are in pixels, so the gap above the name varies with screen density.
        tvName.setPadding(0, 120, 0, 24);
        root.addView(tvName, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tvVersion = new TextView(this);
        tvVersion.setText("版本 " + BuildConfig.VERSION_NAME);
        tvVersion.setGravity(Gravity.CENTER);
        root.addView(tvVersion, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        // Undoes the addActivity call in onCreate; without it the manager would keep a reference
        // to this finished screen.
        AppManagerUtil.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
