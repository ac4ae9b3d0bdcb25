/*
 * Pages through a list of image names in a ViewPager. Each page is built from adapter_slider and
 * its zoomable TouchImageView is loaded with Picasso from imagePath plus the name. instantiateItem
 * adds each page to the container and returns the page view itself as its key, which is why
 * isViewFromObject compares by identity. destroyItem removes that same view.
 */
package com.syretix.mgsuapp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.helper.TouchImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SliderAdapter extends PagerAdapter {

	Context context;
	/**
	 * A prefix joined to each list entry by plain string concatenation, so it must already end
	 * with any separator the full path needs.
	 */
	String imagePath;
	List<String> sliderItem;
	LayoutInflater mLayoutInflater;

	public SliderAdapter(Context context, String iPath, List<String> sliderItem) {
		this.context = context;
		this.sliderItem = sliderItem;
		imagePath = iPath;
		mLayoutInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return sliderItem.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	static class ViewHolder {
		int Position;
		TouchImageView itemImage;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		// A new holder is made for each page and is not stored anywhere; pages are only created
		// and destroyed, never recycled.
		ViewHolder holder = new ViewHolder();		
		// attachToRoot is false so the container supplies layout params without attaching the
		// view; the view is added explicitly below.
		View itemView = mLayoutInflater.inflate(R.layout.adapter_slider,
				container, false);
		
		// Locate the ImageView in the slider item layout
		holder.itemImage = itemView.findViewById(R.id.img_slider_item);
		
		holder.Position = position;

		// Add the slider item to the ViewPager
		container.addView(itemView);

		// Load the image for this position into the ImageView
		Picasso.with(context).load(imagePath + sliderItem.get(holder.Position))
				.into(holder.itemImage);
	
		return itemView;
	}

	/**
	 * The cast expects the root of adapter_slider to be a RelativeLayout.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {		
		// Remove the slider item from the ViewPager
		container.removeView((RelativeLayout) object);
	}

	/**
	 * Overload that takes a View container; it removes the page the same way after casting the
	 * container to ViewPager.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
