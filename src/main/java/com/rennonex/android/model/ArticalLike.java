/*
 * Holds Status, TotalLikes and LikedByYou, each stored and returned unchanged by its own setter
 * and getter.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class ArticalLike implements IModel,Serializable {
    /**
     * LikedByYou and Status are primitives that default to false, while TotalLikes is a String
     * that defaults to null; nothing here keeps the count consistent with LikedByYou.
     */
    private boolean LikedByYou;

    private boolean Status;

    private String TotalLikes;

    public boolean getLikedByYou ()
    {
        return LikedByYou;
    }

    public boolean getStatus ()
    {
        return Status;
    }

    public String getTotalLikes ()
    {
        return TotalLikes;
    }

    public void setLikedByYou (boolean LikedByYou)
    {
        this.LikedByYou = LikedByYou;
    }

    public void setStatus (boolean Status)
    {
        this.Status = Status;
    }

    public void setTotalLikes (String TotalLikes)
    {
        this.TotalLikes = TotalLikes;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Status = "+Status+", TotalLikes = "+TotalLikes+", LikedByYou = "+LikedByYou+"]";
    }
}
