/*
 * Holds one account or profile record as a flat, mutable bean: each field has a plain getter and
 * setter with no checks, so every value is whatever the last setter or loader wrote. Groups of
 * fields prefixed cust_, member_ and agnt_ sit beside unprefixed ones such as FirstName, Email and
 * Country, and nothing here keeps the groups in step, so the caller decides which group to read.
 * Most values are stored as text, including counts, balances, coordinates and dates. Flags are a
 * mix of boxed Boolean, which can be null, and primitive boolean, which defaults to false. The
 * only derived values are the Membership tier codes, getUserLocationFull, which joins City, State
 * and Country into one line, and toString, which prints a subset of fields.
 */
package com.rennonex.android.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a String, a boxed Boolean or a primitive, so default Java serialization covers
 * the whole object. No serialVersionUID is declared, so the JVM computes one from the class shape,
 * and adding, removing or retyping a field makes copies serialized before the change unreadable.
 */
public class CustomerInfo implements IModel, Serializable {

    /**
     * Primitive int, so a record that never set it reads as 0, the same as an explicit 0.
     */
    private int CheckStatusCredit;
    private String ZipCode;
    private String Business;
    private String Address;
    private String CountryId;
    /**
     * Package-private, unlike the other fields, so classes in the same package can read or write
     * it directly without going through setId. The explicit null is the same as the default.
     */
    String id = null;
    private String DeviceCredit;
    private String msg;
    private String result;
    /**
     * Differs from Status only by letter case. They are two independent fields:
     * getstatus/setstatus use this one and getStatus/setStatus use the other, so mixing up the
     * accessor names silently reads or writes the wrong value.
     */
    private String status;
    private String account_id;
    private String agnt_phone;
    private String agnt_email;
    private String agnt_fname;
    private String image;
    private String agnt_id;
    private String agnt_accountid;
    private String agnt_surname;
    private String agnt_image;
    private String Area;
    private String PhotoThumbFileName;
    private String group_name;
    private String member_surname;
    private String member_phone;
    private String member_image;
    private String member_ref_code;
    private String member_id;
    private String error;
    private String cust_phone;
    private String cust_fname;
    private String member_fname;
    private String cust_surname;
    private String member_email;
    private String cust_email;
    private String Country;
    private String cust_accountid;
    private String cust_id;
    private String member_code;
    private String LastName;
    private String member_group;
    private String City;
    private String member_ship;
    private String member_city;
    private String member_state;
    private String member_country;
    private String Photo;
    private String cust_image;
    private String DateOfBirth;
    private String UserType;
    private String AreaId;
    private String CityId;
    private String PhotoOriginalThumbFileName;
    private String State;
    /**
     * Price, Balance, BalanceCore, DeviceCredit and the coordinates are kept as text, so any
     * arithmetic needs the caller to parse them and to handle null or non-numeric values.
     */
    private String Price;
    private String Token;
    private String Email;
    private String ConversationInProgressCount;
    private String Longitude;
    private String volunteer;
    private String Status;
    private String BalanceType;
    private String CustomerId;
    private String country_title;
    private String city_title;
    /**
     * The annotation fixes the serialized key to "Phone", the same as the field name, so renaming
     * the Java field would not change the key.
     */
    @SerializedName("Phone")
    private String Phone;
    private String StateId;
    private String ServiceBranch;
    private String Title;
    private String state_title;
    private String AccountId;
    private String Balance;
    private String BalanceCore;
    private String ServiceBranchId;
    /**
     * Boxed, so it has three states: null when never set, TRUE and FALSE. Using getDoAllowBNPL()
     * directly in an if throws NullPointerException on unboxing when it is null, while
     * Boolean.TRUE.equals(getDoAllowBNPL()) treats null as false.
     */
    private Boolean DoAllowBNPL;
    private String CurrentCountry;
    private String CurrentCountryId;
    private String FirstName;
    private String Latitude;
    /**
     * Primitive, so an unset value reads as false and cannot be told apart from an explicit false.
     */
    private boolean DoLicenceSearch;
    private String AccountStatus;
    private String AccountStatusTitle;
    private String AccountStatusMessage;
    private boolean IsAnyDeviceActive;
    /**
     * The raw limit values and the two ...Formatted fields below are set independently, and
     * nothing here derives one from the other, so they can disagree if only one pair is updated.
     */
    private String BNPLCreditLimitRemaining;
    private String BNPLCreditLimitPerMonth;
    private String ServiceNumber;

    private String BNPLCreditLimitRemainingFormatted;
    private String BNPLCreditLimitPerMonthFormatted;

    public String getBNPLCreditLimitRemainingFormatted() {
        return BNPLCreditLimitRemainingFormatted;
    }

    public void setBNPLCreditLimitRemainingFormatted(String BNPLCreditLimitRemainingFormatted) {
        this.BNPLCreditLimitRemainingFormatted = BNPLCreditLimitRemainingFormatted;
    }

    public String getBNPLCreditLimitPerMonthFormatted() {
        return BNPLCreditLimitPerMonthFormatted;
    }

    public void setBNPLCreditLimitPerMonthFormatted(String BNPLCreditLimitPerMonthFormatted) {
        this.BNPLCreditLimitPerMonthFormatted = BNPLCreditLimitPerMonthFormatted;
    }

    /**
     * IsPaidMember and IsPaidMemberExpired are boxed and can be null, with the same unboxing
     * hazard as DoAllowBNPL.
     */
    private Boolean IsPaidMember;

    private Boolean IsPaidMemberExpired;

    private boolean TrainingRegistrationEnabled;

    /**
     * Primitive int, so an unset status reads as 0.
     */
    private int TrainingStatus;

    /**
     * Kept as an unparsed string in whatever format it was stored with; nothing in this class
     * interprets it.
     */
    private String PaidMembershipExpiryDate;

    private String EnablePhoneBookPhotoExpiryDate;

    private Boolean IsEnablePhoneBook;

    private Boolean IsEnablePhoneBookPhoto;

    private Boolean IsEnablePhoneBookAutoSync;

    private boolean PinValidation = false;
    /**
     * Starts as false rather than null, so a freshly constructed instance returns false from
     * getLoggableAccount. Passing null to setLoggableAccount still makes it null.
     */
    private Boolean IsLoggableAccount = false;

    
    //0 - Free User 2- Standard member 3- Silver member 4- Premium member
    public enum Membership {
        /**
         * Each constant carries a tier code as a string. No constant has the code "1", so that
         * code matches none of them.
         */
        Free("0"),
        Standard("2"),
        Silver("3"),
        Premium("4");

        /**
         * Holds the tier code, not the constant's identifier. The built-in name() still returns
         * "Free", "Standard" and so on.
         */
        private final String name;       
        
        private Membership(String s) {
            name = s;
        }

        /**
         * Exact, case-sensitive comparison against the code, and null gives false without
         * throwing. For example, Premium.equalsName("4") is true, but equalsName(" 4") and
         * equalsName(null) are false.
         */
        public boolean equalsName(String otherName){
            return (otherName != null) && name.equals(otherName);
        }

        /**
         * Returns the code, so String.valueOf(Membership.Silver) and string concatenation give
         * "3", not "Silver". Membership.valueOf("3") throws IllegalArgumentException because
         * valueOf matches identifiers; to map a code back to a constant, loop over values() with
         * equalsName.
         */
        public String toString(){
            return this.name;
        }
    }

    /**
     * A count kept as text, so callers must parse it before comparing it to a number.
     */
    public String getConversationInProgressCount() {
        return ConversationInProgressCount;
    }

    public void setConversationInProgressCount(String ConversationInProgressCount) {
        this.ConversationInProgressCount = ConversationInProgressCount;
    }

    public String getCountryId() {
        return CountryId;
    }

    public void setCountryId(String CountryId) {
        this.CountryId = CountryId;
    }

    public String getStateId() {
        return StateId;
    }

    public void setStateId(String StateId) {
        this.StateId = StateId;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String CityId) {
        this.CityId = CityId;
    }

    public String getAreaId() {
        return AreaId;
    }

    public void setAreaId(String AreaId) {
        this.AreaId = AreaId;
    }

    /**
     * Returns the package-private id field, null until set.
     */
    public String getId() {
        return id;
    }

    public int getCheckStatusCredit() {
        return CheckStatusCredit;
    }

    public void setCheckStatusCredit(int CheckStatusCredit) {
        this.CheckStatusCredit = CheckStatusCredit;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Balance and BalanceCore are separate text values with no link between them in this class.
     */
    public String getBalance() {
        return Balance;
    }

    public void setBalance(String Balance) {
        this.Balance = Balance;
    }

    public String getBalanceCore() {
        return BalanceCore;
    }

    public void setBalanceCore(String BalanceCore) {
        this.BalanceCore = BalanceCore;
    }

    public String getAgnt_accountid() {
        return agnt_accountid;
    }

    public void setAgnt_accountid(String agnt_accountid) {
        this.agnt_accountid = agnt_accountid;
    }

    public String getAgnt_phone() {
        return agnt_phone;
    }

    public void setAgnt_phone(String agnt_phone) {
        this.agnt_phone = agnt_phone;
    }

    public String getAgnt_email() {
        return agnt_email;
    }

    public void setAgnt_email(String agnt_email) {
        this.agnt_email = agnt_email;
    }

    public String getAgnt_fname() {
        return agnt_fname;
    }

    public void setAgnt_fname(String agnt_fname) {
        this.agnt_fname = agnt_fname;
    }

    public String getAgnt_surname() {
        return agnt_surname;
    }

    public void setAgnt_surname(String agnt_surname) {
        this.agnt_surname = agnt_surname;
    }

    public String getAgnt_id() {
        return agnt_id;
    }

    public void setAgnt_id(String agnt_id) {
        this.agnt_id = agnt_id;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getAgnt_image() {
        return agnt_image;
    }

    public void setAgnt_image(String agnt_image) {
        this.agnt_image = agnt_image;
    }

    /**
     * Reads the capitalised Status field, not the lower-case status read by getstatus.
     */
    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }


    /**
     * Lower-case accessor pair for the lower-case status field; see the note on that field.
     */
    public String getstatus() {
        return status;
    }

    public void setstatus(String status) {
        this.status = status;
    }

    public String getCust_phone() {
        return cust_phone;
    }

    /**
     * image is separate from cust_image, member_image and agnt_image, and each has its own
     * accessor pair.
     */
    public String getImage() {

        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCust_phone(String cust_phone) {
        this.cust_phone = cust_phone;
    }

    public String getCust_fname() {
        return cust_fname;
    }

    public void setCust_fname(String cust_fname) {
        this.cust_fname = cust_fname;
    }

    public String getCust_surname() {
        return cust_surname;
    }

    public void setCust_surname(String cust_surname) {
        this.cust_surname = cust_surname;
    }

    public String getCust_email() {
        return cust_email;
    }

    public void setCust_email(String cust_email) {
        this.cust_email = cust_email;
    }

    public String getCust_accountid() {
        return cust_accountid;
    }

    public void setCust_accountid(String cust_accountid) {
        this.cust_accountid = cust_accountid;
    }

    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getMember_ship() {
        return member_ship;
    }

    public void setMember_ship(String member_ship) {
        this.member_ship = member_ship;
    }

    public String getMember_city() {
        return member_city;
    }

    public void setMember_city(String member_city) {
        this.member_city = member_city;
    }

    public String getMember_state() {
        return member_state;
    }

    public void setMember_state(String member_state) {
        this.member_state = member_state;
    }

    public String getMember_country() {
        return member_country;
    }

    public void setMember_country(String member_country) {
        this.member_country = member_country;
    }

    public String getCust_image() {
        return cust_image;
    }

    public void setCust_image(String cust_image) {
        this.cust_image = cust_image;
    }

    public String getMember_surname() {
        return member_surname;
    }

    public void setMember_surname(String member_surname) {
        this.member_surname = member_surname;
    }

    public String getMember_phone() {
        return member_phone;
    }

    public void setMember_phone(String member_phone) {
        this.member_phone = member_phone;
    }

    public String getMember_image() {
        return member_image;
    }

    public void setMember_image(String member_image) {
        this.member_image = member_image;
    }

    public String getMember_ref_code() {
        return member_ref_code;
    }

    public void setMember_ref_code(String member_ref_code) {
        this.member_ref_code = member_ref_code;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    /**
     * error, msg and result sit alongside the profile fields and are stored independently of them.
     */
    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMember_fname() {
        return member_fname;
    }

    public void setMember_fname(String member_fname) {
        this.member_fname = member_fname;
    }

    public String getMember_email() {
        return member_email;
    }

    public void setMember_email(String member_email) {
        this.member_email = member_email;
    }

    public String getMember_code() {
        return member_code;
    }

    public void setMember_code(String member_code) {
        this.member_code = member_code;
    }

    public String getMember_group() {
        return member_group;
    }

    public void setMember_group(String member_group) {
        this.member_group = member_group;
    }


    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getVolunteer() {
        return volunteer;
    }

    public void setVolunteer(String volunteer) {
        this.volunteer = volunteer;
    }
  
    /**
     * Returns the raw text value; no set of allowed values is enforced here.
     */
    public String getBalanceType() {
        return this.BalanceType;
    }

    public void setBalanceType(String balanceType) {
        this.BalanceType = balanceType;
    }

    /**
     * Primitive-backed, so it returns false when never set.
     */
    public boolean isTrainingRegistrationEnabled() {
        return TrainingRegistrationEnabled;
    }

    public void setTrainingRegistrationEnabled(boolean trainingRegistrationEnabled) {
        this.TrainingRegistrationEnabled = trainingRegistrationEnabled;
    }

    public int getTrainingStatus() {
        return this.TrainingStatus;
    }

    public void setTrainingStatus(int TrainingStatus) {
        this.TrainingStatus = TrainingStatus;
    }

    /**
     * The accessor name drops the "Is" of the field IsPaidMember, and the method can return null.
     */
    public Boolean getPaidMember() {
        return IsPaidMember;
    }

    public void setPaidMember(Boolean isPaidMember) {
        this.IsPaidMember = isPaidMember;
    }

    public Boolean getPaidMemberExpired() {
        return IsPaidMemberExpired;
    }

    public void setPaidMemberExpired(Boolean isPaidMemberExpired) {
        this.IsPaidMemberExpired = isPaidMemberExpired;
    }

    public Boolean getDoAllowBNPL() {
        return DoAllowBNPL;
    }

    public void setDoAllowBNPL(Boolean doAllowBNPL) {
        this.DoAllowBNPL = doAllowBNPL;
    }

    public String getPaidMembershipExpiryDate() {
        return PaidMembershipExpiryDate;
    }

    public void setPaidMembershipExpiryDate(String paidMembershipExpiryDate) {
        this.PaidMembershipExpiryDate = paidMembershipExpiryDate;
    }

    /**
     * Returns the boxed field, which is false by default but null if set to null.
     */
    public Boolean getLoggableAccount() {
        return IsLoggableAccount;
    }

    public void setLoggableAccount(Boolean loggableAccount) {
        this.IsLoggableAccount = loggableAccount;
    }

    /**
     * Raw text; the display form is read separately through getBNPLCreditLimitRemainingFormatted.
     */
    public String getBNPLCreditLimitRemaining() {
        return BNPLCreditLimitRemaining;
    }

    public void setBNPLCreditLimitRemaining(String bNPLCreditLimitRemaining) {
        this.BNPLCreditLimitRemaining = bNPLCreditLimitRemaining;
    }

    public String getBNPLCreditLimitPerMonth() {
        return BNPLCreditLimitPerMonth;
    }

    public void setBNPLCreditLimitPerMonth(String bNPLCreditLimitPerMonth) {
        this.BNPLCreditLimitPerMonth = bNPLCreditLimitPerMonth;
    }

    /**
     * Unparsed date text, as with PaidMembershipExpiryDate.
     */
    public String getEnablePhoneBookPhotoExpiryDate() {
        return EnablePhoneBookPhotoExpiryDate;
    }

    public void setEnablePhoneBookPhotoExpiryDate(String enablePhoneBookPhotoExpiryDate) {
        this.EnablePhoneBookPhotoExpiryDate = enablePhoneBookPhotoExpiryDate;
    }

    /**
     * This class has a setter for this flag but no getter.
     */
    public void setEnablePhoneBookPhoto(Boolean isEnablePhoneBookPhoto) {
        this.IsEnablePhoneBookPhoto = isEnablePhoneBookPhoto;
    }

    public void setEnablePhoneBookAutoSync(Boolean isEnablePhoneBookAutoSync) {
        this.IsEnablePhoneBookAutoSync = isEnablePhoneBookAutoSync;
    }


    public String getAccountId() {
        return AccountId;
    }

    public void setAccountId(String AccountId) {
        this.AccountId = AccountId;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getBusiness() {
        return Business;
    }

    public void setBusiness(String Business) {
        this.Business = Business;
    }

    /**
     * Text, not a number: Double.parseDouble(getLatitude()) throws NullPointerException when it is
     * null and NumberFormatException when it is not numeric.
     */
    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getServiceBranch() {
        return ServiceBranch;
    }

    /**
     * Primitive-backed, so it gives false when the flag was never set.
     */
    public boolean isDoLicenceSearch() {
        return DoLicenceSearch;
    }

    public void setDoLicenceSearch(boolean doLicenceSearch) {
        this.DoLicenceSearch = doLicenceSearch;
    }

    public String getAccountStatus() {
        return AccountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.AccountStatus = accountStatus;
    }

    public String getAccountStatusTitle() {
        return AccountStatusTitle;
    }

    public void setAccountStatusTitle(String accountStatusTitle) {
        this.AccountStatusTitle = accountStatusTitle;
    }

    public String getAccountStatusMessage() {
        return AccountStatusMessage;
    }

    public void setAccountStatusMessage(String accountStatusMessage) {
        this.AccountStatusMessage = accountStatusMessage;
    }

    /**
     * The accessor drops the "Is" of the field IsAnyDeviceActive and returns false when it was
     * never set.
     */
    public boolean isAnyDeviceActive() {
        return IsAnyDeviceActive;
    }

    public void setAnyDeviceActive(boolean anyDeviceActive) {
        IsAnyDeviceActive = anyDeviceActive;
    }

    public void setServiceBranch(String ServiceBranch) {
        this.ServiceBranch = ServiceBranch;
    }

    public String getServiceBranchId() {
        return ServiceBranchId;
    }

    public void setServiceBranchId(String ServiceBranchId) {
        this.ServiceBranchId = ServiceBranchId;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String CustomerId) {
        this.CustomerId = CustomerId;
    }

    /**
     * Reads PackageId, which is declared further down; Java lets methods use a field declared
     * later in the class.
     */
    public String getPackageId() {
        return PackageId;
    }

    public void setPackageId(String PackageId) {
        this.PackageId = PackageId;
    }

    /**
     * The field's position after its accessors has no effect on behaviour.
     */
    private String PackageId;

    public String getServiceNumber() {
        return ServiceNumber;
    }

    public void setServiceNumber(String ServiceNumber) {
        this.ServiceNumber = ServiceNumber;
    }

    public String getCurrentCountry() {
        return CurrentCountry;
    }

    public void setCurrentCountry(String CurrentCountry) {
        this.CurrentCountry = CurrentCountry;
    }

    public String getCurrentCountryId() {
        return CurrentCountryId;
    }

    public void setCurrentCountryId(String CurrentCountryId) {
        this.CurrentCountryId = CurrentCountryId;
    }

    /**
     * country_title is independent of Country, CountryId and CurrentCountry; setting one leaves
     * the others unchanged.
     */
    public String getCountry_title() {
        return country_title;
    }

    public void setCountry_title(String CountryTitle) {
        this.country_title = CountryTitle;
    }

    public String getCity_title() {
        return city_title;
    }

    public void setCity_title(String CityTitle) {
        this.city_title = CityTitle;
    }

    public String getState_title() {
        return state_title;
    }

    public void setState_title(String StateTitle) {
        this.state_title = StateTitle;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String UserType) {
        this.UserType = UserType;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String ZipCode) {
        this.ZipCode = ZipCode;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String Area) {
        this.Area = Area;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public String getDeviceCredit() {
        return DeviceCredit;
    }

    public void setDeviceCredit(String DeviceCredit) {
        this.DeviceCredit = DeviceCredit;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String DateOfBirth) {
        this.DateOfBirth = DateOfBirth;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String Photo) {
        this.Photo = Photo;
    }

    public String getPhotoThumbFileName() {
        return PhotoThumbFileName;
    }

    public void setPhotoThumbFileName(String PhotoThumbFileName) {
        this.PhotoThumbFileName = PhotoThumbFileName;
    }

    public String getPhotoOriginalThumbFileName() {
        return PhotoOriginalThumbFileName;
    }

    public void setPhotoOriginalThumbFileName(String PhotoOriginalThumbFileName) {
        this.PhotoOriginalThumbFileName = PhotoOriginalThumbFileName;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    /**
     * Primitive-backed and initialised to false.
     */
    public boolean isPinValidation() {
        return PinValidation;
    }


    public void setPinValidation(boolean PinValidation) {
        this.PinValidation = PinValidation;
    }

    /**
     * Returns MasterPin, which is declared below this method and is not printed by toString.
     */
    public String getMasterPin() {
        return MasterPin;
    }

    public void setMasterPin(String masterPin) {
        this.MasterPin = masterPin;
    }

    /**
     * Builds a location line starting with "D/P: ". Nothing is appended unless Country is
     * non-empty. After that come City, then State (preceded by ", " only if a city was added),
     * then ", " and Country. For example, City "Pune", State "MH", Country "India" gives "D/P:
     * Pune, MH, India". An empty City gives "D/P: MH, India". An empty Country gives just "D/P: "
     * whatever the city and state are.
     */
    public String getUserLocationFull() {
        String location = "D/P: ";
        // TextUtils.isEmpty is true for null and for "". This gate means a city or state without a
        // country is never shown.
        if(!TextUtils.isEmpty(getCountry())) {

            // On its own line without braces, so only this assignment depends on the city check.
            if (!TextUtils.isEmpty(getCity()))
                location = "D/P: " + getCity();

            if (!TextUtils.isEmpty(getState())) {
                // Still equal to the bare prefix only if no city was added, because a non-empty
                // city always lengthens the string. This decides whether the state needs a ", " in
                // front of it.
                if (location.equals("D/P: ")) {
                    location = "D/P: " + getState();
                } else {
                    location += ", " + getState();
                }
            }

            // Runs whenever Country passed the gate. When City and State are both empty, the
            // result is "D/P: , India".
            location += ", " + getCountry();
        }

        return location;
    }

    /**
     * Declared after getMasterPin/setMasterPin, which use it; the order is legal in Java.
     */
    private String MasterPin;

    @Override
    public String toString() {
        // The output begins "ClassPojo [, member_fname = " because the first entry also starts
        // with ", ". City, State and image each appear twice. Balances, BNPL values, membership
        // flags, Phone and MasterPin are not printed, while Token is.
        return "ClassPojo [" +
                ", member_fname = " + member_fname +
                ", result = " + result +
                ", member_image = " + member_image +
                ", account_id = " + account_id +
                ", member_phone = " + member_phone +
                ", volunteer = " + volunteer +
                ", member_email = " + member_email +
                ", member_surname = " + member_surname +
                ", msg = " + msg +
                ", member_id = " + member_id +
                ", PhotoOriginalThumbFileName = " + PhotoOriginalThumbFileName +
                ", group_name = " + group_name +
                ", country_title = " + country_title +
                ", city_title = " + city_title +
                ", state_title = " + state_title +
                ", ConversationInProgressCount = " + ConversationInProgressCount +
                ", CurrentCountry = " + CurrentCountry +
                ", CurrentCountryId = " + CurrentCountryId +
                ", CountryId = " + CountryId +
                ", Country = " + Country +
                ", State = " + State +
                ", City = " + City +
                ", agnt_phone = " + agnt_phone +
                ", agnt_email = " + agnt_email +
                ", agnt_fname = " + agnt_fname +
                ", image = " + image +
                ", agnt_id = " + agnt_id +
                ", agnt_accountid = " + agnt_accountid +
                ", agnt_surname = " + agnt_surname +
                ", id = " + id +
                ", status = " + status +
                ", Status = " + Status +
                ", cust_phone = " + cust_phone +
                ", cust_fname = " + cust_fname +
                ", cust_surname = " + cust_surname +
                ", image = " + image +
                ", cust_email = " + cust_email +
                ", cust_accountid = " + cust_accountid +
                ", cust_id = " + cust_id +
                ", member_ship = " + member_ship +
                ", member_city = " + member_city +
                ", member_state = " + member_state +
                ", member_country = " + member_country +
                ", CustomerId = " + CustomerId +
                ", member_ref_code = " + member_ref_code +
                ", Token = " + Token +
                ", UserType = " + UserType +
                ", member_code = " + member_code +
                ", DoLicenceSearch = " + DoLicenceSearch +
                ", CityId = " + CityId +
                ", AreaId = " + AreaId +
                ", Business = " + Business +
                ", Area = " + Area +
                ", PhotoThumbFileName = " + PhotoThumbFileName +
                ", LastName = " + LastName +
                ", Photo = " + Photo +
                ", City = " + City +
                ", DateOfBirth = " + DateOfBirth +
                ", State = " + State +
                ", Email = " + Email +
                ", StateId = " + StateId +
                ", Address = " + Address +
                ", FirstName = " + FirstName +
                ", Latitude = " + Latitude +
                ", Longitude = " + Longitude +
                "]";

    }
}
