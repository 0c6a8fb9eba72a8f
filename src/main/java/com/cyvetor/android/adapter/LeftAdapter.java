/*
 * Shows a list of strings, one text line per entry, taken from the list given to the constructor.
 */
package com.cyvetor.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyvetor.android.R;

import java.util.ArrayList;

public class LeftAdapter extends SimpleBaseAdapter {

	private ArrayList<String> datas ;

	public LeftAdapter(Context context, ArrayList<String> datas) {
		super(context, datas);
		this.datas = datas;
	}

	@Override
	public int getItemResource() {
		return R.layout.lv_item_left;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		TextView lv_left_item_text = (TextView) holder.getView(R.id.lv_left_item_text);
		// Concatenating with "" makes a null entry show as the text "null".
		lv_left_item_text.setText(""+datas.get(position));
		return convertView;
	}
}
