/*
 * List adapter for input tips: each row shows a tip's name and, when present, its address. A view
 * holder is stored in the row's tag so recycled rows skip the id lookups. The tip list is kept as
 * given, not copied.
 */
package com.alnotix.android.ycb.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.model.Tip;

import java.util.List;

public class TipAdapter extends BaseAdapter {

	private Context context;

	private List<Tip> tips;

	public TipAdapter(Context context, List<Tip> tips) {
		this.context = context;
		this.tips = tips;
	}

	@Override
	public int getCount() {
		return tips != null ? tips.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return tips != null ? tips.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TipViewHolder holder;
		View row = convertView;
		if (convertView == null) {
			holder = new TipViewHolder();
			row = LayoutInflater.from(context).inflate(R.layout.input_tips_item, null);
			holder.nameView = row.findViewById(R.id.name);
			holder.addressView = row.findViewById(R.id.adress);
			row.setTag(holder);
		} else {
			holder = (TipViewHolder) row.getTag();
		}

		// With no list getCount is 0, so this only guards a direct call; the row is returned
		// unfilled.
		if (tips == null) {
			return row;
		}

		holder.nameView.setText(tips.get(position).getName());
		String address = tips.get(position).getAddress();
		// Both branches set visibility because a recycled row may have had its address hidden by
		// an earlier tip.
		if (address != null && !address.equals("")) {
			holder.addressView.setVisibility(View.VISIBLE);
			holder.addressView.setText(address);
		} else {
			holder.addressView.setVisibility(View.GONE);
		}
		return row;
	}

	class TipViewHolder {
		TextView nameView;
		TextView addressView;
	}
}
