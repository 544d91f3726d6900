/*
 * Shows Records as rows that use either a list layout or a grid layout, chosen once by the grid
 * flag given at construction. Each row shows the record's title joined with its second title
 * through AppHelper.joinTitles and sets a typeface through Logger. It loads the record's file
 * image, falling back to the errorfailed drawable when the name is empty. The constructor also
 * precomputes a third of the screen width, a grid size and a padding value from the app's
 * dimensions.
 */
package com.rennonex.android.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonex.android.AppHelper;
import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.model.Records;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Logger;
import com.telvenor.cambodianess.R;

import java.util.List;

public class ListAdapter extends BaseAdapter {

    private Context mCon;
    private List<Records> list;
    private LayoutInflater inflater;
    private boolean isGridorNot;
    private int intCurrentSelected;
    private int swidth,gridSize,padding;

    public ListAdapter(Context context, List<Records> listValue, boolean grid,int intCurrentSelected) {
        mCon = context;
        this.list = listValue;
        this.isGridorNot = grid;
        this.intCurrentSelected=intCurrentSelected;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        gridSize=Activity_Splash.gridsize(mCon);
        swidth=Activity_Splash.width(mCon);
        // A third of the screen width, e.g. 1080 px gives 360 px.
        swidth=swidth/3;
        padding=mCon.getResources().getDimensionPixelOffset(R.dimen.normalgridmargin);
        // Two thirds of normalgridmargin with integer division, e.g. 16 px gives 32 and then 10.
        padding=padding*2;
        padding=padding/3;
    }

    public class Holder {
        TextView iv_listitem_text,iv_griditem_text;
        ImageView iv_listitem_image,iv_griditem_image;
        LinearLayout lin_grid,lin_list;
        View iv_list_view;
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Records object, so callers receive an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        // A new row is inflated on every call and convertView is not reused, so no state carries
        // over from earlier rows.
        convertView = inflater.inflate(R.layout.listmenu_item, null);

        holder.iv_listitem_text = (TextView) convertView.findViewById(R.id.tv_listitem_text);
        holder.iv_griditem_text = (TextView) convertView.findViewById(R.id.tv_griditem_text);
        holder.iv_griditem_image = (ImageView) convertView.findViewById(R.id.iv_griditem_image);
        holder.iv_listitem_image = (ImageView) convertView.findViewById(R.id.iv_listitem_image);
        holder.lin_grid=(LinearLayout) convertView.findViewById(R.id.lin_grid);
        holder.lin_list=(LinearLayout) convertView.findViewById(R.id.lin_list);
        holder.iv_list_view=(View)convertView.findViewById(R.id.iv_list_view);

        // Single-entry array holding the drawable used when a record has no file name.
        int[] drawable = {R.drawable.errorfailed};

        String item = list.get(position).getTitle();
        String title = AppHelper.joinTitles(item, list.get(position).getTitle2());
        holder.iv_listitem_text.setText(title);
        holder.iv_griditem_text.setText(title);
        holder.iv_listitem_text.setTag(10000);

        // Grid mode hides the list part and shows the grid part. List mode does the reverse and
        // also makes iv_list_view invisible while it keeps its space.
        if (isGridorNot == true) {
            holder.lin_list.setVisibility(View.GONE);
            holder.lin_grid.setVisibility(View.VISIBLE);
            String fileName = list.get(position).getFileName();
            // A null or empty file name loads errorfailed; in both cases ic_launcher is passed as
            // the last argument.
            if (TextUtils.isEmpty(fileName))
                ImageUtils.setImage(mCon, drawable[0], holder.iv_griditem_image, R.mipmap.ic_launcher);
            else
                ImageUtils.setImage(mCon, fileName, holder.iv_griditem_image, R.mipmap.ic_launcher);

            Logger.setTypeface(mCon, holder.iv_griditem_text);
        } else {
            holder.lin_list.setVisibility(View.VISIBLE);
            Logger.setTypeface(mCon, holder.iv_listitem_text);

            String fileName = list.get(position).getFileName();
            if (TextUtils.isEmpty(fileName))
                ImageUtils.setImage(mCon, drawable[0], holder.iv_listitem_image, R.mipmap.ic_launcher);
            else
                ImageUtils.setImage(mCon, fileName, holder.iv_listitem_image, R.mipmap.ic_launcher);

            holder.lin_grid.setVisibility(View.GONE);
            holder.iv_list_view.setVisibility(View.INVISIBLE);

        }

        return convertView;
    }

}
