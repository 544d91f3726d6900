/*
 * Holds one summary line: a title, a count and a status, all stored as strings with no checks.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class ConversationSummary implements IModel,Serializable
{
    private String ItemStatus;

    /**
     * Text, not a number; a caller summing counts must parse it, for example "12" to 12, and must
     * handle null or non-digit values.
     */
    private String ItemCount;

    private String ItemTitle;

    public String getItemStatus ()
    {
        return ItemStatus;
    }

    public void setItemStatus (String ItemStatus)
    {
        this.ItemStatus = ItemStatus;
    }

    public String getItemCount() {
        return ItemCount;
    }

    public void setItemCount(String ItemCount) {
        this.ItemCount = ItemCount;
    }

    public String getItemTitle() {
        return ItemTitle;
    }

    public void setItemTitle(String ItemTitle) {
        this.ItemTitle = ItemTitle;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [ItemStatus = "+ItemStatus+", ItemCount = "+ItemCount+", ItemTitle = "+ItemTitle+"]";
    }
}
