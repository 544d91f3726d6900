/*
 * Backs a spinner of font names with a live, case-insensitive filter. The constructor keeps a copy
 * of the full array in allItems. filter rebuilds items from that copy and calls
 * notifyDataSetChanged. getCount, getItem, getView and getDropDownView all read the current items
 * array, so the spinner shows only the matches.
 */
package com.rennonex.android.eafro.presentation.fontspinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rennonex.android.utils.Logger;
import com.telvenor.cambodianess.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FontSpinnerAdapter extends ArrayAdapter<String> {

    LayoutInflater inflater;
    public String[] items;
    public String[] allItems;
    public Context context;

    public FontSpinnerAdapter(Context context, int resource, String[] items) {
        super(context, resource, items);
        this.context = context;
        this.items = items;
        // This is a separate copy, so replacing items during filtering never loses the full list.
        allItems = Arrays.copyOf(this.items, this.items.length);
    }

    /**
     * Inflates a fresh row on every call and never reuses convertView; the closed spinner and its
     * drop-down share this row.
     */
    public View createItemView(int position, View convertView, ViewGroup parent) {

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.spinner_font_single, parent, false);
        TextView txt = ((TextView) view.findViewById(R.id.txt_spinnerfont));

        // An index past the current items array is logged instead of thrown, and the row comes
        // back with no text.
        try {
            txt.setText(items[position]);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        return view;
    }


    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {

        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        return createItemView(position, convertView, parent);
    }

    @Override
    public String getItem(int position) {

        return items[position];
    }

    //for filtering the spinner items
    public void filter(String strSearch) {
        // strSearch must not be null. Both sides are lowered with the default locale and tested as
        // substrings, so "ser" keeps "Serif" and "Sans Serif" but drops "Mono".
        strSearch = strSearch.toLowerCase(Locale.getDefault());
        List<String> filterSearch = new ArrayList<String>();

        if (strSearch.length() != 0) {
            //allItems is initialized when FontSpinnerAdapter is constructed
            for (int i = 0; i < allItems.length; i++) {
                String str = allItems[i];
                if (str.toLowerCase(Locale.getDefault()).contains(strSearch)) {
                    filterSearch.add(str);
                }
            }
            items = filterSearch.toArray(new String[filterSearch.size()]);
        } else {
            // An empty query restores a copy of every item in its original order.
            items = Arrays.copyOf(allItems, allItems.length);
        }

        notifyDataSetChanged();
    }

}
