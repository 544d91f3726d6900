/*
 * Holds a set of settings values mapped by Gson from one JSON object: screen and report texts,
 * version values, links, contact and country data, and two nested objects. Every field carries a
 * @SerializedName equal to its own name, so the JSON key stays fixed even if a field is renamed.
 * Gson fills fields directly by reflection, which is how the fields without setters, such as
 * Country or PhoneCode, get their values. Counts and versions arrive as Strings, so callers
 * convert them themselves.
 */
package com.rennonex.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommonMessage implements IModel, Serializable {
    /**
     * A primitive boolean, so when the key is absent Gson leaves it false, and a missing key looks
     * the same as an explicit false. Its accessors are isMultiLanguageSupport and
     * setMultiLanguageSupport, without the Is prefix.
     */
    @SerializedName("IsMultiLanguageSupport")
    private boolean IsMultiLanguageSupport;
    @SerializedName("AndroidGooglePlayURL")
    private String AndroidGooglePlayURL;
    /**
     * Country and CountryId have getters but no setters, so outside code can set them only by
     * reflection, as Gson does.
     */
    @SerializedName("Country")
    private String Country;
    @SerializedName("CountryId")
    private String CountryId;
    /**
     * A nested object under the same key; it stays null when the JSON has no such key, so check it
     * before reading its members.
     */
    @SerializedName("AndroidPaymentGateway")
    private AndroidPaymentGateway AndroidPaymentGateway;
    /**
     * Title and content are separate strings with setters; no length or empty check is applied.
     */
    @SerializedName("CrimeReportInitTitle")
    private String CrimeReportInitTitle;
    @SerializedName("CrimeReportInitContent")
    private String CrimeReportInitContent;
    @SerializedName("PolicePhone")
    private String PolicePhone;
    /**
     * The minimum and maximum photo counts are strings; a caller that needs numbers must parse
     * them, for example Integer.parseInt("3") gives 3, while null or non-digit text throws.
     */
    @SerializedName("ReportPhotosMinimumCount")
    private String ReportPhotosMinimumCount;
    @SerializedName("ReportPhotosMaximumCount")
    private String ReportPhotosMaximumCount;
    /**
     * Like ReportPhotosMaximumCount above, this field and PhoneCode have only getters.
     */
    @SerializedName("PaystackPublicKey")
    private String PaystackPublicKey;
    @SerializedName("PhoneCode")
    private String PhoneCode;
    @SerializedName("UploadPhotoMessage")
    private String UploadPhotoMessage;
    @SerializedName("ProfilePictureInstruction")
    private String ProfilePictureInstruction;
    /**
     * The good and bad samples are four separate strings; nothing here requires the second of a
     * pair to be set when the first is.
     */
    @SerializedName("ProfilePictureGoodSampleFile")
    private String ProfilePictureGoodSampleFile;
    @SerializedName("ProfilePictureGoodSampleFile2")
    private String ProfilePictureGoodSampleFile2;
    @SerializedName("ProfilePictureBadSampleFile")
    private String ProfilePictureBadSampleFile;
    @SerializedName("ProfilePictureBadSampleFile2")
    private String ProfilePictureBadSampleFile2;
    @SerializedName("WelcomeScreenMessage")
    private String WelcomeScreenMessage;
    /**
     * Stored as given; this class neither checks nor builds URLs.
     */
    @SerializedName("WebVersionURL")
    private String WebVersionURL;
    @SerializedName("WebVersionMessage")
    private String WebVersionMessage;
    /**
     * Reads false when the key is missing, and it is left out of toString.
     */
    @SerializedName("DoForceThisAndroidVersion")
    private boolean DoForceThisAndroidVersion;
    /**
     * Both version values are plain text; compared as strings, "1.10" sorts before "1.9", so split
     * them into numbers before comparing.
     */
    @SerializedName("iOSAppCurrentVersion")
    private String iOSAppCurrentVersion;
    @SerializedName("AndroidAppCurrentVersion")
    private String AndroidAppCurrentVersion;
    @SerializedName("ReportThankYouMessage")
    private String ReportThankYouMessage;
    @SerializedName("ReportThankYouMessage2")
    private String ReportThankYouMessage2;
    /**
     * Stored as given; no time zone lookup or validation happens here.
     */
    @SerializedName("ServerTimeZone")
    private String ServerTimeZone;
    /**
     * A String here, unlike the boolean Status in the list wrappers, so it must be compared as
     * text.
     */
    @SerializedName("Status")
    private String Status;
    @SerializedName("InvitationsMessageContent")
    private String InvitationsMessageContent;
    @SerializedName("AddDeviceTandCContent")
    private String AddDeviceTandCContent;
    /**
     * A nested object that is null when the key is absent, like AndroidPaymentGateway.
     */
    @SerializedName("ProductSettingsRecord")
    private ProductSettingsRecord ProductSettingsRecord;

    /**
     * Gson ignores this getter and maps the field itself, so renaming accessors does not change
     * the JSON key.
     */
    public boolean isMultiLanguageSupport() {
        return IsMultiLanguageSupport;
    }

    public void setMultiLanguageSupport(boolean multiLanguageSupport) {
        IsMultiLanguageSupport = multiLanguageSupport;
    }

    public String getAndroidGooglePlayURL() {
        return AndroidGooglePlayURL;
    }

    public void setAndroidGooglePlayURL(String androidGooglePlayURL) {
        AndroidGooglePlayURL = androidGooglePlayURL;
    }

    public String getCountry() {
        return Country;
    }

    public String getCountryId() {
        return CountryId;
    }

    /**
     * Returns the same reference held in the field, so every caller shares one instance.
     */
    public AndroidPaymentGateway getAndroidPaymentGateway() {
        return AndroidPaymentGateway;
    }

    public String getCrimeReportInitTitle() {
        return CrimeReportInitTitle;
    }

    public void setCrimeReportInitTitle(String crimeReportInitTitle) {
        CrimeReportInitTitle = crimeReportInitTitle;
    }

    public String getCrimeReportInitContent() {
        return CrimeReportInitContent;
    }

    public void setCrimeReportInitContent(String crimeReportInitContent) {
        CrimeReportInitContent = crimeReportInitContent;
    }

    public String getPolicePhone() {
        return PolicePhone;
    }

    public void setPolicePhone(String policePhone) {
        PolicePhone = policePhone;
    }

    public String getReportPhotosMinimumCount() {
        return ReportPhotosMinimumCount;
    }

    public void setReportPhotosMinimumCount(String reportPhotosMinimumCount) {
        ReportPhotosMinimumCount = reportPhotosMinimumCount;
    }

    /**
     * No matching setter exists, so code that builds this object by hand cannot set the maximum
     * except through Gson or reflection.
     */
    public String getReportPhotosMaximumCount() {
        return ReportPhotosMaximumCount;
    }

    public String getPaystackPublicKey() {
        return PaystackPublicKey;
    }

    public String getPhoneCode() {
        return PhoneCode;
    }

    public String getUploadPhotoMessage() {
        return UploadPhotoMessage;
    }

    public void setUploadPhotoMessage(String uploadPhotoMessage) {
        UploadPhotoMessage = uploadPhotoMessage;
    }

    public String getProfilePictureInstruction() {
        return ProfilePictureInstruction;
    }

    public void setProfilePictureInstruction(String profilePictureInstruction) {
        ProfilePictureInstruction = profilePictureInstruction;
    }

    public String getProfilePictureGoodSampleFile() {
        return ProfilePictureGoodSampleFile;
    }

    public void setProfilePictureGoodSampleFile(String profilePictureGoodSampleFile) {
        ProfilePictureGoodSampleFile = profilePictureGoodSampleFile;
    }

    public String getProfilePictureGoodSampleFile2() {
        return ProfilePictureGoodSampleFile2;
    }

    public void setProfilePictureGoodSampleFile2(String profilePictureGoodSampleFile2) {
        ProfilePictureGoodSampleFile2 = profilePictureGoodSampleFile2;
    }

    public String getProfilePictureBadSampleFile() {
        return ProfilePictureBadSampleFile;
    }

    public void setProfilePictureBadSampleFile(String profilePictureBadSampleFile) {
        ProfilePictureBadSampleFile = profilePictureBadSampleFile;
    }

    public String getProfilePictureBadSampleFile2() {
        return ProfilePictureBadSampleFile2;
    }

    public void setProfilePictureBadSampleFile2(String profilePictureBadSampleFile2) {
        ProfilePictureBadSampleFile2 = profilePictureBadSampleFile2;
    }

    public String getWelcomeScreenMessage() {
        return WelcomeScreenMessage;
    }

    public void setWelcomeScreenMessage(String welcomeScreenMessage) {
        WelcomeScreenMessage = welcomeScreenMessage;
    }

    public String getWebVersionURL() {
        return WebVersionURL;
    }

    public void setWebVersionURL(String webVersionURL) {
        WebVersionURL = webVersionURL;
    }

    public String getWebVersionMessage() {
        return WebVersionMessage;
    }

    public void setWebVersionMessage(String webVersionMessage) {
        WebVersionMessage = webVersionMessage;
    }

    public boolean isDoForceThisAndroidVersion() {
        return DoForceThisAndroidVersion;
    }

    public void setDoForceThisAndroidVersion(boolean doForceThisAndroidVersion) {
        DoForceThisAndroidVersion = doForceThisAndroidVersion;
    }

    public String getiOSAppCurrentVersion() {
        return iOSAppCurrentVersion;
    }

    public void setiOSAppCurrentVersion(String iOSAppCurrentVersion) {
        this.iOSAppCurrentVersion = iOSAppCurrentVersion;
    }

    public String getAndroidAppCurrentVersion() {
        return AndroidAppCurrentVersion;
    }

    public void setAndroidAppCurrentVersion(String androidAppCurrentVersion) {
        AndroidAppCurrentVersion = androidAppCurrentVersion;
    }

    public String getReportThankYouMessage() {
        return ReportThankYouMessage;
    }

    public void setReportThankYouMessage(String reportThankYouMessage) {
        ReportThankYouMessage = reportThankYouMessage;
    }

    public String getReportThankYouMessage2() {
        return ReportThankYouMessage2;
    }

    public void setReportThankYouMessage2(String reportThankYouMessage2) {
        ReportThankYouMessage2 = reportThankYouMessage2;
    }

    public String getServerTimeZone() {
        return ServerTimeZone;
    }

    public void setServerTimeZone(String serverTimeZone) {
        ServerTimeZone = serverTimeZone;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getInvitationsMessageContent() {
        return InvitationsMessageContent;
    }

    public void setInvitationsMessageContent(String invitationsMessageContent) {
        InvitationsMessageContent = invitationsMessageContent;
    }

    public String getAddDeviceTandCContent() {
        return AddDeviceTandCContent;
    }

    public void setAddDeviceTandCContent(String addDeviceTandCContent) {
        AddDeviceTandCContent = addDeviceTandCContent;
    }

    public ProductSettingsRecord getProductSettingsRecord() {
        return ProductSettingsRecord;
    }

    public void setProductSettingsRecord(ProductSettingsRecord productSettingsRecord) {
        ProductSettingsRecord = productSettingsRecord;
    }

    @Override
    public String toString() {
        // Covers only part of the fields; it leaves out DoForceThisAndroidVersion,
        // iOSAppCurrentVersion, both thank-you messages, InvitationsMessageContent,
        // AddDeviceTandCContent and ProductSettingsRecord, so a logged string does not show them.
        // AndroidPaymentGateway prints through its own toString, or as null.
        return "ClassPojo [UploadPhotoMessage = " + UploadPhotoMessage + ", WebVersionMessage = " + WebVersionMessage + ", AndroidPaymentGateway = " + AndroidPaymentGateway + ", CrimeReportInitTitle = " + CrimeReportInitTitle + ", CrimeReportInitContent = " + CrimeReportInitContent + ", PolicePhone = " + PolicePhone + ", ReportPhotosMinimumCount = " + ReportPhotosMinimumCount + ", ReportPhotosMaximumCount = " + ReportPhotosMaximumCount + ", IsMultiLanguageSupport = " + IsMultiLanguageSupport + ", AndroidGooglePlayURL = " + AndroidGooglePlayURL + ", Country = " + Country + ", CountryId = " + CountryId + ", PaystackPublicKey = " + PaystackPublicKey + ", PhoneCode = " + PhoneCode + ", Status = " + Status + ", ProfilePictureGoodSampleFile2 = " + ProfilePictureGoodSampleFile2 + ", ProfilePictureGoodSampleFile = " + ProfilePictureGoodSampleFile + ", WelcomeScreenMessage = " + WelcomeScreenMessage + ", WebVersionURL = " + WebVersionURL + ", ProfilePictureBadSampleFile2 = " + ProfilePictureBadSampleFile2 + ", ServerTimeZone = " + ServerTimeZone + ", ProfilePictureBadSampleFile = " + ProfilePictureBadSampleFile + ", ProfilePictureInstruction = " + ProfilePictureInstruction + ", AndroidAppCurrentVersion = " + AndroidAppCurrentVersion + "]";
    }
}
