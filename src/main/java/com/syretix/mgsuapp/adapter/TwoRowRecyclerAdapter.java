/*
 * Shows KeyValueModel entries in a RecyclerView as rows of one or two lines: the key on every row,
 * and the date below it only when the model has one. Each ViewHolder finds both text views and
 * sets Lora-Regular on them once. It also forwards row clicks with the holder's position to the
 * listener set through setOnItemClicklListener. onBindViewHolder fills the key and shows or hides
 * the second line.
 */
package com.syretix.mgsuapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.helper.FontCache;
import com.syretix.mgsuapp.model.KeyValueModel;

import java.util.List;

public class TwoRowRecyclerAdapter extends
		RecyclerView.Adapter<TwoRowRecyclerAdapter.ViewHolder> {

	private List<KeyValueModel> models;
	private Context mContext;

	/**
	 * Optional listener; while it is null, row clicks are ignored.
	 */
	OnItemClickListener mItemClickListener;

	public TwoRowRecyclerAdapter(Context context, List<KeyValueModel> listItems) {
		models = listItems;

		mContext = context;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

		// Inflate the view from xml
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.adapter_two_row_list, null);

		return new ViewHolder(view);
	}

	/**
	 * Non-static so it can use mContext for fonts and read mItemClickListener when a row is
	 * clicked.
	 */
	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		public KeyValueModel keyValueModel;
		public int Position;
		TextView txtFirst;
		TextView txtSecond;

		public ViewHolder(View view) {
			super(view);

			txtFirst = view.findViewById(R.id.txt_two_row_first);
			txtSecond = view.findViewById(R.id.txt_two_row__second);

			// Fonts are set once per holder, so binding only changes text and visibility.
			FontCache.setupFont(mContext, txtFirst, "Lora-Regular.ttf");
			FontCache.setupFont(mContext, txtSecond, "Lora-Regular.ttf");

			// Add listener to views
			view.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			if (mItemClickListener != null) {
				mItemClickListener.onItemClick(v, getPosition());
			}
		}
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {

		// Set position to a local variable
		holder.Position = position;

		// Get current info object based on current position
		holder.keyValueModel = models.get(holder.Position);

		holder.txtFirst.setText(holder.keyValueModel.getKey());

		// A null date hides the second line with GONE so the row collapses to one line. The else
		// branch sets it visible again because a recycled holder may have been hidden by an
		// earlier bind.
		if (holder.keyValueModel.getDate() == null) {
			holder.txtSecond.setVisibility(View.GONE);
		} else {
			holder.txtSecond.setVisibility(View.VISIBLE);
			holder.txtSecond.setText(holder.keyValueModel.getDate());
		}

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
