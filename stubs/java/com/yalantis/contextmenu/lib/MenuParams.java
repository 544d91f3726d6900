/*
 * Stand-in for Context-Menu.Android (com.yalantis:contextmenu), which the package registry does not
 * serve: only the members this app calls.
 */
package com.yalantis.contextmenu.lib;

import java.util.ArrayList;
import java.util.List;

public class MenuParams {

    private int actionBarSize;
    private List<MenuObject> menuObjects = new ArrayList<>();
    private boolean closableOutside;

    public MenuParams() {
    }

    /** The height of each row, in pixels. */
    public void setActionBarSize(int actionBarSize) {
        this.actionBarSize = actionBarSize;
    }

    public void setMenuObjects(List<MenuObject> menuObjects) {
        this.menuObjects = menuObjects;
    }

    /** Whether a touch outside the menu closes it. */
    public void setClosableOutside(boolean closableOutside) {
        this.closableOutside = closableOutside;
    }

    int getActionBarSize() {
        return actionBarSize;
    }

    List<MenuObject> getMenuObjects() {
        return menuObjects;
    }

    boolean isClosableOutside() {
        return closableOutside;
    }
}
