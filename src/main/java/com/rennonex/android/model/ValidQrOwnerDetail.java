/*
 * Holds one flat record of 23 String fields: the custsell_ values, qr_campgid, campg_notes, the
 * page and image fields, and the response's own Status and msg. Status here is text, not boolean,
 * and it sits beside the record fields rather than wrapping an array. Every value, including
 * custsell_amnt and custsell_date, is kept as received, so any number or date parsing happens in
 * callers. Setters and getters pass references only, with no validation.
 */
package com.rennonex.android.model;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java serialization derives one from the class's shape, so
 * adding or removing a field makes older serialized copies unreadable.
 */
public class ValidQrOwnerDetail implements IModel, Serializable {

    private String pagelink;

    /**
     * One of three currency fields, alongside custsell_currency and custsell_currency_icon; the
     * class keeps them independent and does not check that they agree.
     */
    private String custsell_currency_id;

    /**
     * custsell_image and corpt_image are two separate image references, both plain strings with no
     * URL checking.
     */
    private String custsell_image;

    private String custsell_custid;

    /**
     * Stored as free text; no country code format is checked.
     */
    private String custsell_cust_country;

    private String custsell_status;

    /**
     * Separate from custsell_custid; the two are independent strings.
     */
    private String custsell_id;

    private String custsell_currency_icon;

    private String campg_notes;

    /**
     * A String here, so callers compare text; the reply classes that have a boolean Status cannot
     * be read the same way.
     */
    private String Status;

    private String custsell_batchcode;

    /**
     * Stored as received, with no date parsing or time zone.
     */
    private String custsell_date;

    /**
     * custsell_qrid and custsell_qrcode are two separate values, and setting one never changes the
     * other.
     */
    private String custsell_qrid;

    private String custsell_qrcode;

    /**
     * Kept as text; converting it, for example with new BigDecimal("12.50"), is left to callers,
     * and null or non-numeric text passes through untouched.
     */
    private String custsell_amnt;

    private String corpt_image;

    private String pagetype;

    private String custsell_currency;

    private String qr_campgid;

    private String custsell_transid;

    private String custsell_desc;

    /**
     * Arrives alongside Status in the same flat record, not in a wrapper.
     */
    private String msg;

    private String custsell_ip;

    public String getPagelink() {
        return this.pagelink;
    }

    public String getCustsell_currency_id() {
        return this.custsell_currency_id;
    }

    public String getCustsell_image() {
        return this.custsell_image;
    }

    public String getCustsell_custid() {
        return this.custsell_custid;
    }

    public String getCustsell_cust_country() {
        return this.custsell_cust_country;
    }

    public String getCustsell_status() {
        return this.custsell_status;
    }

    public String getCustsell_id() {
        return this.custsell_id;
    }

    public String getCustsell_currency_icon() {
        return this.custsell_currency_icon;
    }

    public String getCampg_notes() {
        return this.campg_notes;
    }

    public String getStatus() {
        return this.Status;
    }

    public String getCustsell_batchcode() {
        return this.custsell_batchcode;
    }

    public String getCustsell_date() {
        return this.custsell_date;
    }

    public String getCustsell_qrid() {
        return this.custsell_qrid;
    }

    public String getCustsell_qrcode() {
        return this.custsell_qrcode;
    }

    public String getCustsell_amnt() {
        return this.custsell_amnt;
    }

    public String getCorpt_image() {
        return this.corpt_image;
    }

    public String getPagetype() {
        return this.pagetype;
    }

    public String getCustsell_currency() {
        return this.custsell_currency;
    }

    public String getQr_campgid() {
        return this.qr_campgid;
    }

    public String getCustsell_transid() {
        return this.custsell_transid;
    }

    public String getCustsell_desc() {
        return this.custsell_desc;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getCustsell_ip() {
        return this.custsell_ip;
    }

    /**
     * Stores the link text unchecked, so blank or relative values pass through.
     */
    public void setPagelink(String pagelink) {
        this.pagelink = pagelink;
    }

    public void setCustsell_currency_id(String custsell_currency_id) {
        this.custsell_currency_id = custsell_currency_id;
    }

    public void setCustsell_image(String custsell_image) {
        this.custsell_image = custsell_image;
    }

    public void setCustsell_custid(String custsell_custid) {
        this.custsell_custid = custsell_custid;
    }

    public void setCustsell_cust_country(String custsell_cust_country) {
        this.custsell_cust_country = custsell_cust_country;
    }

    public void setCustsell_status(String custsell_status) {
        this.custsell_status = custsell_status;
    }

    public void setCustsell_id(String custsell_id) {
        this.custsell_id = custsell_id;
    }

    public void setCustsell_currency_icon(String custsell_currency_icon) {
        this.custsell_currency_icon = custsell_currency_icon;
    }

    public void setCampg_notes(String campg_notes) {
        this.campg_notes = campg_notes;
    }

    /**
     * Accepts any text; nothing restricts Status to particular values.
     */
    public void setStatus(String Status) {
        this.Status = Status;
    }

    public void setCustsell_batchcode(String custsell_batchcode) {
        this.custsell_batchcode = custsell_batchcode;
    }

    public void setCustsell_date(String custsell_date) {
        this.custsell_date = custsell_date;
    }

    public void setCustsell_qrid(String custsell_qrid) {
        this.custsell_qrid = custsell_qrid;
    }

    public void setCustsell_qrcode(String custsell_qrcode) {
        this.custsell_qrcode = custsell_qrcode;
    }

    /**
     * Takes the amount as a String, so a caller must format numbers before setting them.
     */
    public void setCustsell_amnt(String custsell_amnt) {
        this.custsell_amnt = custsell_amnt;
    }

    public void setCorpt_image(String corpt_image) {
        this.corpt_image = corpt_image;
    }

    public void setPagetype(String pagetype) {
        this.pagetype = pagetype;
    }

    public void setCustsell_currency(String custsell_currency) {
        this.custsell_currency = custsell_currency;
    }

    public void setQr_campgid(String qr_campgid) {
        this.qr_campgid = qr_campgid;
    }

    public void setCustsell_transid(String custsell_transid) {
        this.custsell_transid = custsell_transid;
    }

    public void setCustsell_desc(String custsell_desc) {
        this.custsell_desc = custsell_desc;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCustsell_ip(String custsell_ip) {
        this.custsell_ip = custsell_ip;
    }

    @Override
    public String toString() {
        // Builds one string of labelled field values; a null field prints as the word null,
        // because string concatenation converts null that way.
        return "ClassPojo [pagelink = " + pagelink + ", custsell_currency_id = " + custsell_currency_id + ", custsell_image = " + custsell_image + ", custsell_custid = " + custsell_custid + ", custsell_cust_country = " + custsell_cust_country + ", custsell_status = " + custsell_status + ", custsell_id = " + custsell_id + ", custsell_currency_icon = " + custsell_currency_icon + ", campg_notes = " + campg_notes + ", Status = " + Status + ", custsell_batchcode = " + custsell_batchcode + ", custsell_date = " + custsell_date + ", custsell_qrid = " + custsell_qrid + ", custsell_qrcode = " + custsell_qrcode + ", custsell_amnt = " + custsell_amnt + ", corpt_image = " + corpt_image + ", pagetype = " + pagetype + ", custsell_currency = " + custsell_currency + ", qr_campgid = " + qr_campgid + "]";
    }
}
