/*
 * Feeds an AnimatedExpandableListView with groups of SingleListModel, each holding a child list of
 * SingleModel entries. A group row shows the group title in Lora-Regular, with the plus icon when
 * collapsed and the mine icon when expanded. Child rows come from getRealChildView and show the
 * child title in MavenPro-Medium. Rows are reused when convertView is given, and every call sets
 * the font, title and icon again.
 */
package com.syretix.mgsuapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.animation.AnimatedExpandableListView;
import com.syretix.mgsuapp.helper.FontCache;
import com.syretix.mgsuapp.model.SingleListModel;
import com.syretix.mgsuapp.model.SingleModel;

import java.util.List;

public class SingleExpandableAdapter extends
		AnimatedExpandableListView.AnimatedExpandableListAdapter {

	private Context context;
	/**
	 * Held by reference; every count and lookup reads through it by group index and then by child
	 * index.
	 */
	List<SingleListModel> expandableItems;

	public SingleExpandableAdapter(Context c, List<SingleListModel> models) {
		context = c;
		expandableItems = models;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return expandableItems.get(groupPosition).getChildList()
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is the plain child index, so it is unique only within one group.
		return childPosition;
	}

	@Override
	public View getRealChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// This cast holds as long as every child list contains SingleModel entries.
		final SingleModel model = (SingleModel) getChild(groupPosition,
				childPosition);

		// inflate the layout for each list row
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(
					R.layout.adapter_single_expandable_child, null);
		}

		TextView txtTitle = convertView.findViewById(R.id.txt_single_expandable_child_title);

		// The font is set on every call, for both new and recycled rows.
		FontCache.setupFont(context, txtTitle, "MavenPro-Medium.ttf");
		
		txtTitle.setText(model.getTitle());

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// This count and getRealChildrenCount read the same child list, so they always return the
		// same number.
		return expandableItems.get(groupPosition).getChildList().size();
	}
	
	@Override
	public int getRealChildrenCount(int groupPosition) {
		return expandableItems.get(groupPosition).getChildList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return expandableItems.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return expandableItems.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// The id is the plain group index.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final SingleListModel model = (SingleListModel) getGroup(groupPosition);

		// inflate the layout for each list row
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(
					R.layout.adapter_single_expandable_group, null);
		}

		TextView lblListHeader = convertView.findViewById(R.id.txt_single_expandable_group);

		FontCache.setupFont(context, lblListHeader, "Lora-Regular.ttf");

		final ImageView imgView = convertView.findViewById(R.id.img_single_expandable_plus);

		// The icon follows the expanded state passed in, and both branches set it, so a reused
		// group row never keeps the icon of another group.
		if (isExpanded) {
			imgView.setImageDrawable(context.getResources().getDrawable(
					R.drawable.mine));

		} else {
			imgView.setImageDrawable(context.getResources().getDrawable(
					R.drawable.plus));
		}

		lblListHeader.setText(model.getTitle());

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children report themselves as selectable, so the list delivers click events for child
		// rows.
		return true;
	}
}
