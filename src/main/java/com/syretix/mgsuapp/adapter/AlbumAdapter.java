/*
 * Backs a list or grid of albums, where each row shows an album's title and an image that Picasso
 * loads from the album's image value. A row is inflated once and then reused through a ViewHolder
 * kept in the view's tag, so later calls to getView only rebind the text and image for the new
 * position.
 */
package com.syretix.mgsuapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.controller.AppController;
import com.syretix.mgsuapp.model.AlbumModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AlbumAdapter extends BaseAdapter {

	/**
	 * Held by reference; getCount, getItem and getView all read it by index, so any position
	 * passed in must be within its size.
	 */
	List<AlbumModel> Albums;
	Context context;
	private LayoutInflater inflater = null;
	/**
	 * Application object, read for deviceWidth when a new row's image height is set.
	 */
	AppController app;

	public AlbumAdapter(Context context, List<AlbumModel> albums) {
		Albums = albums;
		this.context = context;
		
		// app controller to access application class
		app = (AppController) context.getApplicationContext();

		// inflater for album rows
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return Albums.size();
	}

	@Override
	public Object getItem(int position) {
		return Albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches one row's views and the album last bound to it; stored as the row's tag so a recycled
	 * row needs no view lookups.
	 */
	public class ViewHolder {
		int position;
		LinearLayout lytAlbums;
		ImageView imgAlbum;
		TextView txtAlbum;
		AlbumModel album;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_album, null);

			holder.imgAlbum = convertView.findViewById(R.id.img_adapter_album);

			holder.txtAlbum = convertView.findViewById(R.id.txt_adapter_album);
			
			// The image height is a third of the device width and is set only when the row is
			// created, so deviceWidth 1080 gives 360 px and reused rows keep that size.
			holder.imgAlbum.getLayoutParams().height = app.deviceWidth/3;
			convertView.setTag(holder);

		} else {

			// A recycled row brings back the holder stored at creation, with its image already
			// sized.
			holder = (ViewHolder) convertView.getTag();
		}

		holder.position = position;
		holder.album = Albums.get(holder.position);

		holder.txtAlbum.setText(holder.album.getTitle());
		
		// Picasso loads asynchronously, so the image can appear after the title has been set.
		Picasso.with(context).load(holder.album.getImage())
		.into(holder.imgAlbum);

		return convertView;
	}
}
