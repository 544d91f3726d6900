/*
 * Shows a list of thumbnails and opens a full-screen swipeable gallery dialog when one is tapped.
 * The DemoItem list held by the ArrayAdapter sets the row count, while a parallel list of string
 * maps supplies each row's "thumb" value by the same index. appendItems and setItems change only
 * the DemoItem list. The gallery dialog pairs a ViewPagerAdapter with a row of dot images that
 * follow the selected page.
 */
package com.rennonex.android.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.utils.DemoItem;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Logger;
import com.telvenor.cambodianess.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DefaultListAdapter extends ArrayAdapter<DemoItem> implements DemoAdapter {

    private final LayoutInflater layoutInflater;
    private Context mCon;
    private ArrayList<HashMap<String, String>> list;
    private int width;
    /**
     * data needs at least as many entries as objects, since getView reads data by row position.
     */
    public DefaultListAdapter(Context context, List<DemoItem> objects, ArrayList<HashMap<String, String>> data) {
        super(context, 0, objects);
        layoutInflater = LayoutInflater.from(context);

        mCon = context;
        list = data;
        // A third of the screen width, used as both width and height for each thumbnail, e.g. 1080
        // px gives 360 by 360.
        width = Activity_Splash.width(mCon)/3;
    }

    /**
     * Sets only the inflater; mCon, list and width stay unset here, while getView reads all three.
     */
    public DefaultListAdapter(Context context) {
        super(context, 0);
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Gallery state shared by OpenFullImageDialog and its page listener; each call to
     * OpenFullImageDialog replaces it.
     */
    private ViewPager pager;
    private ViewPagerAdapter padapter;
    private ImageView dots[];
    private int dotsCount;

    public void OpenFullImageDialog(Context mCon, ArrayList<HashMap<String, String>> fGallery, int position){
        final Dialog dialog = new Dialog(mCon, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.detail_page_assymmetricgrid_single);
        pager = (ViewPager) dialog.findViewById(R.id.pager);
        padapter=new ViewPagerAdapter(mCon,fGallery);
        LinearLayout pager_indicator = (LinearLayout)dialog.findViewById(R.id.viewPagerCountDots);

        // Creates one dot per gallery page, each with the unselected drawable and 4 px left and
        // right margins; the dot at the start position is then switched to the selected drawable.
        dotsCount = padapter.getCount();
        dots = new ImageView[dotsCount];
        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(mCon);
            dots[i].setImageDrawable(mCon.getResources().getDrawable(R.drawable.nonselecteditem_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);
            pager_indicator.addView(dots[i], params);
        }
        dots[position].setImageDrawable(mCon.getResources().getDrawable(R.drawable.selecteditem_dot));
        // The adapter is set before setCurrentItem so the start position already exists in the
        // pager.
        pager.setAdapter(padapter);
        pager.setCurrentItem(position);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }
            @Override
            public void onPageSelected(int position) {
                // Resets every dot, then marks the new page, so only one dot appears selected.
                for (int i = 0; i < dotsCount; i++) {
                    dots[i].setImageDrawable(mCon.getResources().getDrawable(R.drawable.nonselecteditem_dot));
                }
                dots[position].setImageDrawable(mCon.getResources().getDrawable(R.drawable.selecteditem_dot));

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        ImageView btnClose = (ImageView) dialog.findViewById(R.id.btn_cancel);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void setUiPageViewController() {


    }


    @Override
    public void appendItems(List<DemoItem> newItems) {
        addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public void setItems(List<DemoItem> moreItems) {
        // Clears the items, then reuses appendItems, which adds the new items and notifies the
        // view.
        clear();
        appendItems(moreItems);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions get view type 1 and odd ones type 0, e.g. position 4 gives 1 and position
        // 7 gives 0; both types inflate the same layout.
        return position % 2 == 0 ? 1 : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DemoItem item = getItem(position);

        if (getItemViewType(position) == 0) {
        }

        // Recycled rows are reused; the image and its click listener are set again on every call.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.dialog_listmenu_item, parent, false);
        }

        ImageView ivDialog = (ImageView)convertView.findViewById(R.id.iv_dialog);
        Logger.d("CSES", "Height and width : " + ivDialog.getHeight() + " :: Width  :: " + ivDialog.getWidth());
        // Loads this position's "thumb" entry at width by width, passing ic_launcher as the
        // fallback argument.
        ImageUtils.setImage(mCon, list.get(position).get("thumb"), ivDialog, R.mipmap.ic_launcher, width, width);

        ivDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gallery over the whole map list, starting at this row's index.
                OpenFullImageDialog(mCon, list, position);
            }
        });

        return convertView;
    }
}
