/*
 * Stand-in for Context-Menu.Android (com.yalantis:contextmenu), which the package registry does not
 * serve: only the members this app calls.
 */
package com.yalantis.contextmenu.lib.interfaces;

import android.view.View;

public interface OnMenuItemLongClickListener {

    void onMenuItemLongClick(View clickedView, int position);
}
