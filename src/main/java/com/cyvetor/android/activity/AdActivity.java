/*
 * Shows a full-screen advert with a countdown skip button; BaseApplication opens it when the app
 * returns to the foreground. initData reads the countdown length saved by an earlier run and
 * starts a one-second timer. The first tick with network shows the cached image and asks the
 * Presenter for fresh advert data, which showData saves to preferences for the next showing.
 * Tapping the image opens WebActivity with the saved detail URL. The back key is swallowed, so the
 * screen closes through the countdown, the skip button or an image tap.
 */
package com.cyvetor.android.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.AdRes;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IView;
import com.cyvetor.android.utils.DoubleUtil;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.LogUtil;
import com.cyvetor.android.utils.NetWorkUtil;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.ScreenDetailUtil;

import java.util.Timer;
import java.util.TimerTask;

public class AdActivity extends com.cyvetor.android.mvp.BaseActivity implements IView<AdRes> {
    private ImageView img_welcome;
    private Button btn_finish;
    /**
     * Ensures the cached image and the Presenter request happen once. Without network it stays
     * true, so a later tick retries.
     */
    public  boolean isfirst=true;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_welcome;
    }

    AdRes adres;
    @Override
    protected void initView() {

        getWindow().setBackgroundDrawable(null);

        img_welcome = $(R.id.img_welcome);
        img_welcome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap does nothing until showData has stored a detail URL. The activity
                // finishes first so the web page replaces it.
                if (!PreferencesUtil.get("Url","").equals("")){
                    finish();
                    Bundle bundle = new Bundle();
                    bundle.putString(ConstantKey.INTENT_KEY_TYPE, "23");
                    bundle.putString(ConstantKey.INTENT_KEY_TITLE, "房咚有米");
                    bundle.putString(ConstantKey.INTENT_KEY_STRING, (String) PreferencesUtil.get("Url",""));
                    IntentUtil.gotoActivity(getContext(), WebActivity.class,bundle);
                }

            }
        });
        btn_finish = $(R.id.btn_finish);
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private Presenter presenter;
    @Override
    protected void initData() {

        presenter=new Presenter();
        presenter.attachView(this);
        // The saved AdTime, or 3 if none is saved, replaces the field's initial 5. With 3, the
        // ticks at 1 s and 2 s show "2秒跳过" and "1秒跳过", and the tick at 3 s reaches 0 and finishes.
        time =(Integer)PreferencesUtil.get("AdTime",3);
        // The first tick comes after one second and later ticks every second.
        timer.schedule(task,1000,1000);
    }
    public int time=5;
    Timer timer = new Timer();
    TimerTask task = new TimerTask() {
        @Override
        public void run() {

            // Timer tasks run on the timer's own thread, so all view changes are posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isfirst && NetWorkUtil.isNetworkAvailable()) {
                        isfirst=false;
                        LogUtil.d("==="+PreferencesUtil.get("AdUrl",""));
                        if (!PreferencesUtil.get("AdUrl","").equals("")){
                            Glide.with(getContext()).load(PreferencesUtil.get("AdUrl","")).into(img_welcome);
                            ViewGroup.LayoutParams layoutParams = img_welcome.getLayoutParams();
                            // 按 1125x1710 的图片比例，以屏幕宽度计算高度
                            layoutParams.height =new Double(DoubleUtil.divide(DoubleUtil.mul(Double.valueOf(ScreenDetailUtil.getScreenWidth(getContext())),1710.0),1125.0)).intValue();
                            img_welcome.setLayoutParams(layoutParams);
                            img_welcome.setVisibility(View.VISIBLE);
                        }
                        // Runs even without a cached URL, so a first showing still fetches data
                        // for later runs.
                        picture();

                    }
                    time--;
                    btn_finish.setVisibility(View.VISIBLE);
                    if (time <= 0) {
                        timer.cancel();
                        btn_finish.setVisibility(View.GONE);
                        finish();
                    } else {
                        btn_finish.setText(time+"秒跳过");
                    }
                }
            });

        }
    };

    public void picture(){
        presenter.picture();
    }

    @Override
    public void showData(AdRes res) {

        this.adres=res;
        PreferencesUtil.put("AdUrl",res.getData().getUrl());
        PreferencesUtil.put("AdTime",Integer.parseInt(res.getData().getAdvertisingTime()));
        PreferencesUtil.put("Url",res.getData().getDetailUrl());
        Glide.with(getContext()).load(res.getData().getUrl()).into(img_welcome);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops further ticks, so no countdown step runs after the presenter is
        // detached.
        timer.cancel();
        presenter.detachView();
        presenter.unSubscribe();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consuming the back key blocks leaving during the countdown.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return  true;
        }
        return super.dispatchKeyEvent(event);
    }
}
