/*
 * Full-screen first-run guide. It builds three image pages, each with a dot indicator, puts them
 * in a ViewPager, and sends the user to LoginActivity, finishing itself, when the last image or
 * the start button is tapped. On each page change the listener enables only the current page's dot
 * and keeps the start button hidden; the dot row is hidden from the start. Back finishes the guide
 * without opening login.
 */
package com.cyvetor.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.cyvetor.android.R;
import com.cyvetor.android.adapter.ViewPagerAdapter;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.ScreenUtil;
import com.cyvetor.android.widget.CustomViewPager4Lock;

import java.util.ArrayList;

public class LoadingActivity extends Activity {
    /**
     * Page views in display order, filled by initViewPage() and given to the adapter.
     */
    private ArrayList<View> views =  new ArrayList<>();
    private CustomViewPager4Lock viewPager;
    private LinearLayout viewDot;
    private Button btn_start;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; calling it afterwards throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_loading);
        viewPager = (CustomViewPager4Lock) findViewById(R.id.view_pager);
        viewDot = (LinearLayout) findViewById(R.id.view_dot);
        btn_start = (Button) findViewById(R.id.btn_start);
        initViewPage();
        widgetListener();
    }

    private void initViewPage() {
        ArrayList<Integer> imgPath = new ArrayList<>();
        imgPath.add(R.drawable.guide_one);
        imgPath.add(R.drawable.guide_two);
        imgPath.add(R.drawable.guide_three);
        // Clears old dots so that their count matches the pages added below.
        viewDot.removeAllViews();
        for (int i = 0; i < imgPath.size(); i++) {
            ImageView photoView = new ImageView(this);
            // Only the last page, index 2 of 3, opens login when tapped.
            if (i==imgPath.size()-1){
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.gotoActivityAndFinish(LoadingActivity.this,LoginActivity.class);
                    }
                });
            }
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide loads each drawable id into its view asynchronously.
            Glide.with(this).load(imgPath.get(i)).into(photoView);
            views.add(photoView);
            //设置小圆点的个数
            View view = new View(this);
            view.setBackgroundResource(R.drawable.selector_point_white_blue);
            // The dot size is 20 x 20 raw pixels, while the margin is converted from 4 dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
            lp.leftMargin = ScreenUtil.dip2px(4.0f);
            view.setLayoutParams(lp);
            // Dots start disabled, and the enabled one marks the current page, so the first dot is
            // enabled just below.
            view.setEnabled(false);
            viewDot.addView(view);
        }
        //默认显示第一页
        viewDot.getChildAt(0).setEnabled(true);
        // The dots are still built and updated, but the row stays hidden.
        viewDot.setVisibility(View.GONE);
        //绑定数据到viewpager
        ViewPagerAdapter adapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(adapter);
        //跳转到第一页
        viewPager.setCurrentItem(0);
        // With three pages, a limit of 2 keeps all of them created on either side of the current
        // one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setEnabled(true);
    }

    private void widgetListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards against an index past the dot count. For position 1, dot 1 is enabled and
                // dots 0 and 2 are disabled.
                if (position < viewDot.getChildCount()) {
                    for (int i = 0; i < viewDot.getChildCount(); i++) {
                        if (i == position) {
                            viewDot.getChildAt(i).setEnabled(true);
                        } else {
                            viewDot.getChildAt(i).setEnabled(false);
                        }
                    }
                }
                // Both branches hide the start button; the last page also hides the dot row again.
                if (position==(viewDot.getChildCount()-1)){
                    btn_start.setVisibility(View.GONE);
                    viewDot.setVisibility(View.GONE);
                }else {
                    btn_start.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.gotoActivityAndFinish(LoadingActivity.this,LoginActivity.class);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //重写此方法，拦截按键事件
        int keyCode =  event.getKeyCode();
        // Consumes every back event. finish() runs only on the first key-down, so repeats and the
        // key-up do not finish twice, and returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //监测返回按钮
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                finish(); //退出欢迎界面
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
