/*
 * Shows a mixed list of Coaches and Athletes records, each row with a name, a category line and an
 * image. The adapter keeps two lists. mList is what the view displays, and mList_filter is the
 * full set that filter() searches and restores from. notifiyAdapter and notifiyClearAdapter change
 * both lists together, so a later filter still sees every record. Each change ends in
 * notifyDataSetChanged so the view redraws.
 */
package com.rennonex.android.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.model.Athletes;
import com.rennonex.android.model.Coaches;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Logger;
import com.telvenor.cambodianess.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CoachAthletsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Rows currently displayed. Each filter call replaces this with a new list, and after that
     * notifiyAdapter appends to that filtered list as well as to mList_filter.
     */
    private ArrayList<Object> mList;
    /**
     * Full set of records. It is filled from the constructor list and kept in step by
     * notifiyAdapter and notifiyClearAdapter, and it is the only list filter reads.
     */
    private ArrayList<Object> mList_filter = new ArrayList<Object>();
    private LayoutInflater inflater;
    private int widht;

    public CoachAthletsAdapter(Context context, ArrayList<Object> mList) {
        mContext = context;
        this.mList = mList;
        // Copies the current elements, so mList_filter is a separate list from the caller's list,
        // which mList still refers to.
        mList_filter.addAll(this.mList);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        widht = Activity_Splash.width(context) / 2;
    }

    /**
     * Per-row view references; getView builds a new Holder on each call rather than keeping one
     * with the row.
     */
    public class Holder {
        TextView tv_clist_title, tv_clist_address;
        ImageView iv_clist;
    }

    @Override
    public int getCount() {
        return mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();

        // A recycled row is reused as is and only a missing one is inflated, so the code below
        // must set every field on each call or an earlier row's values would show.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.coachathlets_listmenu_item_new, null);
        if (mList == null)
            return convertView;

        holder.tv_clist_title = (TextView) convertView.findViewById(R.id.tv_clist_title);
        holder.tv_clist_address = (TextView) convertView.findViewById(R.id.tv_clist_address);
        holder.iv_clist = (ImageView) convertView.findViewById(R.id.iv_clist);

        String fileName = "";
        // Rows are typed by instanceof: Coaches use getFirstname/getSurname and Athletes use
        // getFname/getSname. An object of any other type keeps the recycled row's text and gets
        // the empty image.
        if (mList.get(position) instanceof Coaches) {
            Coaches cDetails = (Coaches) mList.get(position);
            // Name parts are joined with a space and passed through Html.fromHtml, so markup or
            // entities in stored names are rendered rather than shown literally.
            holder.tv_clist_title.setText(Html.fromHtml(cDetails.getFirstname() + " " + cDetails.getSurname()));
            fileName = cDetails.getImage();
            // When the category is null the address view is cleared.
            if (cDetails.getCategory() != null) {
                holder.tv_clist_address.setText(Html.fromHtml(cDetails.getCategory()));
            } else {
                holder.tv_clist_address.setText("");
            }
        } else if (mList.get(position) instanceof Athletes) {
            Athletes aDetails = (Athletes) mList.get(position);
            holder.tv_clist_title.setText(Html.fromHtml(aDetails.getFname() + " " + aDetails.getSname()));
            fileName = aDetails.getImage();
            if (aDetails.getCategory() != null) {
                holder.tv_clist_address.setText(Html.fromHtml(aDetails.getCategory()));
            } else {
                holder.tv_clist_address.setText("");
            }
        }

        // A null or empty file name falls back to the ic_empty drawable; otherwise ImageUtils
        // loads the named image, with ic_empty passed as its last argument.
        if(!TextUtils.isEmpty(fileName))
            ImageUtils.setImage(mContext, fileName, holder.iv_clist, R.drawable.ic_empty);
        else
            ImageUtils.setImage(mContext, R.drawable.ic_empty, holder.iv_clist, R.drawable.ic_empty);

        return convertView;
    }

    // Filters the list by first name or surname
    public void filter(String charText) {

        try {
            // The query and each name are lower-cased with the same default locale, so matching
            // ignores case. A null query throws here and is caught below, which leaves the
            // displayed list unchanged.
            charText = charText.toLowerCase(Locale.getDefault());
            ArrayList<Object> listData = new ArrayList<Object>();
            // An empty query restores every record. Otherwise a record matches if either name part
            // contains the query, e.g. "an" matches first name "Dana" or surname "Khan".
            if (charText.length() == 0) {
                listData.addAll(mList_filter);
            } else {
                for (int j = 0; j < mList_filter.size(); j++) {
                    Object fObj = mList_filter.get(j);
                    if (fObj instanceof Coaches) {
                        Coaches cDetail = (Coaches) fObj;
                        if (cDetail.getFirstname().toLowerCase(Locale.getDefault()).contains(charText) || cDetail.getSurname().toLowerCase(Locale.getDefault()).contains(charText)) {
                            listData.add(cDetail);
                        }
                    } else if (fObj instanceof Athletes) {
                        Athletes aDetail = (Athletes) fObj;
                        if (aDetail.getFname().toLowerCase(Locale.getDefault()).contains(charText) || aDetail.getSname().toLowerCase(Locale.getDefault()).contains(charText)) {
                            listData.add(aDetail);
                        }
                    }
                }
            }
            // mList now points to a new list, so from here on add and clear calls no longer touch
            // the list the constructor received.
            mList = listData;
            notifyDataSetChanged();
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

    }

    public void notifiyAdapter(List<Object> list) {
        // Appends to both lists so the new records show now and are also found by later filter
        // calls.
        mList.addAll(list);
        mList_filter.addAll(list);
        notifyDataSetChanged();
    }

    public void notifiyClearAdapter() {
        // Empties both lists. Until filter has run, mList is the caller's own list, so that list
        // is cleared too.
        mList.clear();
        mList_filter.clear();
        notifyDataSetChanged();
    }

}
