/*
 * Builds a fresh PhotoView for each page the pager asks for and removes it when the pager destroys
 * that page; no view is reused, and the gallery list is held by reference, not copied.
 */
package com.rennonex.android.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.rennonex.android.utils.ImageUtils;
import com.telvenor.cambodianess.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pages of the full-screen photo viewer (DefaultListAdapter.OpenFullImageDialog): one zoomable
 * image per gallery entry, loaded from its "original" (a URL, or a local path offline).
 */
public class ViewPagerAdapter extends PagerAdapter {
	private final Context mContext;
	private final ArrayList<HashMap<String, String>> gallery;

	public ViewPagerAdapter(Context context, ArrayList<HashMap<String, String>> gallery) {
		this.mContext = context;
		this.gallery = gallery;
	}

	@Override
	public int getCount() {
		// A null gallery gives an empty pager rather than a crash.
		return gallery == null ? 0 : gallery.size();
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		// instantiateItem returns the PhotoView itself as the page key, so an identity comparison
		// suffices.
		return view == object;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		PhotoView image = new PhotoView(mContext);
		image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// ic_empty is the fallback drawable passed along with the entry's "original" value.
		ImageUtils.setImage(mContext, gallery.get(position).get("original"), image, R.drawable.ic_empty);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		// The key is the view added in instantiateItem, so it is removed directly.
		container.removeView((View) object);
	}
}
