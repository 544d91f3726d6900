/*
 * Builds one banner page per BannerItem for a ViewPager, loading each banner image and handling
 * taps on the page. On a tap, when Logger.isConnected reports a connection, the page opens the
 * banner's external URL with ACTION_VIEW. If there is no URL, it passes the banner's ids to the
 * hosting SlidingContent activity. Without a connection it shows a no-data-connection message.
 * instantiateItem adds each inflated view to the container and returns it as the page key, and
 * destroyItem removes it.
 */
package com.rennonex.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.model.BannerItem;
import com.rennonex.android.model.Records;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Logger;
import com.telvenor.cambodianess.R;

import java.util.ArrayList;
import java.util.List;

public class HomeViewPagerAdapter extends PagerAdapter {

	private Context context;
	private BannerItem[] bannerItems;
	private LayoutInflater inflater;
	private List<Records> mList;
	private int width, height;

	public HomeViewPagerAdapter(Context context, BannerItem[] bannerItems) {
		this.context = context;
		this.bannerItems = bannerItems;
		width = Activity_Splash.width(context);
		// Banners are loaded at full screen width by a third of it, e.g. 1080 by 360 px.
		height = width / 3;
	}

	@Override
	public int getCount() {
		return bannerItems.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is keyed by its own root view, so this is an identity test; the cast needs the
		// layout root to be a RelativeLayout.
		return view == ((RelativeLayout) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.homeviewpager_item_new, container, false);

		final ImageView imageView = (ImageView) itemView.findViewById(R.id.img_banner);
		final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
		try {
			// Tints the loading spinner with the progress colour. Any exception here or in the
			// setup below shows ic_error instead, and the page is still added.
			progressBar.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.progress), PorterDuff.Mode.MULTIPLY);

			final BannerItem item = bannerItems[position];

			String bannerFileName = item.getBannerFileName();

			if (!TextUtils.isEmpty(bannerFileName)) {
				// The spinner is hidden only when the image finishes loading; on failure the error
				// image is set and the spinner stays.
				ImageUtils.setImage_CallBack(context, bannerFileName, imageView, width, height, new ImageUtils.GlideListener() {
					@Override
					public void onResourceReady() {
						progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onException() {
						imageView.setImageResource(R.drawable.ic_error);
					}
				});
			} else {
				// With no file name the empty image is shown and the spinner is left as it is.
				imageView.setImageResource(R.drawable.ic_empty);
			}

			itemView.findViewById(R.id.rl_bannerlist_item).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (Logger.isConnected(context)) {
						String externalURL = item.getExternalURL();
						if (TextUtils.isEmpty(externalURL)) {
							// With no external URL, the category, article, menu and album ids go
							// to the hosting activity, with all remaining arguments empty, so the
							// context must be a SlidingContent.
							String categoryId = item.getCategoryId();
							String articleId = item.getArticleId();
							String menuId = item.getMenuId();
							String pAlbumId = item.getPAlbumId();
							String vAlbumId = item.getVAlbumId();
							((SlidingContent) context).manageCommonBannerAndNotificationItemClick(categoryId, articleId, menuId, pAlbumId, vAlbumId, "", "", "", "", "", "", "", "", "");

						} else {
							// A URL that no installed app can open throws, and the exception is
							// only logged.
							try {
								Intent i = new Intent(Intent.ACTION_VIEW);
								i.setData(Uri.parse(externalURL));
								context.startActivity(i);

							} catch (Exception e) {
								Logger.printStackTrace(e);
							}
						}

					} else {
						Logger.makeText(context, context.getResources().getString(R.string.str_nodataconnection_alert));
					}
				}
			});

		} catch (Exception e) {
			imageView.setImageResource(R.drawable.ic_error);
		}
		((ViewPager) container).addView(itemView);
		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((RelativeLayout) object);
	}

	public void setMainListing(List<Records> RecordsObj) {
		mList = new ArrayList<Records>(RecordsObj);
	}

}
