/*
 * Backs a grid with one of three sources fixed by the constructor: a record list, YouTube album
 * URLs or video-file URLs. getCount, getItem and getView test videoURLs first, then videoFileURLs,
 * then the records, so a tile's position always indexes the same source. getView binds a reused
 * cell and picks its picture through recordImage or youtubeThumb, falling back to the launcher
 * icon. For records, filter rebuilds the shown list from allItems, and updateAdapter appends pages
 * to both lists.
 */
package com.rennonex.android.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonex.android.AppHelper;
import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.model.NewParserGlobal;
import com.rennonex.android.model.NewParserGlobal_Photos;
import com.rennonex.android.model.NewParserGlobal_VideoFileURLs;
import com.rennonex.android.model.NewParserGlobal_VideoURLs;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Logger;
import com.telvenor.cambodianess.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Tiles of a section (Activity_CompanySubMenuNew's grid). Mode "category", "photo" or "listvideo"
 * shows NewParserGlobal records; mode "video" shows a video album's YouTube or file URLs.
 *
 * The record list passed in is the screen's own list and is filtered in place, so a tapped
 * position is a position of the screen's list; the full list is kept aside for the filter.
 */
public class CompanySubmenuAdapter extends BaseAdapter {

	private final Context mCon;
	private final String menuId;
	private final String mode;
	private final LayoutInflater inflater;
	private final int imageHeight;

	/**
	 * The caller's own list object, not a copy; the video constructors leave it as an empty list.
	 */
	private List<NewParserGlobal> items = new ArrayList<>();
	/**
	 * Every record received so far; filter rebuilds items from it, so no record is lost by
	 * filtering.
	 */
	private final List<NewParserGlobal> allItems = new ArrayList<>();
	private NewParserGlobal_VideoURLs[] videoURLs;
	private NewParserGlobal_VideoFileURLs[] videoFileURLs;
	private String menuName;
	private boolean doShowCategoryIcons = true;

	public CompanySubmenuAdapter(Context context, String menuId, ArrayList<NewParserGlobal> list, String mode,
			String forWhatSubMenu, boolean isSearchListOption) {
		this.mCon = context;
		this.menuId = menuId;
		this.mode = mode;
		// A null list becomes a fresh empty list, which is then not shared with the caller.
		this.items = list != null ? list : new ArrayList<NewParserGlobal>();
		this.allItems.addAll(this.items);
		this.inflater = LayoutInflater.from(context);
		// Image height is a third of the screen width: 1080 px gives 360, and the 480 fallback of
		// width gives 160.
		this.imageHeight = Activity_Splash.width(context) / 3;
	}

	public CompanySubmenuAdapter(Context context, String menuId, NewParserGlobal_VideoURLs[] urls, String mode,
			String menuName) {
		this.mCon = context;
		this.menuId = menuId;
		this.mode = mode;
		this.videoURLs = urls;
		this.menuName = menuName;
		this.inflater = LayoutInflater.from(context);
		this.imageHeight = Activity_Splash.width(context) / 3;
	}

	public CompanySubmenuAdapter(Context context, String menuId, NewParserGlobal_VideoFileURLs[] urls, String mode,
			String menuName) {
		this.mCon = context;
		this.menuId = menuId;
		this.mode = mode;
		this.videoFileURLs = urls;
		this.menuName = menuName;
		this.inflater = LayoutInflater.from(context);
		this.imageHeight = Activity_Splash.width(context) / 3;
	}

	public void setDoShowCategoryIcons(boolean show) {
		this.doShowCategoryIcons = show;
		notifyDataSetChanged();
	}

	/** Appends a further page. */
	public void updateAdapter(List<NewParserGlobal> more) {
		// Both lists get the page, so while a filter is applied the new records show unfiltered
		// until filter runs again.
		items.addAll(more);
		allItems.addAll(more);
		notifyDataSetChanged();
	}

	/** The records shown now (after a filter, only the matching ones). */
	public List<NewParserGlobal> getListForItems() {
		return items;
	}

	/** Keeps the records whose title contains text (any case); empty text shows all again. */
	public void filter(String text) {
		// Lower-cased with the default locale and trimmed, so "  Wat " searches "wat" and a blank
		// query matches every record.
		String query = text == null ? "" : text.toLowerCase(Locale.getDefault()).trim();
		items.clear();
		for (NewParserGlobal item : allItems) {
			// A hit in either title, English or Khmer, keeps the record.
			if (query.isEmpty() || contains(item.getTitle(), query) || contains(item.getTitle2(), query)) {
				items.add(item);
			}
		}
		notifyDataSetChanged();
	}

	private static boolean contains(String value, String query) {
		return value != null && value.toLowerCase(Locale.getDefault()).contains(query);
	}

	@Override
	public int getCount() {
		// A video constructor given a null array falls through to the empty record list, giving 0
		// tiles.
		if (videoURLs != null) return videoURLs.length;
		if (videoFileURLs != null) return videoFileURLs.length;
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		if (videoURLs != null) return videoURLs[position];
		if (videoFileURLs != null) return videoFileURLs[position];
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cell_company_submenu_item, parent, false);
		}
		ImageView image = convertView.findViewById(R.id.iv_submenu_image);
		ImageView downloaded = convertView.findViewById(R.id.iv_submenu_downloaded);
		TextView title = convertView.findViewById(R.id.tv_submenu_title);
		TextView date = convertView.findViewById(R.id.tv_submenu_date);
		// Set on each bind because the cell may be a recycled one.
		image.getLayoutParams().height = imageHeight;
		// Both start hidden on each bind so a reused cell keeps no badge or date from its previous
		// record.
		downloaded.setVisibility(View.GONE);
		date.setVisibility(View.GONE);

		String imageUrl;
		if (videoURLs != null) {
			NewParserGlobal_VideoURLs url = videoURLs[position];
			title.setText(AppHelper.joinTitles(url.getTitle(), url.getTitle2()));
			imageUrl = youtubeThumb(url.getYouTubeUrl());
		} else if (videoFileURLs != null) {
			NewParserGlobal_VideoFileURLs url = videoFileURLs[position];
			title.setText(AppHelper.joinTitles(url.getTitle(), url.getTitle2()));
			imageUrl = null;
		} else {
			NewParserGlobal item = items.get(position);
			title.setText(AppHelper.joinTitles(item.getTitle(), item.getTitle2()));
			// Category tiles never show a date, even when the record has one.
			if (!TextUtils.isEmpty(item.getEntryDateTime()) && !"category".equals(mode)) {
				date.setText(item.getEntryDateTime());
				date.setVisibility(View.VISIBLE);
			}
			downloaded.setVisibility(item.isDownloaded() ? View.VISIBLE : View.GONE);
			imageUrl = recordImage(item);
		}

		// With category icons turned off the image is hidden and the computed URL goes unused.
		if ("category".equals(mode) && !doShowCategoryIcons) {
			image.setVisibility(View.GONE);
		} else {
			image.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(imageUrl)) {
				// No URL: the launcher icon is both the image and the fallback.
				ImageUtils.setImage(mCon, R.mipmap.ic_launcher, image, R.mipmap.ic_launcher);
			} else {
				ImageUtils.setImage(mCon, imageUrl, image, R.mipmap.ic_launcher);
			}
		}
		Logger.setTypeface(mCon, title);
		return convertView;
	}

	/** The record's icon, else its first photo (the local copy when it was downloaded), else its first video's. */
	private String recordImage(NewParserGlobal item) {
		if (!TextUtils.isEmpty(item.getIconFileName())) {
			return item.getIconFileName();
		}
		// A non-empty PhotoUrlForShow is taken before the photo array.
		if (!TextUtils.isEmpty(item.getPhotoUrlForShow())) {
			return item.getPhotoUrlForShow();
		}
		NewParserGlobal_Photos[] photos = item.getPhotos();
		if (photos != null && photos.length > 0) {
			// The local FilePath is used only for a downloaded record that has one; otherwise the
			// server thumbnail, or the full file name when there is no thumbnail.
			if (item.isDownloaded() && !TextUtils.isEmpty(photos[0].getFilePath())) {
				return photos[0].getFilePath();
			}
			return !TextUtils.isEmpty(photos[0].getThumbFileName()) ? photos[0].getThumbFileName() : photos[0].getFileName();
		}
		// Only listvideo records fall back to a video thumbnail; other modes return null and
		// getView shows the launcher icon.
		if ("listvideo".equals(mode) && item.getURLs() != null && item.getURLs().length > 0) {
			return youtubeThumb(item.getURLs()[0].getYouTubeUrl());
		}
		return null;
	}

	private static String youtubeThumb(String youtubeUrl) {
		try {
			String id = Logger.extractYoutubeId(youtubeUrl);
			// Builds the YouTube still-image address from the extracted id; an empty id, or any
			// exception while extracting, yields null.
			return TextUtils.isEmpty(id) ? null : "https://img.youtube.com/vi/" + id + "/0.jpg";
		} catch (Exception e) {
			return null;
		}
	}
}
