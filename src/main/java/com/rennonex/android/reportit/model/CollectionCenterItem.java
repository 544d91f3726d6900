package com.rennonex.android.reportit.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A collection centre or organisation-delivery point of "sp_order-clc-list". Gson binds the fields
 * by name, so each field is named after its JSON key.
 *
 * Java rather than Kotlin because Kotlin callers use both item.title and item.getTitle(), and read
 * PCategoryTitle by exactly that name (hence the one public field).
 */
public class CollectionCenterItem implements Parcelable {

    private String ProfileId;

    private String Title;

    private String Address;

    private String City;

    private String State;

    private String Country;

    private String FileName;

    private String ThumbFileName;

    public String PCategoryTitle;

    public CollectionCenterItem() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    protected CollectionCenterItem(Parcel in) {
        ProfileId = in.readString();
        Title = in.readString();
        Address = in.readString();
        City = in.readString();
        State = in.readString();
        Country = in.readString();
        FileName = in.readString();
        ThumbFileName = in.readString();
        PCategoryTitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ProfileId);
        dest.writeString(Title);
        dest.writeString(Address);
        dest.writeString(City);
        dest.writeString(State);
        dest.writeString(Country);
        dest.writeString(FileName);
        dest.writeString(ThumbFileName);
        dest.writeString(PCategoryTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CollectionCenterItem> CREATOR = new Creator<CollectionCenterItem>() {
        @Override
        public CollectionCenterItem createFromParcel(Parcel in) {
            return new CollectionCenterItem(in);
        }

        @Override
        public CollectionCenterItem[] newArray(int size) {
            return new CollectionCenterItem[size];
        }
    };

    public String getProfileId() {
        return ProfileId;
    }

    public String getTitle() {
        return Title;
    }

    public String getAddress() {
        return Address;
    }

    public String getCity() {
        return City;
    }

    public String getState() {
        return State;
    }

    public String getCountry() {
        return Country;
    }

    public String getFileName() {
        return FileName;
    }

    public String getThumbFileName() {
        return ThumbFileName;
    }

    /** An order read back from storage points this at the downloaded copy of the image. */
    public void setThumbFileName(String ThumbFileName) {
        this.ThumbFileName = ThumbFileName;
    }
}
