package com.rennonex.android.utils;

import java.util.ArrayList;
import java.util.List;

public class DemoUtils {

    /**
     * count cells for an AsymmetricGridView. With three or more cells (a three-column grid) every
     * sixth cell, starting with the first, spans two columns and two rows; all others span one.
     */
    public List<DemoItem> moarItems(int count) {
        List<DemoItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int span = count >= 3 && i % 6 == 0 ? 2 : 1;
            items.add(new DemoItem(span, span, i));
        }
        return items;
    }
}
