/*
 * Holds one comment: its id, a parent comment id, its text, its entry time, author info and an
 * array of nested SubRecords, each reached through a plain getter and setter.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class CommentsRecords implements IModel,Serializable
{
    /**
     * Kept as the raw string; no date parsing or time zone handling happens here.
     */
    private String EntryDateTime;

    private String Content;

    private CustomerInfoLike CustomerInfo;

    /**
     * The field shares its name with the type SubRecords; Java tells them apart by context, so in
     * the setter SubRecords[] is the type and the bare SubRecords is the parameter.
     */
    private SubRecords[] SubRecords;

    /**
     * Only stored; nothing here checks that it matches another record's CommentId.
     */
    private String ParentCommentId;

    private String CommentId;

    public String getEntryDateTime() {
        return EntryDateTime;
    }

    public void setEntryDateTime(String EntryDateTime) {
        this.EntryDateTime = EntryDateTime;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public CustomerInfoLike getCustomerInfo() {
        return CustomerInfo;
    }

    public void setCustomerInfo(CustomerInfoLike CustomerInfo) {
        this.CustomerInfo = CustomerInfo;
    }

    public SubRecords[] getSubRecords() {
        return SubRecords;
    }

    public void setSubRecords(SubRecords[] SubRecords) {
        this.SubRecords = SubRecords;
    }

    public String getParentCommentId() {
        return ParentCommentId;
    }

    public void setParentCommentId(String ParentCommentId) {
        this.ParentCommentId = ParentCommentId;
    }

    public String getCommentId() {
        return CommentId;
    }

    public void setCommentId(String CommentId) {
        this.CommentId = CommentId;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [SubRecords = "+SubRecords+", CustomerInfo = "+CustomerInfo+", EntryDateTime = "+EntryDateTime+", ParentCommentId = "+ParentCommentId+", Content = "+Content+", CommentId = "+CommentId+"]";
    }
}
