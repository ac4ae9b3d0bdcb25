/*
 * Lists the children of one SingleListModel as flat rows, reusing the expandable list's group row
 * layout with its plus icon hidden. Each row is inflated once, given the Lora-Regular font and
 * reused through the ViewHolder in its tag. getView then sets the title of the SingleModel at that
 * position.
 */
package com.syretix.mgsuapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.helper.FontCache;
import com.syretix.mgsuapp.model.SingleListModel;
import com.syretix.mgsuapp.model.SingleModel;

public class SingleExpandableGroupAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	/**
	 * Only this model's child list is shown; the count and every lookup read it each time they are
	 * called.
	 */
	SingleListModel model;

	public SingleExpandableGroupAdapter(Context context, SingleListModel model) {
		this.model = model;
		this.context = context;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public class ViewHolder {
		int position;
		TextView txtTitle;
		ImageView imgPlus;
		SingleModel singleModel;

	}

	@Override
	public int getCount() {
		return model.getChildList().size();
	}

	@Override
	public Object getItem(int position) {
		return model.getChildList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {

			holder = new ViewHolder();

			convertView = inflater.inflate(
					R.layout.adapter_single_expandable_group, null);

			holder.txtTitle = convertView.findViewById(R.id.txt_single_expandable_group);

			FontCache.setupFont(context, holder.txtTitle, "Lora-Regular.ttf");

			holder.imgPlus = convertView.findViewById(R.id.img_single_expandable_plus);
			// Hidden once when the row is created; recycled rows stay hidden because nothing here
			// makes the icon visible again.
			holder.imgPlus.setVisibility(View.GONE);

			convertView.setTag(holder);

		} else {

			// A recycled row reuses the views already found and styled when it was created.
			holder = (ViewHolder) convertView.getTag();
		}

		holder.position = position;
		// Position must be below the child list's size, which getCount guarantees for positions
		// the list asks for.
		holder.singleModel = model.getChildList().get(
				holder.position);

		holder.txtTitle.setText(holder.singleModel.getTitle());

		return convertView;
	}

}
