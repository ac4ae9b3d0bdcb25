/*
 * Adapts a list of KeyValueModel to one-line list rows. Each row shows the model's value, while
 * getItem hands back the whole model so a selection handler can read its key. Row ids are just the
 * positions.
 */
package com.syretix.mgsuapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syretix.mgsuapp.model.KeyValueModel;

import java.util.List;

/**
 * Spinner rows showing each KeyValueModel's value; getItem returns the model itself.
 */
public class SingleListAdapter extends BaseAdapter {

	Context context;
	List<KeyValueModel> models;

	public SingleListAdapter(Context context, List<KeyValueModel> models) {
		this.context = context;
		this.models = models;
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and only its text is replaced. The cast below relies on the
		// root of simple_list_item_1 being a TextView.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(models.get(position).getValue());
		return convertView;
	}
}
