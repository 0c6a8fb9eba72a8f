/*
 * Shows a checklist of past bill periods so the user can mark which rent is already paid, then
 * reports the date span that is still unmarked. setList loads the periods in reverse order, newest
 * first in display. create wires the click rules, so it must be called before the dialog is used.
 * The click rules keep the unmarked rows as a contiguous run starting at the top row. The top row
 * always stays unmarked. The confirm button turns that run into a start and end date, passes them
 * to ISureListener and closes the dialog.
 */
package com.cyvetor.android.utils.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvetor.android.R;
import com.cyvetor.android.adapter.RentDateAdapter;
import com.cyvetor.android.bean.RentTempRes;

import java.util.ArrayList;
import java.util.List;

public class RentDateDialog {

    private QuickDialog.Builder builder;
    private RecyclerView recyclerView;
    /**
     * Display order is the reverse of the list given to setList; row 0 is its last element.
     */
    private List<RentTempRes.DataBean.BillPeriodListBean> list;
    private RentDateAdapter adapter;
    private Button bt_sure;
    ISureListener iSureListener;
    private TextView tv_title;

    public RentDateDialog(Context context) {
        builder = new QuickDialog.Builder(context);
        builder.setmContentView(R.layout.content_dialog_rentdate).create();
        tv_title = builder.$(R.id.tv_title);
        tv_title.setText(Html.fromHtml("请勾选<font color=\"#FF1212\">已缴清</font>的历史租金"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = builder.$(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        list = new ArrayList<>();

        adapter = new RentDateAdapter(R.layout.item_rentdate, list);
        recyclerView.setAdapter(adapter);
        bt_sure = builder.$(R.id.bt_sure);
    }

    public RentDateDialog create() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Tapping the top row does nothing, so it can never become selected.
                if (i == 0) {
                    return;
                }
                // Unselecting row i also unselects every row above it, and selecting row i also
                // selects every row below it. Both keep the unselected rows as rows 0..k for some
                // k.
                if (list.get(i).isSelect()) {//本来选中的，从本个开始往上全部取消选中
                    for (int j = i; j>=0; j--) {
                        list.get(j).setSelect(false);
                    }
                } else {//未选中的，从自己开始往下选
                    for (int j = i; j<list.size(); j++) {
                        list.get(j).setSelect(true);;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With display rows C, B, A where only C and B are unselected, C sets both dates,
                // and B then replaces start. The result is start = B's start and end = C's end.
                // Selected rows are skipped, and an empty list yields two nulls.
                String start = null;
                String end = null;
                for (int i = 0; i< list.size(); i++){
                    RentTempRes.DataBean.BillPeriodListBean bill = list.get(i);
                    if (bill.isSelect()){
                        continue;
                    }
                    if(start==null){
                        start = bill.getBillStartDate();
                        end = bill.getBillEndDate();
                    }else{
                        start = bill.getBillStartDate();
                    }
                }
                // The listener is called without a null check, so setiSureListener must be called
                // before confirm is tapped.
                getiSureListener().sure(start,end);
                dimiss();
            }
        });
        return this;
    }

    public void show() {
        builder.show();
    }

    public void dimiss() {
        builder.dimiss();
    }

    /**
     * Appends rather than replaces, walking mList from its last element to its first. The first
     * row added starts unselected and all others start selected.
     */
    public void setList(List<RentTempRes.DataBean.BillPeriodListBean> mList) {
        for(int i=0;i<mList.size();i++){
            RentTempRes.DataBean.BillPeriodListBean bill = mList.get(mList.size()-1-i);
            if(i==0){//第一个要出来让选不选
                bill.setSelect(false);
            }else{//剩余的应该都是选中的
                bill.setSelect(true);
            }
            list.add(bill);
        }
        adapter.notifyDataSetChanged();
    }

    public ISureListener getiSureListener() {
        return iSureListener;
    }

    public void setiSureListener(ISureListener iSureListener) {
        this.iSureListener = iSureListener;
    }

    public interface ISureListener {
        public void sure(String start, String end);
    }
}
