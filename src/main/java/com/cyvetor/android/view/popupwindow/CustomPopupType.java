/*
 * A focusable popup that shows PopMenuItem rows in a one-column GridView whose width is the screen
 * width less 14dp. PopMenuAdapter draws each row and reports a tap through OnClickCallBack. The
 * handler then clears the check flag on every item in the caller's list and sets it on the tapped
 * item. It passes the index to OnDialogViewCallBack under "position" and dismisses the window.
 * isSingle is only handed on to the adapter.
 */
package com.cyvetor.android.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cyvetor.android.R;
import com.cyvetor.android.utils.ScreenUtil;
import com.cyvetor.android.view.dialogView.OnDialogViewCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CustomPopupType extends PopupWindow {

    private Context context;
    private GridView gridView;

    private boolean isSingle = true;
    private ArrayList<PopMenuItem> data;
    private OnDialogViewCallBack callBack;


    public CustomPopupType(Context context, ArrayList<PopMenuItem> data, boolean isSingle, OnDialogViewCallBack callBack) {
        super(context);
        this.context = context;
        this.isSingle = isSingle;
        this.data = data;
        this.callBack = callBack;
        View mContentView = View.inflate(context, R.layout.pop_menu, null);
        setContentView(mContentView);
        // 设置弹出窗体的宽和高
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // 为弹出窗体设置动画效果
        setAnimationStyle(R.style.dialog_default);
        // 设置弹出窗体可点击
        this.setTouchable(true);
        // 设置点击窗体外边可消失
        this.setOutsideTouchable(true);
        // Outside touches need a background drawable to dismiss the window on older platform
        // versions, so one is set even though it draws nothing.
        setBackgroundDrawable(new BitmapDrawable());
        initUI();

    }


    /**
     * Turns a layout size into a measure spec: WRAP_CONTENT gets UNSPECIFIED mode, and any other
     * value such as 300 becomes EXACTLY 300.
     */
    public static int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec),
                mode);
    }

    private void initUI() {
        gridView = (GridView) getContentView().findViewById(R.id.menu_listview);
        gridView.setNumColumns(1);
        // The cast needs the grid's parent in pop_menu to be a LinearLayout, or it throws
        // ClassCastException.
        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
        // The 7dp left and right margins match the 14dp taken off the width, so the grid is
        // centred; if dip2px(14) is 42 on a 1080px screen, the grid is 1038px wide with 21px on
        // each side.
        gridView.getLayoutParams().width = ScreenUtil.getScreenWidthPx() - ScreenUtil.dip2px(14);
        mLayoutParams.leftMargin = ScreenUtil.dip2px(7);
        mLayoutParams.rightMargin = ScreenUtil.dip2px(7);
        PopMenuAdapter adapter = new PopMenuAdapter(context, data, isSingle, new OnClickCallBack() {
            @Override
            public void callBack(int position) {
                // Every flag is cleared before the tapped one is set, so only one item ends up
                // checked whatever isSingle is.
                for (int j = 0; j < data.size(); j++) {
                    data.get(j).setCheck(false);
                }
                data.get(position).setCheck(true);
                Map<String, Object> map = new HashMap<>();
                map.put("position", position);
                callBack.onResult(map);
                // Dismissal comes after the callback, so the callback runs while the popup is
                // still showing.
                dismiss();
            }
        });
        gridView.setAdapter(adapter);
    }

    /**
     * Puts the window's top-left corner at the anchor's screen x, just below its bottom edge; an
     * anchor at (40, 200) that is 60px tall gives (40, 260).
     */
    public void show(View view) {
        int height = view.getHeight();
        int xy[] = new int[2];
        view.getLocationOnScreen(xy);//获取控件在窗口中的位置坐标值
        //显示在控件下方
        showAtLocation(view, Gravity.NO_GRAVITY, xy[0], xy[1] + height);
    }

    public void showAs(View view) {
        this.showAsDropDown(view);
    }

    public void showAs(View anchor, int offsetX, int offsetY, int gravity) {
        // The overload that takes offsets and gravity exists from API 19; on earlier versions the
        // offsets and gravity are dropped and the plain drop-down is used.
        if (Build.VERSION.SDK_INT >= 19) {
            showAsDropDown(anchor, offsetX, offsetY, gravity);
        } else {
            showAsDropDown(anchor);
        }
    }

    /**
     * Used by PopMenuAdapter to report the adapter position of a tapped row.
     */
    public interface OnClickCallBack {
        void callBack(int position);
    }
}
