/*
 * Supplies the tiles of a home grid from two parallel lists, one of caption strings and one of
 * drawable resource ids. Each tile shows an icon tinted with the app color above its caption. A
 * tile is inflated once, made square at a third of the device width, and reused through its
 * ViewHolder tag. getView then rebinds the icon, the caption and a background that alternates by
 * position.
 */
package com.syretix.mgsuapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.controller.AppController;
import com.syretix.mgsuapp.helper.FontCache;

import java.util.ArrayList;

public class GridAdaptor extends BaseAdapter {
	ArrayList<String> item_name = new ArrayList<String>();
	ArrayList<Integer> item_icon = new ArrayList<Integer>();
	private LayoutInflater inflater = null;
	Context context;
	AppController app;

	public GridAdaptor(Context context, ArrayList<String> item_name,
			ArrayList<Integer> item_icon) {
		this.context = context;
		this.item_name = item_name;
		this.item_icon = item_icon;

		// app controller to access application class
		app = (AppController) context.getApplicationContext();

		// inflater for grid items
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public class ViewHolder {
		public ImageView imgIcon;
		public TextView item;
		public LinearLayout mainLayout;
	}

	@Override
	public int getCount() {
		// The count comes from the icon list, and getView reads the caption at the same index. The
		// caption list therefore needs at least as many entries as the icon list.
		return item_icon.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the icon's resource id, not the caption.
		return item_icon.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.home_list_item, null);
			holder = new ViewHolder();
			holder.imgIcon = vi.findViewById(R.id.img);
			
			// The tint is applied once when the tile is created and stays in place when the tile
			// is reused for other icons.
			holder.imgIcon.setColorFilter(ContextCompat.getColor(context, R.color.app_color));
			holder.item = vi.findViewById(R.id.item);
			FontCache.setupFont(context, holder.item, "MavenPro-Medium.ttf");
			holder.mainLayout = vi.findViewById(R.id.mainlayout);
			
			holder.imgIcon.setImageDrawable(null);
			// Width and height are both deviceWidth / 3, so on a 1080 px wide device each tile is
			// 360 by 360 px.
			vi.setLayoutParams(new AbsListView.LayoutParams(app.deviceWidth / 3, app.deviceWidth / 3));
			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		// Odd positions get white and even positions get home_tile, so positions 0, 1 and 2 are
		// home_tile, white and home_tile.
		if (position % 2 != 0) {
			holder.mainLayout.setBackgroundColor(Color.WHITE);
		} else {
			// A recycled odd tile gets back the even tiles' background of home_list_item.
			holder.mainLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.home_tile));
		}
		
		holder.imgIcon.setImageResource(item_icon.get(position));
		
		holder.item.setText(item_name.get(position));
		
		
		return vi;
	}
}
