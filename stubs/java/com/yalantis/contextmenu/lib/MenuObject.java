/*
 * Stand-in for Context-Menu.Android (com.yalantis:contextmenu), which the package registry does not
 * serve: only the members this app calls.
 */
package com.yalantis.contextmenu.lib;

import android.graphics.Bitmap;

/** One row of the menu: an icon (a drawable resource or a bitmap), a title and a background. */
public class MenuObject {

    private String title;
    private int resource;
    private Bitmap bitmap;
    private int bgResource;

    public MenuObject() {
        this("");
    }

    public MenuObject(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setResource(int resource) {
        this.resource = resource;
        this.bitmap = null;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.resource = 0;
    }

    /** A drawable or colour resource painted behind the row. */
    public void setBgResource(int bgResource) {
        this.bgResource = bgResource;
    }

    int getResource() {
        return resource;
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    int getBgResource() {
        return bgResource;
    }
}
