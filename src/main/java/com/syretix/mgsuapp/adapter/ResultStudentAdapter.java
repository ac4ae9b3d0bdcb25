/*
 * Shows the students returned by a result lookup in a RecyclerView, one row per StudentModel with
 * roll number, name and father's name. Each ViewHolder finds its three text views once and
 * registers itself as its row's click listener, and onBindViewHolder fills the views from the
 * model at that position. A click is passed to the listener set through setOnItemClicklListener
 * together with the holder's position, which the caller maps back to its own list.
 */
package com.syretix.mgsuapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.model.StudentModel;

import java.util.List;

public class ResultStudentAdapter extends
		RecyclerView.Adapter<ResultStudentAdapter.ViewHolder> {

	private Context mContext;
	private List<StudentModel> studentModels;
	/**
	 * Optional listener; while it is null, row clicks are ignored. Each click reads this field
	 * afresh, so the listener can be set or replaced at any time.
	 */
	OnItemClickListener mItemClickListener;

	public ResultStudentAdapter(Context context, List<StudentModel> listItems) {
		mContext = context;
		studentModels = listItems;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

		// Inflate the view from xml to viewholder
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.adapter_result_students, null);

		return new ViewHolder(view);
	}

	/**
	 * Non-static so onClick can read the adapter's current listener.
	 */
	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		public StudentModel studentModel;
		public int Position;
		TextView txtRollNo;
		TextView txtName;
		TextView txtFatherName;

		public ViewHolder(View view) {
			super(view);

			txtRollNo = view.findViewById(R.id.result_student_roll_no);
			txtName = view.findViewById(R.id.result_student_name);
			txtFatherName = view.findViewById(R.id.result_student_father_name);

			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (mItemClickListener != null) {
				// The position comes from the RecyclerView's own holder state at click time, not
				// from the Position field stored during binding.
				mItemClickListener.onItemClick(v, getPosition());
			}
		}
	}

	@Override
	public void onBindViewHolder(ResultStudentAdapter.ViewHolder holder,
			int position) {

		// Set position to a local variable
		holder.Position = position;

		// Get current info object based on current position
		holder.studentModel = studentModels.get(holder.Position);

		holder.txtRollNo.setText(holder.studentModel.getRollNo());
		holder.txtName.setText(holder.studentModel.getName());
		holder.txtFatherName.setText(holder.studentModel.getFatherName());

	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		return (null != studentModels ? studentModels.size() : 0);
	}

	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}

	/**
	 * Replaces any earlier listener; passing null turns click handling off.
	 */
	public void setOnItemClicklListener(final OnItemClickListener mItemClickListener) {
		this.mItemClickListener = mItemClickListener;
	}

}
