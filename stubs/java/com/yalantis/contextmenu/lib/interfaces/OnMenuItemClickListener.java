/*
 * Stand-in for Context-Menu.Android (com.yalantis:contextmenu), which the package registry does not
 * serve: only the members this app calls.
 */
package com.yalantis.contextmenu.lib.interfaces;

import android.view.View;

public interface OnMenuItemClickListener {

    /** position is the item's index in MenuParams' menu objects. */
    void onMenuItemClick(View clickedView, int position);
}
