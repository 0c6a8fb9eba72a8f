/*
 * Hosts one fragment container and, when data is set up, opens RoomRentOne in it; startToFragment
 * swaps whatever fragment currently fills that container.
 */
package com.cyvetor.android.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;

import com.cyvetor.android.R;
import com.cyvetor.android.fragment.building.RoomRentOne;

public class RoomRentActivity extends com.cyvetor.android.mvp.BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_roomrent;
    }

    @Override
    protected void initView() {
        setColor(this, ContextCompat.getColor(this,R.color.title_bg_color));
    }

    @Override
    protected void initData() {
        // The container is still empty on this call, so this fragment gets no back-stack entry and
        // pressing back leaves the activity.
        startToFragment(getContext(), RoomRentOne.newInstance());
    }
    public void startToFragment(Context context, Fragment fragment){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes the fragment currently in main_FL before adding the new one.
        ft.replace(R.id.main_FL, fragment);
        // Every call after the first adds a back-stack entry named after the context's
        // class, so all entries share one name.
        if (fm.findFragmentById(R.id.main_FL) != null) {
            ft.addToBackStack(context.getClass().getName());
        }
        ft.commit();
    }
}
