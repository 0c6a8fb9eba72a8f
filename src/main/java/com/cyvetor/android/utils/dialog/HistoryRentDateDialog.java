/*
 * Shows a QuickDialog that lists past rent contract items in a vertical RecyclerView so the user
 * can pick one. The adapter is given the same list object that addAll() refills, so new data
 * appears by clearing, adding and notifying in place. create() connects the clicks. Tapping a row
 * then records it as the adapter's selection. The right button dismisses the dialog and passes the
 * selected item to the right listener.
 */
package com.cyvetor.android.utils.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvetor.android.R;
import com.cyvetor.android.adapter.HistoryRentDateAdapter;
import com.cyvetor.android.bean.HistoryRentDate;

import java.util.ArrayList;
import java.util.List;

public class HistoryRentDateDialog {
    QuickDialog.Builder builder;
    private RecyclerView recyclerView;
    private HistoryRentDateAdapter adapter;
    /**
     * The adapter was built with this instance, so addAll() updates the adapter's data by changing
     * the contents, not by replacing the reference.
     */
    private List<HistoryRentDate.RentContractItemBean> list;
    private ILeftListenter leftListenter;
    private IRightListenter rightListenter;
    private Button left;
    private Button right;

    public ILeftListenter getLeftListenter() {
        return leftListenter;
    }

    public HistoryRentDateDialog setLeftListenter(ILeftListenter leftListenter) {
        this.leftListenter = leftListenter;
        return this;
    }

    public IRightListenter getRightListenter() {
        return rightListenter;
    }

    public HistoryRentDateDialog setRightListenter(IRightListenter rightListenter) {
        this.rightListenter = rightListenter;
        return this;
    }

    public HistoryRentDateDialog(Context context) {
        builder = new QuickDialog.Builder(context);
        builder.setmContentView(R.layout.dialog_historyrentdate).create();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) builder.$(R.id.recyclerView);
        recyclerView.setLayoutManager(linearLayoutManager);
        list = new ArrayList<>();
        adapter = new HistoryRentDateAdapter(R.layout.item_historyrentdate, list);
        recyclerView.setAdapter(adapter);
        left = (Button) builder.$(R.id.left);
        right = (Button) builder.$(R.id.right);
    }

    public HistoryRentDateDialog create() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The selection is kept in the adapter. The full refresh lets both the old and the
                // new selected row redraw.
                adapter.setSel(i);
                adapter.notifyDataSetChanged();
            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dimiss();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, then reads the item at the adapter's current
                // selection index. The list must hold an item at that index when the button is
                // tapped.
                builder.dimiss();
                getRightListenter().rightClick(list.get(adapter.getSel()));
            }
        });

        return this;
    }

    public HistoryRentDateDialog addAll(List<HistoryRentDate.RentContractItemBean> l) {
        // Replaces the contents rather than appending, so passing an empty list clears the dialog.
        list.clear();
        list.addAll(l);
        adapter.notifyDataSetChanged();
        return this;
    }

    public void show() {
        builder.show();
    }

    public void dimiss() {
        builder.dimiss();
    }

    public interface ILeftListenter {
        void leftClick();
    }

    public interface IRightListenter {
        void rightClick(HistoryRentDate.RentContractItemBean itemBean);
    }
}
