/*
 * Binds a directory of people to a RecyclerView, with one card per PersonModel showing a photo and
 * contact fields such as designation, email, phones, fax, period and address. onCreateViewHolder
 * inflates a card, and its ViewHolder looks up every view once and sizes the photo from the device
 * width held by AppController. onBindViewHolder then fills those views from the person at the
 * given position, and Picasso loads the photo. A null list is treated as empty.
 */
package com.syretix.mgsuapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.controller.AppController;
import com.syretix.mgsuapp.model.PersonModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DirectoryPersonAdapter extends
		RecyclerView.Adapter<DirectoryPersonAdapter.ViewHolder> {

	private Context mContext;
	/**
	 * Application object; its deviceWidth is read each time a ViewHolder is built to size the
	 * photo.
	 */
	AppController app;
	private List<PersonModel> personList;

	public DirectoryPersonAdapter(Context context, List<PersonModel> listItems) {
		personList = listItems;
		mContext = context;

		// app controller to access application class
		app = (AppController) context.getApplicationContext();
	}

	@Override
	public DirectoryPersonAdapter.ViewHolder onCreateViewHolder(
			ViewGroup viewGroup, int i) {

		// Inflate the view from xml to viewholder
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.adapter_directory_item, null);

		return new ViewHolder(view);
	}

	/**
	 * Holds a card's views, found once per inflated card, plus the person and position last bound
	 * to it. It is non-static so its constructor can read the adapter's app field.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {

		public PersonModel person;
		public ImageView Image;
		public int Position;
		TextView txtName;
		TextView txtDesignation;
		TextView txtEmail;
		TextView txtOfficeNo;
		TextView txtPhoneNo;
		TextView txtResidenceNo;
		TextView txtFaxNo;
		TextView txtPeriodFrom;
		TextView txtPeriodTo;
		TextView txtAddressTo;

		public ViewHolder(View view) {
			super(view);

			// Get the references of views
			Image = view.findViewById(R.id.img_person);

			txtName = view.findViewById(R.id.txt_person_name);
			txtDesignation = view.findViewById(R.id.txt_person_designation);

			txtEmail = view.findViewById(R.id.txt_person_email);
			txtOfficeNo = view.findViewById(R.id.txt_person_office_no);

			txtPhoneNo = view.findViewById(R.id.txt_person_phone_no);
			txtResidenceNo = view.findViewById(R.id.txt_person_residence_no);

			txtFaxNo = view.findViewById(R.id.txt_person_fax_no);
			txtPeriodFrom = view.findViewById(R.id.txt_person_period_from);

			txtPeriodTo = view.findViewById(R.id.txt_person_period_to);
			txtAddressTo = view.findViewById(R.id.txt_person_address_to);

			// The photo is a third of the device width wide and device width divided by 2.5 high,
			// so it is taller than wide. With deviceWidth 1080 this gives 360 by 432 px; the
			// division by 2.5 is done in floating point and truncated by the cast.
			Image.getLayoutParams().width = app.deviceWidth / 3;
			Image.getLayoutParams().height = (int) ((app.deviceWidth / 2.5));

		}

	}

	@Override
	public void onBindViewHolder(DirectoryPersonAdapter.ViewHolder holder,
			int position) {

		// Set position to a local variable
		holder.Position = position;

		// Get current person object based on current position
		holder.person = personList.get(holder.Position);

		// Picasso loads asynchronously, so the photo may appear after the text fields below are
		// filled.
		Picasso.with(mContext).load(holder.person.getImage()).into(holder.Image);

		// Every field is set on every bind, so a recycled card never shows text left over from the
		// previous person.
		holder.txtName.setText(holder.person.getFacultyName());
		holder.txtDesignation.setText(holder.person.getDesignation());
		holder.txtEmail.setText(holder.person.getEmail());
		holder.txtOfficeNo.setText(holder.person.getOfficePhoneNo());
		holder.txtPhoneNo.setText(holder.person.getPhone());
		holder.txtResidenceNo.setText(holder.person.getResidencePhoneNo());
		holder.txtFaxNo.setText(holder.person.getFaxNo());
		holder.txtPeriodFrom.setText(holder.person.getPeriodFrom());
		holder.txtPeriodTo.setText(holder.person.getPeriodTo());
		holder.txtAddressTo.setText(holder.person.getAddress());

	}

	@Override
	public int getItemCount() {
		// A null list counts as zero items, so the RecyclerView shows nothing rather than
		// dereferencing null.
		return (null != personList ? personList.size() : 0);
	}
}
