/*
 * List adapter whose DemoItem rows can be appended to or replaced.
 */
package com.rennonex.android.adapters;

import com.rennonex.android.utils.DemoItem;

import java.util.List;

public interface DemoAdapter extends android.widget.ListAdapter {

    void appendItems(List<DemoItem> newItems);

    void setItems(List<DemoItem> moreItems);

}
