/*
 * Holds twelve String identifiers and references, namely BannerId, BannerCode, BannerFileName,
 * ExternalURL and the album, article, profile, menu and category ids, with plain getters and
 * setters. No field is derived or validated, and nothing here chooses between the references, so
 * several may be set or all may be null.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class BannerItem implements IModel,Serializable {
    private String CategoryId;

    /**
     * PAlbumId, VAlbumId, AAlbumId and FAlbumId are independent fields; setting one leaves the
     * others untouched.
     */
    private String PAlbumId;

    private String VAlbumId;

    private String AAlbumId;

    private String FAlbumId;

    /**
     * ExternalURL is stored as raw text with no URL check, alongside the id fields rather than in
     * place of them.
     */
    private String ExternalURL;

    private String ArticleId;

    private String BannerFileName;

    private String ProfileId;

    private String MenuId;

    private String BannerCode;

    /**
     * BannerId is a String like the others, so ids compare as text; "07" and "7", for example, are
     * different values.
     */
    private String BannerId;

    public String getAAlbumId ()
    {
        return AAlbumId;
    }

    public String getArticleId ()
    {
        return ArticleId;
    }

    public String getBannerCode ()
    {
        return BannerCode;
    }

    public String getBannerFileName ()
    {
        return BannerFileName;
    }

    public String getBannerId ()
    {
        return BannerId;
    }

    public String getCategoryId ()
    {
        return CategoryId;
    }

    public String getExternalURL ()
    {
        return ExternalURL;
    }

    public String getFAlbumId ()
    {
        return FAlbumId;
    }

    public String getMenuId ()
    {
        return MenuId;
    }

    public String getPAlbumId ()
    {
        return PAlbumId;
    }

    public String getProfileId ()
    {
        return ProfileId;
    }

    public String getVAlbumId ()
    {
        return VAlbumId;
    }

    public void setAAlbumId (String AAlbumId)
    {
        this.AAlbumId = AAlbumId;
    }

    public void setArticleId (String ArticleId)
    {
        this.ArticleId = ArticleId;
    }

    public void setBannerCode (String BannerCode)
    {
        this.BannerCode = BannerCode;
    }

    public void setBannerFileName (String BannerFileName)
    {
        this.BannerFileName = BannerFileName;
    }

    public void setBannerId (String BannerId)
    {
        this.BannerId = BannerId;
    }

    public void setCategoryId (String CategoryId)
    {
        this.CategoryId = CategoryId;
    }

    public void setExternalURL (String ExternalURL)
    {
        this.ExternalURL = ExternalURL;
    }

    public void setFAlbumId (String FAlbumId)
    {
        this.FAlbumId = FAlbumId;
    }

    public void setMenuId (String MenuId)
    {
        this.MenuId = MenuId;
    }

    public void setPAlbumId (String PAlbumId)
    {
        this.PAlbumId = PAlbumId;
    }

    public void setProfileId (String ProfileId)
    {
        this.ProfileId = ProfileId;
    }

    public void setVAlbumId (String VAlbumId)
    {
        this.VAlbumId = VAlbumId;
    }

    @Override
    public String toString()
    {
        // Lists all twelve fields in declaration order under the ClassPojo label, printing null
        // for any unset one.
        return "ClassPojo [CategoryId = "+CategoryId+", PAlbumId = "+PAlbumId+", VAlbumId = "+VAlbumId+", AAlbumId = "+AAlbumId+", FAlbumId = "+FAlbumId+", ExternalURL = "+ExternalURL+", ArticleId = "+ArticleId+", BannerFileName = "+BannerFileName+", ProfileId = "+ProfileId+", MenuId = "+MenuId+", BannerCode = "+BannerCode+", BannerId = "+BannerId+"]";
    }
}
