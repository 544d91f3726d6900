/*
 * Holds the default picture references and message texts from a settings payload. Each JSON key is
 * tied to a field by a Gson @SerializedName annotation. Gson fills the fields by reflection
 * whether they are private or public, so the getters only expose what was read. The setters let
 * code build or adjust an instance by hand.
 */
package com.rennonex.android.model;

import com.google.gson.annotations.SerializedName;

public class ProductSettingsRecord  
{

    /**
     * The annotation fixes the JSON key, so the Java field can be renamed without changing which
     * key Gson reads or writes. Editing the quoted string breaks that mapping.
     */
    @SerializedName("DefaultCategoryPicture")
    private String DefaultCategoryPicture;

    @SerializedName("DefaultProductPicture")
    public String  DefaultProductPicture;

    @SerializedName("DefaultSubCategoryPicture")
    private String DefaultSubCategoryPicture;

    @SerializedName("FriendWillPayInfoMessage")
    private String FriendWillPayInfoMessage;

    /**
     * When a key is missing from the JSON, Gson leaves its field at the default null, so any
     * getter here may return null.
     */
    @SerializedName("OfflinePriceUpdateAlertMessage")
    private String OfflinePriceUpdateAlertMessage;

    @SerializedName("OrganisationDeliveryAlertMessage")
    public String OrganisationDeliveryAlertMessage;

    public String getDefaultCategoryPicture()
    {
        return DefaultCategoryPicture;
    }

    public String getDefaultProductPicture()
    {
        return DefaultProductPicture;
    }

    public String getDefaultSubCategoryPicture()
    {
        return DefaultSubCategoryPicture;
    }

    public String getFriendWillPayInfoMessage()
    {
        return FriendWillPayInfoMessage;
    }

    public String getOfflinePriceUpdateAlertMessage()
    {
        return OfflinePriceUpdateAlertMessage;
    }

    public String getOrganisationDeliveryAlertMessage()
    {
        return OrganisationDeliveryAlertMessage;
    }

    /**
     * Each setter assigns its argument as given, null included, with no checks.
     */
    public void setDefaultCategoryPicture(final String DefaultCategoryPicture) {
        this.DefaultCategoryPicture = DefaultCategoryPicture;
    }

    public void setDefaultProductPicture(final String DefaultProductPicture) {
        this.DefaultProductPicture = DefaultProductPicture;
    }

    public void setDefaultSubCategoryPicture(final String DefaultSubCategoryPicture) {
        this.DefaultSubCategoryPicture = DefaultSubCategoryPicture;
    }

    public void setFriendWillPayInfoMessage(final String FriendWillPayInfoMessage) {
        this.FriendWillPayInfoMessage = FriendWillPayInfoMessage;
    }

    public void setOfflinePriceUpdateAlertMessage(final String OfflinePriceUpdateAlertMessage) {
        this.OfflinePriceUpdateAlertMessage = OfflinePriceUpdateAlertMessage;
    }

    public void setOrganisationDeliveryAlertMessage(final String OrganisationDeliveryAlertMessage) {
        this.OrganisationDeliveryAlertMessage = OrganisationDeliveryAlertMessage;
    }
}
