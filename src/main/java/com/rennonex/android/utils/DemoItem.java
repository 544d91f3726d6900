/*
 * Describes one cell of an AsymmetricGridView, which asks each item how many columns and rows it
 * spans; DemoUtils.moarItems builds these cells. Cells can also travel as a Parcel: the Parcel
 * constructor reads the three ints in the order writeToParcel writes them, and CREATOR is the
 * static factory Android uses to rebuild them.
 */
package com.rennonex.android.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.felipecsl.asymmetricgridview.library.model.AsymmetricItem;

/**
 * One cell of an AsymmetricGridView: how many columns and rows it spans, and its position.
 */
public class DemoItem implements AsymmetricItem {

    /**
     * These are final, so a cell's spans and position never change after it is built.
     */
    private final int columnSpan;
    private final int rowSpan;
    private final int position;

    public DemoItem(int columnSpan, int rowSpan, int position) {
        this.columnSpan = columnSpan;
        this.rowSpan = rowSpan;
        this.position = position;
    }

    protected DemoItem(Parcel in) {
        columnSpan = in.readInt();
        rowSpan = in.readInt();
        position = in.readInt();
    }

    @Override
    public int getColumnSpan() {
        return columnSpan;
    }

    @Override
    public int getRowSpan() {
        return rowSpan;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(columnSpan);
        dest.writeInt(rowSpan);
        dest.writeInt(position);
    }

    public static final Parcelable.Creator<DemoItem> CREATOR = new Parcelable.Creator<DemoItem>() {
        @Override
        public DemoItem createFromParcel(Parcel in) {
            return new DemoItem(in);
        }

        @Override
        public DemoItem[] newArray(int size) {
            return new DemoItem[size];
        }
    };
}
