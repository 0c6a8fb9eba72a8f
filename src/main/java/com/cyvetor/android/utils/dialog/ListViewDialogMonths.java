/*
 * Shows a dialog listing rent months with selection flags, backed by a DialogListViewAdapter that
 * reports select-all changes back through CheckAll. Tapping a row changes selection as a block.
 * The right button counts the rows whose isSelect is 1 and passes that count to the
 * ContactInterface callback, which must be set before the button is tapped.
 */
package com.cyvetor.android.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.cyvetor.android.R;
import com.cyvetor.android.adapter.DialogListViewAdapter;
import com.cyvetor.android.bean.RentMonthsBean;

import java.util.ArrayList;

public class ListViewDialogMonths extends Dialog implements DialogListViewAdapter.CheckedAllListener {
	private final Context mContext;
	private ListView mListView;
	private Button view_dialog_btn_right;
	private DialogListViewAdapter dialogListViewAdapter;

	private ArrayList<RentMonthsBean.RentMonthskListBean> arrayList = new ArrayList<>();
	private ArrayList submitList=new ArrayList();
	private String submitParams="";

	public ListViewDialogMonths(Context context, ArrayList arrayList) {
		super(context, R.style.dialog_default);
		this.mContext = context;
		this.arrayList = arrayList;
		initView();
		initListView();
	}

	private void initView() {
		View view = View.inflate(mContext, R.layout.content_dialog_months, null);
		mListView =  view.findViewById(R.id.lv);
		view_dialog_btn_right = view.findViewById(R.id.view_dialog_btn_right);
		setContentView(view);
	}

	private void initListView() {
		dialogListViewAdapter = new DialogListViewAdapter(mContext, arrayList);
		mListView.setAdapter(dialogListViewAdapter);
		dialogListViewAdapter.setCheckedAllListener(this);

		view_dialog_btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int i=0;
				for (int j=0;j<arrayList.size();j++){
					if (arrayList.get(j).getIsSelect()==1){
						i++;
					}
				}
				// The dialog stays open, and the callback receives only the count, e.g. 3 when
				// three rows are selected.
				callBack.callBackByTel(i);

			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Selection moves in blocks. Tapping a selected row clears it and every row above
				// it; tapping an unselected row selects it and every row below it. With five
				// unselected rows, tapping index 2 selects 2 to 4. Tapping index 3 next clears 0
				// to 3, leaving only 4 selected.
				if (arrayList.get(position).getIsSelect()==1){
					for (int i=position;i>=0;i--){
						arrayList.get(i).setIsSelect(0);
					}

				}else {
					for (int i=position;i<arrayList.size();i++){
						arrayList.get(i).setIsSelect(1);
					}
				}

				dialogListViewAdapter.notifyDataSetChanged();
			}
		});
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!hasFocus) {
			return;
		} else {
			setHeight();
		}
	}

	private void setHeight() {//屏幕自适应高度
		Window dialogWindow = getWindow();
		DisplayMetrics d = mContext.getResources().getDisplayMetrics();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		int height = dialogWindow.getDecorView().getHeight();
		// Caps the window at 40% of screen height, but only when its decor view already reaches
		// that size. Shorter dialogs keep their own height.
		if (height >= (int) (0.4 * d.heightPixels)) {
			lp.height = (int) (0.4 * d.heightPixels);
		}

		dialogWindow.setAttributes(lp);
	}

	//当全选按钮状态发生变化时将状态回调给这里  所以 点击全选时只需要将状态信息回馈给唯一数据源并通知对应数据源改变
	@Override
	public void CheckAll(ArrayList<RentMonthsBean.RentMonthskListBean> datas) {
		// Copies the contents into the list the dialog already holds, so the click handlers keep
		// working on the same list instance.
		arrayList.clear();
		arrayList.addAll(datas);
		dialogListViewAdapter.notifyDataSetChanged();
	}



	private ContactInterface callBack;

	public void setCallBack(ContactInterface callBack) {
		this.callBack = callBack;
	}

	public interface ContactInterface {
		void callBackByTel(int num);
	}
}
