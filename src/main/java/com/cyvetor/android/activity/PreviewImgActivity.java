/*
 * Pages through images passed as a serialized "list" extra, starting at the "position" extra.
 * Before paging it removes the last list entry, so the pager shows one item fewer than the caller
 * sent.
 */
package com.cyvetor.android.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import com.cyvetor.android.R;
import com.cyvetor.android.adapter.MyPagerAdapter;
import com.cyvetor.android.bean.ImgBean;

import java.util.List;

public class PreviewImgActivity extends com.cyvetor.android.mvp.BaseActivity {
    private ViewPager viewPager;
    private List<ImgBean> list;
    private int position;
    private Bundle bundle;

    @Override
    protected int getContentViewId() {
        return R.layout.acitivity_previewimg;
    }

    @Override
    protected void initView() {
        setColor(this, ContextCompat.getColor(this, R.color.black_85));
        viewPager = $(R.id.viewPager);
        bundle = getIntent().getExtras();
        list = (List<ImgBean>) bundle.getSerializable("list");
        // Drops the final entry; an empty list is passed to the adapter unchanged.
        if(list.size()>0)
            list.remove(list.size()-1);
        viewPager.setAdapter(new MyPagerAdapter(this,list));
        // This index is applied to the shortened list.
        position = bundle.getInt("position");
        viewPager.setCurrentItem(position);

    }

    @Override
    protected void initData() {

    }



}
