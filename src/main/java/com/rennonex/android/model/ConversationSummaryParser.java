/*
 * Wraps a message, a boolean status and an array of ConversationSummary items.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class ConversationSummaryParser implements IModel,Serializable
{
    private String Message;

    private boolean Status;

    /**
     * Accessed through getConversationSummary and setConversationSummary; a by-field mapper such
     * as Gson would still look for the key Records.
     */
    private ConversationSummary[] Records;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public boolean getStatus() {
        return Status;
    }

    public void setStatus(boolean Status) {
        this.Status = Status;
    }

    public ConversationSummary[] getConversationSummary() {
        return Records;
    }

    public void setConversationSummary(ConversationSummary[] ConversationSummary) {
        this.Records = ConversationSummary;
    }

    @Override
    public String toString()
    {
        // Records prints as the array's type and hash, not as its items.
        return "ClassPojo [Status = "+Status+", ConversationSummary = "+Records+", Message = "+Message+"]";
    }
}
