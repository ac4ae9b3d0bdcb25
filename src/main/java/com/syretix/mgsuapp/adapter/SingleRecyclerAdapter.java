/*
 * Shows KeyValueModel entries in a RecyclerView as single-line rows, with each entry's key as the
 * text. Each ViewHolder finds its text view once and handles clicks on its own row. It forwards
 * each click with the holder's position to the listener set through setOnItemClicklListener.
 * onBindViewHolder sets the key for the bound position.
 */
package com.syretix.mgsuapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.model.KeyValueModel;

import java.util.List;

public class SingleRecyclerAdapter extends
		RecyclerView.Adapter<SingleRecyclerAdapter.ViewHolder> {

	private Context mContext;
	private List<KeyValueModel> models;
	/**
	 * Null until it is set, and clicks made before then do nothing; it is read afresh on each
	 * click.
	 */
	OnItemClickListener mItemClickListener;

	public SingleRecyclerAdapter(Context context, List<KeyValueModel> listItems) {
		mContext = context;
		models = listItems;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

		// Inflate the view from xml to viewholder
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.adapter_single_list, null);

		return new ViewHolder(view);
	}

	/**
	 * Non-static so onClick can reach the adapter's listener field.
	 */
	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		public KeyValueModel keyValueModel;
		public int Position;
		TextView txtTitle;

		public ViewHolder(View view) {
			super(view);

			txtTitle = view.findViewById(R.id.txt_title);

			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (mItemClickListener != null) {
				// The listener receives the clicked row view and its position, which the caller
				// can use to fetch the KeyValueModel from its own list.
				mItemClickListener.onItemClick(v, getPosition());
			}
		}
	}

	@Override
	public void onBindViewHolder(SingleRecyclerAdapter.ViewHolder holder,
			int position) {

		// Set position to a local variable
		holder.Position = position;

		// Get current info object based on current position
		holder.keyValueModel = models.get(holder.Position);

		holder.txtTitle.setText(holder.keyValueModel.getKey());

	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		return (null != models ? models.size() : 0);
	}

	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}

	/**
	 * Replaces any earlier listener; passing null stops forwarding clicks.
	 */
	public void setOnItemClicklListener(
			final OnItemClickListener mItemClickListener) {
		this.mItemClickListener = mItemClickListener;
	}

}
