/*
 * Builds the form-encoded request bodies that the app sends to its server, one static builder per
 * server operation. Each body names its operation in an "act" field. The builders come in two
 * styles. The older ones concatenate a URL-encoded string by hand, mostly with snake_case keys and
 * api_key/api_pass taken from AppHelper. The newer ones return an OkHttp RequestBody from
 * FormBody.Builder, with PascalCase keys and fixed APIKey/APIPassword values. No state is kept
 * between calls; device and push tokens and the language id are read from app-wide helpers each
 * time a body is built. Two mapping methods at the end turn a section-type code into the "act"
 * used by the submenu builders.
 */
package com.rennonex.android.controller;

import android.content.Context;
import android.text.TextUtils;

import com.rennonex.android.MyApplication;
import com.rennonex.android.AppHelper;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.pushnotifications.MyFirebaseInstanceIDService;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.Utils;

import java.net.URLEncoder;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Holds only static methods and no fields, so each result depends solely on the arguments and on
 * what AppHelper, Utils and MyFirebaseInstanceIDService return at call time.
 */
public class CustomRequestBodyBuilder {


    /*
     *-------------- NOCC SERVER API -------------------
     * */

    public static String getNOCC_RequestBody_Api() {

        // The only builder without credentials. All its inputs are literals made of characters
        // URLEncoder leaves unchanged, so it always returns act=api&api_type=0&api_owner=dev3.
        String jsonString = "";
        try {
            jsonString = URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode("api", "UTF-8") + "&"
                    + URLEncoder.encode("api_type", "UTF-8") + "=" + URLEncoder.encode("0", "UTF-8") + "&"
                    + URLEncoder.encode("api_owner", "UTF-8") + "=" + URLEncoder.encode("dev3", "UTF-8");

        } catch (Exception e) {
            // Exceptions are only printed, and the caller still gets whatever was last assigned,
            // which here is the initial empty string.
            e.printStackTrace();
        }

        return jsonString;
    }

    /**
     * Asks for the lost-and-found inbox of one customer: AppHelper credentials, act lfInbox, then
     * cust_id. The whole body is one concatenation assigned once. If any encode call throws, for
     * example on a null custId (URLEncoder throws NullPointerException on null), nothing is
     * assigned and "" comes back, so callers should treat an empty string as a failed build.
     */
    public static String getRequestBody_LostAndFoundMessage(String custId) {

        String jsonString = "";
        try {
            jsonString = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode("lfInbox", "UTF-8") + "&"
                    + URLEncoder.encode("cust_id", "UTF-8") + "=" + URLEncoder.encode(custId, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonString;
    }


    public static String getString_PhoneSetup(String email) {

        String jsonString = "";
        try {
            jsonString = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode("phoneSetup", "UTF-8") + "&"
                    + URLEncoder.encode("phone_email", "UTF-8") + "=" + URLEncoder.encode(email, "UTF-8") + "&"
                    + URLEncoder.encode("agnt_OS", "UTF-8") + "=" + URLEncoder.encode("Android", "UTF-8") + "&"
                    + URLEncoder.encode("agnt_device_token", "UTF-8") + "=" + URLEncoder.encode(Utils.getDeviceToken(MyApplication.applicationContext), "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonString;
    }

    /**
     * FormBody form of phone setup with the act user-register-device and an extra InvitationCode.
     * Values go to FormBody.Builder raw because the builder form-encodes them itself; encoding
     * them here first would encode '%' a second time. The device token is read at build time from
     * the application context.
     */
    public static RequestBody getString_PhoneSetup_Body(String email, String invitationCode) {

        return new FormBody.Builder()
                .add("act", "user-register-device")
                .add("APIKey", "YOUR_API_KEY")
                .add("APIPassword", "YOUR_API_PASSWORD")
                .add("Email", email)
                .add("InvitationCode", invitationCode)
                .add("OS", "Android")
                .add("DeviceToken", Utils.getDeviceToken(MyApplication.applicationContext))
                .build();
    }

    /**
     * Turns push for one profile on or off. TurnOnOff is passed through exactly as given. The push
     * token is fetched from MyFirebaseInstanceIDService when the body is built, so the request
     * carries whatever token is current at that moment.
     */
    public static RequestBody getString_PushNotification(String turnOnOff, String profileId) {

        return new FormBody.Builder()
                .add("act", "push-token-profile")
                .add("APIKey", "YOUR_API_KEY")
                .add("APIPassword", "YOUR_API_PASSWORD")
                .add("TurnOnOff", turnOnOff)
                .add("ProfileId", profileId)
                .add("OS", "Android")
                .add("PushToken", MyFirebaseInstanceIDService.getPushToken(MyApplication.applicationContext))
                .build();
    }

    /**
     * Checks an agent registration code: act validateRCode with agnt_regcode. A null regCode makes
     * encode throw, and the method returns "".
     */
    public static String getString_VerifyAgentCode(String regCode) {

        String jsonString = "";
        try {
            jsonString = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode("validateRCode", "UTF-8") + "&"
                    + URLEncoder.encode("agnt_regcode", "UTF-8") + "=" + URLEncoder.encode(regCode, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonString;
    }


    /**
     * Validates a scanned QR code under act validateQR. The code is percent-encoded, so a value
     * such as "A/B=1" travels as custsell_qrcode=A%2FB%3D1 and its '=' cannot be read as a field
     * separator.
     */
    public static String getString_ValidateQRCode(String qrCode) {

        String jsonString = "";
        try {
            jsonString = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode("validateQR", "UTF-8") + "&"
                    + URLEncoder.encode("custsell_qrcode", "UTF-8") + "=" + URLEncoder.encode(qrCode, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonString;
    }

    /**
     * Sends act currList together with a cust_id pair for the given customer. It is the same
     * string getString_currency builds, plus that one extra field.
     */
    public static String getString_mytags(String custId) {

        String jsonString = "";
        try {
            jsonString = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode("currList", "UTF-8") + "&"
                    + URLEncoder.encode("cust_id", "UTF-8") + "=" + URLEncoder.encode(custId, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonString;
    }

    /**
     * Has no caller input: credentials plus act currList, so only the AppHelper key and password
     * can vary between calls.
     */
    public static String getString_currency() {

        String jsonString = "";
        try {
            jsonString = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode("currList", "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonString;
    }

    /**
     * Requests lodgements for one agent: act agentLodgement keyed by agnt_id. A null agentId
     * yields "".
     */
    public static String getString_myLodgement(String agentId) {
        String jsonString = "";
        try {
            jsonString = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode("agentLodgement", "UTF-8") + "&"
                    + URLEncoder.encode("agnt_id", "UTF-8") + "=" + URLEncoder.encode(agentId, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonString;
    }

    /**
     * Requests the activations of one agent: act myAct keyed by agnt_id, with the same
     * all-or-nothing handling of a failed encode as the other single-assignment builders.
     */
    public static String getString_myactivations(String agentId) {
        String jsonString = "";
        try {
            jsonString = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode("myAct", "UTF-8") + "&"
                    + URLEncoder.encode("agnt_id", "UTF-8") + "=" + URLEncoder.encode(agentId, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonString;
    }


    /**
     * Sets the agent's five-part PIN under act agentPin, sending each part as its own pin1..pin5
     * field. The body is one assignment, so a null in any of the five parts, or in agentId,
     * discards everything and "" is returned.
     */
    public static String getTAGNG_RequestBody_SetMasterPin(String agentId, String pin1, String pin2, String pin3, String pin4, String pin5) {

        String nocc_requestBody = "";

        try {


            nocc_requestBody = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("agnt_id", "UTF-8") + "=" + URLEncoder.encode(agentId, "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode("agentPin", "UTF-8") + "&"
                    + URLEncoder.encode("1", "UTF-8") + "&"
                    + URLEncoder.encode("pin1", "UTF-8") + "=" + URLEncoder.encode(pin1, "UTF-8") + "&"
                    + URLEncoder.encode("pin2", "UTF-8") + "=" + URLEncoder.encode(pin2, "UTF-8") + "&"
                    + URLEncoder.encode("pin3", "UTF-8") + "=" + URLEncoder.encode(pin3, "UTF-8") + "&"
                    + URLEncoder.encode("pin4", "UTF-8") + "=" + URLEncoder.encode(pin4, "UTF-8") + "&"
                    + URLEncoder.encode("pin5", "UTF-8") + "=" + URLEncoder.encode(pin5, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return nocc_requestBody;
    }


    /**
     * String form of the PIN login (act user-login-pin). It uses PascalCase keys and fixed
     * APIKey/APIPassword literals like the FormBody builders, not the AppHelper credentials, and
     * it reads device and push tokens from the application context.
     */
    public static String getString_CheckPin(String pinToken, String pin1, String pin2, String pin3, String pin4, String pin5) {

        String jsonString = "";
        try {
            jsonString = URLEncoder.encode("APIKey", "UTF-8") + "=" + URLEncoder.encode("YOUR_API_KEY", "UTF-8") + "&"
                    + URLEncoder.encode("APIPassword", "UTF-8") + "=" + URLEncoder.encode("YOUR_API_PASSWORD", "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode("user-login-pin", "UTF-8") + "&"
                    + URLEncoder.encode("OS", "UTF-8") + "=" + URLEncoder.encode("Android", "UTF-8") + "&"
                    + URLEncoder.encode("DeviceToken", "UTF-8") + "=" + URLEncoder.encode(Utils.getDeviceToken(MyApplication.applicationContext), "UTF-8") + "&"
                    + URLEncoder.encode("PushToken", "UTF-8") + "=" + URLEncoder.encode(MyFirebaseInstanceIDService.getPushToken(MyApplication.applicationContext), "UTF-8");

            // Kept as a second assignment. If this part throws, for example because pinToken or
            // one pin is null, the first part is already stored and the method returns a body that
            // ends after PushToken with no pin fields. If the push token lookup made the first
            // part throw, the result is "".
            jsonString = jsonString + "&"
                    + URLEncoder.encode("PinToken", "UTF-8") + "=" + URLEncoder.encode(pinToken, "UTF-8") + "&"
                    + URLEncoder.encode("Pin1", "UTF-8") + "=" + URLEncoder.encode(pin1, "UTF-8") + "&"
                    + URLEncoder.encode("Pin2", "UTF-8") + "=" + URLEncoder.encode(pin2, "UTF-8") + "&"
                    + URLEncoder.encode("Pin3", "UTF-8") + "=" + URLEncoder.encode(pin3, "UTF-8") + "&"
                    + URLEncoder.encode("Pin4", "UTF-8") + "=" + URLEncoder.encode(pin4, "UTF-8") + "&"
                    + URLEncoder.encode("Pin5", "UTF-8") + "=" + URLEncoder.encode(pin5, "UTF-8");


        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonString;
    }

    /**
     * FormBody version of the PIN login with the same fields in a different order. requestBody
     * starts as null and is set only after build() succeeds, so any exception raised while the
     * body is assembled, including from the token lookups, makes this method return null. Callers
     * must check for that.
     */
    public static RequestBody getString_CheckPin_Body(String pinToken, String pin1, String pin2, String pin3, String pin4, String pin5) {

        RequestBody requestBody = null;
        try {
            RequestBody formBody = new FormBody.Builder()
                    .add("act", "user-login-pin")
                    .add("APIKey", "YOUR_API_KEY")
                    .add("APIPassword", "YOUR_API_PASSWORD")
                    .add("DeviceToken", Utils.getDeviceToken(MyApplication.applicationContext))
                    .add("OS", "Android")
                    .add("PinToken", pinToken)
                    .add("PushToken", MyFirebaseInstanceIDService.getPushToken(MyApplication.applicationContext))
                    .add("Pin1", pin1)
                    .add("Pin2", pin2)
                    .add("Pin3", pin3)
                    .add("Pin4", pin4)
                    .add("Pin5", pin5)
                    .build();

            requestBody = formBody;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return requestBody;
    }

    /**
     * Fetches the list of name titles: credentials and act title only, with no caller input.
     */
    public static String getRequestBody_GetNameTitle() {

        String jsonString = "";
        try {
            jsonString = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode("title", "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonString;
    }

    /**
     * Agent login on the string-style server. A common prefix of credentials, act loginAgent, OS
     * and device token is built first, then one of two credential sets is appended depending on
     * pin1.
     */
    public static String getString_LoginAgent(String email, String password, String phone, String pin1, String pin2, String pin3, String pin4, String pin5) {

        String jsonString = "";
        try {
            jsonString = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode("loginAgent", "UTF-8") + "&"
                    + URLEncoder.encode("agnt_OS", "UTF-8") + "=" + URLEncoder.encode("Android", "UTF-8") + "&"
                    + URLEncoder.encode("agnt_device_token", "UTF-8") + "=" + URLEncoder.encode(Utils.getDeviceToken(MyApplication.applicationContext), "UTF-8");


            // Without a pin the agent logs in by email and password, otherwise by phone and pin
            if (TextUtils.isEmpty(pin1)) {

                // Email branch, taken when pin1 is null or "". It sends agnt_email, agnt_pass and
                // login_type=1, and ignores phone and pin2..pin5 even when they are supplied.
                jsonString = jsonString + "&"
                        + URLEncoder.encode("agnt_email", "UTF-8") + "=" + URLEncoder.encode(email, "UTF-8") + "&"
                        + URLEncoder.encode("agnt_pass", "UTF-8") + "=" + URLEncoder.encode(password, "UTF-8") + "&"
                        + URLEncoder.encode("login_type", "UTF-8") + "=" + URLEncoder.encode("1", "UTF-8");


            } else {

                // Phone branch, login_type=2. Email and password are ignored. Only pin1 was
                // tested, so a null in phone or pin2..pin5 throws here. Because the prefix is
                // already assigned, the returned body then ends after agnt_device_token with no
                // login fields.
                jsonString = jsonString + "&"
                        + URLEncoder.encode("member_phone", "UTF-8") + "=" + URLEncoder.encode(phone, "UTF-8") + "&"
                        + URLEncoder.encode("login_type", "UTF-8") + "=" + URLEncoder.encode("2", "UTF-8") + "&"
                        + URLEncoder.encode("pin1", "UTF-8") + "=" + URLEncoder.encode(pin1, "UTF-8") + "&"
                        + URLEncoder.encode("pin2", "UTF-8") + "=" + URLEncoder.encode(pin2, "UTF-8") + "&"
                        + URLEncoder.encode("pin3", "UTF-8") + "=" + URLEncoder.encode(pin3, "UTF-8") + "&"
                        + URLEncoder.encode("pin4", "UTF-8") + "=" + URLEncoder.encode(pin4, "UTF-8") + "&"
                        + URLEncoder.encode("pin5", "UTF-8") + "=" + URLEncoder.encode(pin5, "UTF-8");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonString;
    }

    /**
     * Starts password recovery for a customer: act custforgetPass with cust_email. A null email
     * returns "".
     */
    public static String getString_ForgotPassword_Customer(String email) {

        String jsonString = "";
        try {
            jsonString = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode("custforgetPass", "UTF-8") + "&"
                    + URLEncoder.encode("cust_email", "UTF-8") + "=" + URLEncoder.encode(email, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonString;
    }

    /**
     * Customer login by email and password. The password is encoded too, so "p&ss=1" is sent as
     * member_password=p%26ss%3D1 and its '&' and '=' stay inside the value.
     */
    public static String getString_LoginCustomer(String email, String password) {

        String jsonString = "";
        try {
            jsonString = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode("loginCustomer", "UTF-8") + "&"
                    + URLEncoder.encode("member_email", "UTF-8") + "=" + URLEncoder.encode(email, "UTF-8") + "&"
                    + URLEncoder.encode("member_password", "UTF-8") + "=" + URLEncoder.encode(password, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonString;
    }

    /**
     * Country list request: act getCountry with no filter field.
     */
    public static String getRequestBody_GetCountry_Nocc() {

        String jsonString = "";
        try {
            jsonString = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode("getCountry", "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonString;
    }

    /**
     * Sends act getCountry with a city_sid field taken from the caller.
     */
    public static String getRequestBody_GetCity_Nocc(String citySid) {

        String jsonString = "";
        try {
            jsonString = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode("getCountry", "UTF-8") + "&"
                    + URLEncoder.encode("city_sid", "UTF-8") + "=" + URLEncoder.encode(citySid, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonString;
    }

    /**
     * Sends act getCountry with an area_city field carrying the caller's city id.
     */
    public static String getRequestBody_GetArea_Nocc(String areaCityId) {

        String jsonString = "";
        try {
            jsonString = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode("getCountry", "UTF-8") + "&"
                    + URLEncoder.encode("area_city", "UTF-8") + "=" + URLEncoder.encode(areaCityId, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonString;
    }

    /**
     * Requests shop states under act shop_state with state_conid fixed to "160" instead of a
     * parameter, so it always asks for the same set.
     */
    public static String getRequestBody_GetShopState_Nocc() {

        String jsonString = "";
        try {
            jsonString = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode("shop_state", "UTF-8") + "&"
                    + URLEncoder.encode("state_conid", "UTF-8") + "=" + URLEncoder.encode("160", "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonString;
    }

    /**
     * State lookup under act getStateId for the caller's state_conid. A null argument returns "".
     */
    public static String getRequestBody_GetState_Nocc(String stateConId) {

        String jsonString = "";
        try {
            jsonString = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode("getStateId", "UTF-8") + "&"
                    + URLEncoder.encode("state_conid", "UTF-8") + "=" + URLEncoder.encode(stateConId, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonString;
    }

    /**
     * Lost-and-found message to a tag owner (act lfMessage). cust_id, custsell_qrid, name,
     * country, phone and notes are all required, because a null in any of them makes the single
     * assignment fail and "" is returned.
     */
    public static String getTAGNG_RequestBody_SetContactMe(String custId, String name, String email, String phone, String country, String notes, String qrId) {

        String nocc_requestBody = "";

        try {

            nocc_requestBody = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("cust_id", "UTF-8") + "=" + URLEncoder.encode(custId, "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode("lfMessage", "UTF-8") + "&"
                    + URLEncoder.encode("custsell_qrid", "UTF-8") + "=" + URLEncoder.encode(qrId, "UTF-8") + "&"
                    + URLEncoder.encode("cust_name", "UTF-8") + "=" + URLEncoder.encode(name, "UTF-8") + "&"
                    + URLEncoder.encode("cust_country", "UTF-8") + "=" + URLEncoder.encode(country, "UTF-8") + "&"
                    + URLEncoder.encode("cust_phone", "UTF-8") + "=" + URLEncoder.encode(phone, "UTF-8") + "&"
                    + URLEncoder.encode("cust_notes", "UTF-8") + "=" + URLEncoder.encode(notes, "UTF-8");

            // The email is the only optional field. It is appended only when it is neither null
            // nor "", so an anonymous sender produces a body with no cust_email key at all.
            if (!TextUtils.isEmpty(email)) {
                nocc_requestBody = nocc_requestBody + "&"
                        + URLEncoder.encode("cust_email", "UTF-8") + "=" + URLEncoder.encode(email, "UTF-8");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return nocc_requestBody;
    }

    /**
     * Agent tag activation under act agentTag. Agent id, code type and QR code are mandatory parts
     * of the first assignment.
     */
    public static String getString_AgentActivateTag(String agentId, String codeType, String qrCode, String bCode) {

        String nocc_requestBody = "";

        try {

            nocc_requestBody = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(AppHelper.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode("agentTag", "UTF-8") + "&"
                    + URLEncoder.encode("lodge_agentid", "UTF-8") + "=" + URLEncoder.encode(agentId, "UTF-8") + "&"
                    + URLEncoder.encode("lodge_codetype", "UTF-8") + "=" + URLEncoder.encode(codeType, "UTF-8") + "&"
                    + URLEncoder.encode("lodge_qrcode", "UTF-8") + "=" + URLEncoder.encode(qrCode, "UTF-8");

            // lodge_bcode is appended only when bCode has text. If appending it were to fail, the
            // earlier part would still be returned, because it was assigned first.
            if (!TextUtils.isEmpty(bCode)) {
                nocc_requestBody = nocc_requestBody + "&"
                        + URLEncoder.encode("lodge_bcode", "UTF-8") + "=" + URLEncoder.encode(bCode, "UTF-8");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return nocc_requestBody;
    }

    /**
     * Customer registration. Identity fields are always added, location and push fields only when
     * present. Required values are handed to FormBody.Builder unchecked, so callers supply
     * non-null strings for email, password, names and phone.
     */
    public static RequestBody getRequestBody_Register(Context context, String email, String password, String firstName, String lastName, String phone, String currentCountryId, String stateId, String cityId, String otherCity) {

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", "customer-register");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("Email", email);
        builder.add("Password", password);
        builder.add("FirstName", firstName);
        builder.add("LastName", lastName);
        builder.add("Phone", phone);
        // Unlike most builders here, DeviceToken is Utils.getAndroidID on the passed context
        // rather than Utils.getDeviceToken on the application context.
        builder.add("DeviceToken", Utils.getAndroidID(context));
        builder.add("OS", "Android");

        // Each location id is added on its own check, so a registration that leaves country, state
        // and city blank sends none of those keys instead of empty values.
        if (!TextUtils.isEmpty(currentCountryId)) {
            builder.add("CurrentCountryId", currentCountryId);
        }

        if (!TextUtils.isEmpty(stateId)) {
            builder.add("StateId", stateId);
        }

        if (!TextUtils.isEmpty(cityId)) {
            builder.add("CityId", cityId);
        }

        if (!TextUtils.isEmpty(otherCity)) {
            builder.add("Other City", otherCity);
        }

        // The push token is looked up with the given context and sent only when non-empty, so a
        // device that has no token yet can still register.
        String pushToken = MyFirebaseInstanceIDService.getPushToken(context);
        if (!TextUtils.isEmpty(pushToken)) builder.add("PushToken", pushToken);

        return builder.build();
    }

    /**
     * Changes a customer's email (act customer-update-email). Token identifies the session, and
     * DeviceToken again comes from Utils.getAndroidID on the passed context.
     */
    public static RequestBody getRequestBody_Update(Context context, String email, String token) {

        return new FormBody.Builder()
                .add("act", "customer-update-email")
                .add("APIKey", "YOUR_API_KEY")
                .add("APIPassword", "YOUR_API_PASSWORD")
                .add("Email", email)
                .add("Token", token)
                .add("DeviceToken", Utils.getAndroidID(context))
                .build();
    }

    /**
     * Phone counterpart of getRequestBody_Update: act customer-update-phone, with the same Token
     * and Android-id DeviceToken fields.
     */
    public static RequestBody getRequestBody_UpdatePhone(Context context, String phone, String token) {

        return new FormBody.Builder()
                .add("act", "customer-update-phone")
                .add("APIKey", "YOUR_API_KEY")
                .add("APIPassword", "YOUR_API_PASSWORD")
                .add("Phone", phone)
                .add("Token", token)
                .add("DeviceToken", Utils.getAndroidID(context))
                .build();
    }

    /**
     * Logout for either role. Credentials and session values are added first and the act is
     * decided last; the order of fields does not change the chosen act.
     */
    public static RequestBody getRequestBody_Logout(String token, String deviceToken, String userType) {

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("Token", token);
        builder.add("DeviceToken", deviceToken);

        // Only a userType equal to the string form of BaseActivity.UserType.CUSTOMER selects
        // customer-logout. Every other non-null value goes to user-logout. A null userType throws
        // NullPointerException, since equals is called on it.
        if (userType.equals(BaseActivity.UserType.CUSTOMER.toString())) {
            builder.add("act", "customer-logout");
        } else {
            builder.add("act", "user-logout");
        }

        return builder.build();
    }

    /**
     * Unregisters push delivery for a device. The device is named by DeviceToken here, not by
     * PushToken.
     */
    public static RequestBody getRequestBody_UnRegisterPushToken(String deviceToken) {

        return new FormBody.Builder()
                .add("act", "push-token-unregister")
                .add("APIKey", "YOUR_API_KEY")
                .add("APIPassword", "YOUR_API_PASSWORD")
                .add("OS", "Android")
                .add("DeviceToken", deviceToken)
                .build();
    }

    /**
     * Registers a push token with NotificationOption fixed to "1". LanguageId is always added, so
     * callers must supply a non-null language id.
     */
    public static RequestBody getRequestBody_RegisterPushToken(String pushToken, String languageId) {

        return new FormBody.Builder()
                .add("act", "push-token-register")
                .add("APIKey", "YOUR_API_KEY")
                .add("APIPassword", "YOUR_API_PASSWORD")
                .add("NotificationOption", "1")
                .add("OS", "Android")
                .add("PushToken", pushToken)
                .add("LanguageId", languageId)
                .build();
    }

    /**
     * Registration variant where the caller picks NotificationOption. LanguageId is optional here,
     * unlike in getRequestBody_RegisterPushToken.
     */
    public static RequestBody getRequestBody_RegisterPushTokenWithLanguage(String pushToken, String languageId, String notificationOption) {

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", "push-token-register");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("OS", "Android");
        builder.add("PushToken", pushToken);
        builder.add("NotificationOption", notificationOption);

        // Leaving languageId null or "" omits the key entirely rather than sending an empty value.
        if (!TextUtils.isEmpty(languageId)) {
            builder.add("LanguageId", languageId);
        }

        return builder.build();
    }

    /**
     * Password reset by email. The same CUSTOMER check as in logout picks customer-forgot-password
     * or user-forgot-password, and a null userType throws.
     */
    public static RequestBody getRequestBody_ForgotPassword(String email, String userType) {

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("Email", email);

        if (userType.equals(BaseActivity.UserType.CUSTOMER.toString())) {
            builder.add("act", "customer-forgot-password");
        } else {
            builder.add("act", "user-forgot-password");
        }

        return builder.build();
    }

    /**
     * Changes the password of a signed-in account, sending the old and new passwords alongside
     * Token and DeviceToken. The act is customer-change-password for the customer type and
     * user-change-password otherwise.
     */
    public static RequestBody getString_UpdatePassword(String token, String deviceToken, String oldPassword, String newPassword, String userType) {

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("Token", token);
        builder.add("DeviceToken", deviceToken);
        builder.add("OldPassword", oldPassword);
        builder.add("NewPassword", newPassword);

        if (userType.equals(BaseActivity.UserType.CUSTOMER.toString())) {
            builder.add("act", "customer-change-password");
        } else {
            builder.add("act", "user-change-password");
        }

        return builder.build();
    }

    /**
     * Conversation summary. Customers get conversation-summary, and any other user type gets
     * admin-conversation-summary, with the same session fields in both cases.
     */
    public static RequestBody getRequestBody_GetConversationSummary(String token, String deviceToken, String userType) {

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("DeviceToken", deviceToken);
        builder.add("Token", token);

        if (userType.equals(BaseActivity.UserType.CUSTOMER.toString())) {
            builder.add("act", "conversation-summary");
        } else {
            builder.add("act", "admin-conversation-summary");
        }

        return builder.build();
    }

    /**
     * Conversation list with role-dependent act, followed by up to three optional filters.
     */
    public static RequestBody getRequestBody_GetConversationList(String profileId, String conversationStatus, String conversationId, String token, String deviceToken, String userType) {

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("DeviceToken", deviceToken);
        builder.add("Token", token);

        if (userType.equals(BaseActivity.UserType.CUSTOMER.toString())) {
            builder.add("act", "conversation-list");
        } else {
            builder.add("act", "admin-conversation-list");
        }

        // Each filter is checked on its own. For example, profileId "12", conversationStatus ""
        // and conversationId null add only ProfileId=12.
        if (!TextUtils.isEmpty(profileId)) builder.add("ProfileId", profileId);
        if (!TextUtils.isEmpty(conversationStatus)) builder.add("ConversationStatus", conversationStatus);
        if (!TextUtils.isEmpty(conversationId)) builder.add("ConversationId", conversationId);

        return builder.build();
    }

    /**
     * Profile categories in the app's current language. AppHelper.getLanguageId is read at build
     * time, so a language change takes effect on the next request.
     */
    public static RequestBody getRequestBody_GetProfileCategory() {

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", "profile-categories-list");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("LanguageId", AppHelper.getLanguageId());

        return builder.build();
    }

    /**
     * Categories for reporting a profile, localised the same way as
     * getRequestBody_GetProfileCategory.
     */
    public static RequestBody getRequestBody_GetProfileReportCategory() {

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", "profile-report-categories-list");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("LanguageId", AppHelper.getLanguageId());

        return builder.build();
    }

    /**
     * Blocks or unblocks another account. DoBlock is passed through untouched, so the caller
     * decides its encoding. All four values are required.
     */
    public static RequestBody getRequestBody_BlockCustomer(String deviceToken, String token, String doBlock, String oppAccountId) {

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", "customer-block-unblock");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("Token", token);
        builder.add("DoBlock", doBlock);
        builder.add("OppAccountId", oppAccountId);
        builder.add("DeviceToken", deviceToken);

        return builder.build();
    }

    /**
     * Notification list. The push token is always sent, while the session fields depend on whether
     * a user type is given.
     */
    public static RequestBody getRequestBody_GetNotificationList(String token, String deviceToken, String userType, String page, String limit) {

        FormBody.Builder builder = new FormBody.Builder();

        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("OS", "Android");
        builder.add("PushToken", MyFirebaseInstanceIDService.getPushToken(MyApplication.applicationContext));

        // page and limit travel together. Only page is tested, so a non-empty page with a null
        // limit still hands null to the builder.
        if (!TextUtils.isEmpty(page)) {
            builder.add("page", page);
            builder.add("limit", limit);
        }

        // Without a user type the general notification list is requested
        if (TextUtils.isEmpty(userType)) {
            builder.add("act", "notification-list");
        } else {
            // Both role branches add the same DeviceToken and Token and differ only in the act
            // name. The general list added above carries neither, so the push token is the only
            // device identifier in that body.
            if (userType.equals(BaseActivity.UserType.CUSTOMER.toString())) {
                builder.add("act", "customer-notification-list");
                builder.add("DeviceToken", deviceToken);
                builder.add("Token", token);
            } else {
                builder.add("act", "admin-notification-list");
                builder.add("DeviceToken", deviceToken);
                builder.add("Token", token);
            }
        }

        return builder.build();
    }

    /**
     * Contact submission from a scanned QR code (act qr-scan-contact-submit). QR, owner and
     * message fields are always sent, while sender, location and email are conditional.
     */
    public static RequestBody getRequestBody_SetContactMe(String ownerCustomerId, String name, String email, String phone, String country, String notes, String qrCode, String qrItemId, String senderCustomerId, String senderCustomerAccountId, String latitude, String longitude) {

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", "qr-scan-contact-submit");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("QRCode", qrCode);
        builder.add("QRItemId", qrItemId);
        builder.add("OwnerCustomerId", ownerCustomerId);
        builder.add("Name", name);
        builder.add("Notes", notes);
        builder.add("Phone", phone);
        builder.add("Country", country);

        // The sender ids go as a pair keyed on senderCustomerId alone, so senderCustomerAccountId
        // is not checked before it is added.
        if (!TextUtils.isEmpty(senderCustomerId)) {
            builder.add("SenderCustomerId", senderCustomerId);
            builder.add("SenderCustomerAccountId", senderCustomerAccountId);
        }

        // Coordinates are sent only when the latitude is set and is not the exact text "0.0", and
        // the longitude is added with it unchecked. For example, latitude "0.0" with longitude
        // "3.4" sends neither, while "0.00" passes because the test compares text, not numbers.
        if (!TextUtils.isEmpty(latitude) && !latitude.equals("0.0")) {
            builder.add("Latitude", latitude);
            builder.add("Longitude", longitude);
        }

        // Email is optional here, as in the string-built getTAGNG_RequestBody_SetContactMe.
        if (!TextUtils.isEmpty(email)) {
            builder.add("Email", email);
        }

        return builder.build();
    }

    /**
     * Predefined report texts, optionally for one category. isEmpty is called on categoryId
     * directly, so "" omits the filter and null throws NullPointerException.
     */
    public static RequestBody getRequestBody_ReportItPredefine(String categoryId) {

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", "report-pre-def-text-list");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");


        if (!categoryId.isEmpty()) builder.add("RCategoryId", categoryId);
        return builder.build();
    }

    /**
     * Report category list: act report-categories-list and credentials only.
     */
    public static RequestBody getRequestBody_ReportItCategory() {

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", "report-categories-list");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");

        return builder.build();
    }

    /**
     * Report search in which every filter is optional. Each filter key is added only when its
     * value has text.
     */
    public static RequestBody getRequestBody_reports(String reportId, String reportCategoryId, String reportSubCategoryId, String page, String fromDate, String toDate, String keyword, String myLatLong, String distanceFromMe) {

        FormBody.Builder builder = new FormBody.Builder();

        builder.add("act", "report-search");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");

        // These checks call isEmpty on the String itself, so reportId, reportCategoryId,
        // reportSubCategoryId, fromDate, keyword, myLatLong and distanceFromMe must be non-null,
        // with "" passed to omit them. page is the only filter tested with TextUtils.
        if (!reportId.isEmpty()) builder.add("ReportId", reportId);
        if (!reportCategoryId.isEmpty()) builder.add("RCategoryId", reportCategoryId);
        if (!reportSubCategoryId.isEmpty())
            builder.add("RSubCategoryId", reportSubCategoryId);
        // Paging always uses a fixed limit of "10" here, unlike other builders that take the limit
        // from the caller.
        if (!TextUtils.isEmpty(page)) {
            builder.add("page", page);
            builder.add("limit", "10");
        }
        // ToDate is tied to FromDate: a toDate given without a fromDate is dropped, and a fromDate
        // given alone still adds ToDate with whatever toDate holds.
        if (!fromDate.isEmpty()) {
            builder.add("FromDate", fromDate);
            builder.add("ToDate", toDate);
        }
        if (!keyword.isEmpty()) builder.add("Keyword", keyword);
        if (!myLatLong.isEmpty()) builder.add("MyLatLong", myLatLong);
        if (!distanceFromMe.isEmpty()) builder.add("DistanceFromMe", distanceFromMe);

        return builder.build();
    }

    /**
     * Submits a report against a profile, localised via AppHelper. Every field is unconditional,
     * and the note is sent under the lowercase key "note".
     */
    public static RequestBody getRequestBody_SubmitProfileReportCategory(String profileId, String reportCategoryId, String note, String name, String email, String phone) {

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", "profile-report-submit");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("LanguageId", AppHelper.getLanguageId());
        builder.add("ProfileId", profileId);
        builder.add("RCategoryId", reportCategoryId);
        builder.add("note", note);
        builder.add("Name", name);
        builder.add("Email", email);
        builder.add("Phone", phone);

        return builder.build();
    }

    /**
     * Lists the signed-in user's own reports, identified only by Token and DeviceToken.
     */
    public static RequestBody getRequestBody_ReportItMyReport(String deviceToken, String token) {

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", "report-my-list");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("DeviceToken", deviceToken);
        builder.add("Token", token);

        return builder.build();
    }

    /**
     * Area lookup within a country, state and city, all three required. GetCity, GetState and
     * GetCountry below narrow the same location tree one level less each.
     */
    public static RequestBody getRequestBody_GetArea(String countryId, String stateId, String cityId) {

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", "loc-area-list");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("CountryId", countryId);
        builder.add("StateId", stateId);
        builder.add("CityId", cityId);

        return builder.build();
    }

    /**
     * City list for one country and state under act loc-city-list, with both ids required.
     */
    public static RequestBody getRequestBody_GetCity(String countryId, String stateId) {

        FormBody.Builder builder = new FormBody.Builder();

        builder.add("act", "loc-city-list");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("CountryId", countryId);
        builder.add("StateId", stateId);

        return builder.build();
    }

    /**
     * State list for one country under act loc-state-list.
     */
    public static RequestBody getRequestBody_GetState(String countryId) {

        FormBody.Builder builder = new FormBody.Builder();

        builder.add("act", "loc-state-list");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("CountryId", countryId);

        return builder.build();
    }

    /**
     * Top of the location tree: act loc-country-list with no filter.
     */
    public static RequestBody getRequestBody_GetCountry() {

        FormBody.Builder builder = new FormBody.Builder();

        builder.add("act", "loc-country-list");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");

        return builder.build();
    }

    /**
     * Conversation subjects, optionally limited to one profile when profileId has text.
     */
    public static RequestBody getRequestBody_GetSubjectList(String profileId) {

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", "conversation-subject-list");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        if (!TextUtils.isEmpty(profileId)) builder.add("ProfileId", profileId);

        return builder.build();
    }

    /**
     * Fixed body with no caller input that requests the language list.
     */
    public static RequestBody getRequestBody_LanguageList() {

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", "language-list");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");

        return builder.build();
    }

    /**
     * Fixed body with no caller input that requests the common message texts.
     */
    public static RequestBody getRequestBody_CommonMessages() {

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", "common-messages-list");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");

        return builder.build();
    }

    /**
     * Fixed body with no caller input that requests the translated word list.
     */
    public static RequestBody getRequestBody_TranslateWordList() {

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", "translate-words-list");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");

        return builder.build();
    }


    // --------------- MENUS ---------------------


    public static RequestBody getRequestBody_MenuListing(String profileId, String token, String deviceToken) {

        // Menu list for a profile in the current language. ProfileId and LanguageId are always
        // sent.
        FormBody.Builder builder = new FormBody.Builder();

        builder.add("act", "m-menu-list");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("ProfileId", profileId);
        builder.add("LanguageId", AppHelper.getLanguageId());

        // Token is only sent together with a device token
        if (!deviceToken.isEmpty()) builder.add("DeviceToken", deviceToken);
        // Both guards test deviceToken, never token itself. deviceToken must be non-null, since
        // isEmpty is called on it directly.
        if (!deviceToken.isEmpty()) builder.add("Token", token);

        return builder.build();
    }

    /**
     * Asks whether an item is liked. The item is named by a caller-chosen key and value, so key
     * "ArticleId" with value "7" adds ArticleId=7 next to the session fields.
     */
    public static RequestBody getRequestBody_ItemLikes(String deviceToken, String token, String key, String value) {

        FormBody.Builder builder = new FormBody.Builder();

        builder.add("act", "m-module-liked");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("Token", token);
        builder.add(key, value);
        builder.add("DeviceToken", deviceToken);

        return builder.build();
    }

    /**
     * Paged list of likes with up to two caller-named filter pairs. As in
     * getRequestBody_GetNotificationList, limit is sent only together with a non-empty page.
     */
    public static RequestBody getRequestBody_ItemLikesList(String deviceToken, String token, String key, String value, String limit, String page, String key1, String value1) {

        FormBody.Builder builder = new FormBody.Builder();

        builder.add("act", "m-module-like-list");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("Token", token);
        builder.add("DeviceToken", deviceToken);

        if (!TextUtils.isEmpty(page)) {
            builder.add("page", page);
            builder.add("limit", limit);
        }

        // A caller pair is added only when both its key and its value have text. An empty key with
        // a value, or the reverse, is dropped rather than sent half-filled.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            builder.add(key, value);
        }

        if (!TextUtils.isEmpty(key1) && !TextUtils.isEmpty(value1)) {
            builder.add(key1, value1);
        }

        return builder.build();
    }

    /**
     * Comment list for one item. Unlike the like list, the key/value pair here is added without
     * any check, so both must be non-null.
     */
    public static RequestBody getRequestBody_ItemCommentsList(String deviceToken, String token, String key, String value, String limit, String page) {

        FormBody.Builder builder = new FormBody.Builder();

        builder.add("act", "m-module-comment-list");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("Token", token);
        builder.add(key, value);
        builder.add("DeviceToken", deviceToken);

        if (!TextUtils.isEmpty(page)) {
            builder.add("page", page);
            builder.add("limit", limit);
        }
        return builder.build();
    }

    /**
     * Overload that also sends ArticleId, which is added before the caller's own pair. Otherwise
     * it matches the six-argument form.
     */
    public static RequestBody getRequestBody_ItemCommentsList(String deviceToken, String token, String key, String value, String limit, String page, String articleId) {

        FormBody.Builder builder = new FormBody.Builder();

        builder.add("act", "m-module-comment-list");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("Token", token);
        builder.add("ArticleId", articleId);
        builder.add(key, value);
        builder.add("DeviceToken", deviceToken);

        if (!TextUtils.isEmpty(page)) {
            builder.add("page", page);
            builder.add("limit", limit);
        }
        return builder.build();
    }

    /**
     * Likes or unlikes the item named by the caller's key and value. DoLike is passed through
     * unchanged.
     */
    public static RequestBody getRequestBody_SubmitItemLikes(String deviceToken, String token, String key, String value, String doLike) {

        FormBody.Builder builder = new FormBody.Builder();

        builder.add("act", "m-module-like-dislike-submit");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("Token", token);
        builder.add("DoLike", doLike);
        builder.add(key, value);
        builder.add("DeviceToken", deviceToken);

        return builder.build();
    }

    /**
     * Posts a comment on the caller-named item. ParentCommentId is left out when empty and added
     * when it has text.
     */
    public static RequestBody getRequestBody_SubmitItemComment(String deviceToken, String token, String key, String value, String parentCommentId, String content) {

        FormBody.Builder builder = new FormBody.Builder();

        builder.add("act", "m-module-comment-submit");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("Token", token);
        builder.add("Content", content);
        builder.add(key, value);
        builder.add("DeviceToken", deviceToken);

        if (!TextUtils.isEmpty(parentCommentId)) {
            builder.add("ParentCommentId", parentCommentId);
        }

        return builder.build();
    }

    /**
     * Comment count for the caller-named item, with the same session fields as the like and
     * comment requests.
     */
    public static RequestBody getRequestBody_ItemCommentCount(String deviceToken, String token, String key, String value) {

        FormBody.Builder builder = new FormBody.Builder();

        builder.add("act", "m-module-comment-count");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("Token", token);
        builder.add(key, value);
        builder.add("DeviceToken", deviceToken);

        return builder.build();
    }

    /**
     * Submenu contents for one menu. The act is derived from the section type through
     * getActBySectionType before the body is assembled.
     */
    public static RequestBody getRequestBody_Submenu(String menuId, String sectionType) {

        String apiMethod = getActBySectionType(sectionType);

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", apiMethod);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("MenuId", menuId);

        RequestBody requestBody = builder.build();

        // Logs the chosen act at debug level so the mapped endpoint can be seen for each request.
        Logger.d("API TAG", "API ACT : " + apiMethod);
        return requestBody;
    }

    /**
     * Category-filtered submenu request using the same act mapping as getRequestBody_Submenu, with
     * CategoryId added and no debug logging.
     */
    public static RequestBody getRequestBody_Submenu_CatDD(String menuId, String categoryId, String sectionType) {

        String apiMethod = getActBySectionType(sectionType);

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", apiMethod);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("MenuId", menuId);
        builder.add("CategoryId", categoryId);

        return builder.build();
    }

    /**
     * Paged overload of getRequestBody_Submenu. page is added without a check, so it must be
     * non-null.
     */
    public static RequestBody getRequestBody_Submenu(String menuId, String sectionType, String page) {

        String apiMethod = getActBySectionType(sectionType);

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", apiMethod);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("MenuId", menuId);
        builder.add("page", page);

        RequestBody requestBody = builder.build();

        Logger.d("API TAG", "API ACT : " + apiMethod);
        return requestBody;
    }


    /**
     * Photo and video submenu page. It uses getActBySectionTypePhotoVideoSubmenu, so the extra
     * codes 21, 31, 12 and 14 also reach the album lists instead of m-categories-list.
     */
    public static RequestBody getRequestBody_PhotoVideoSubmenu(String menuId, String sectionType, String categoryId, String page, String fromDate, String toDate) {

        String apiMethod = getActBySectionTypePhotoVideoSubmenu(sectionType);

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", apiMethod);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("MenuId", menuId);
        builder.add("page", page);

        // The three filters are independent, so FromDate and ToDate can each be sent alone, unlike
        // in getRequestBody_reports.
        if (!TextUtils.isEmpty(categoryId)) builder.add("CategoryId", categoryId);
        if (!TextUtils.isEmpty(fromDate)) builder.add("FromDate", fromDate);
        if (!TextUtils.isEmpty(toDate)) builder.add("ToDate", toDate);

        RequestBody requestBody = builder.build();

        Logger.d("API TAG", "API ACT : " + apiMethod);
        return requestBody;
    }

    /**
     * Unpaged overload with the same mapping and filters and no page field.
     */
    public static RequestBody getRequestBody_PhotoVideoSubmenu(String menuId, String sectionType, String categoryId, String fromDate, String toDate) {

        String apiMethod = getActBySectionTypePhotoVideoSubmenu(sectionType);

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", apiMethod);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("MenuId", menuId);

        if (!TextUtils.isEmpty(categoryId)) builder.add("CategoryId", categoryId);
        if (!TextUtils.isEmpty(fromDate)) builder.add("FromDate", fromDate);
        if (!TextUtils.isEmpty(toDate)) builder.add("ToDate", toDate);

        RequestBody requestBody = builder.build();

        Logger.d("API TAG", "API ACT : " + apiMethod);
        return requestBody;
    }

    /**
     * Bookmark list request that carries only the act and credentials, with no token or device
     * token.
     */
    public static RequestBody getRequestBody_BookmarkList() {

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", "m-articles-bookmark-my-list");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");

        return builder.build();
    }

    /**
     * Banners for a profile in the current language.
     */
    public static RequestBody getRequestBody_BannerListing(String profileId) {

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", "banner-list");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("ProfileId", profileId);
        builder.add("LanguageId", AppHelper.getLanguageId());

        return builder.build();
    }

    /**
     * Contact-us departments for one menu.
     */
    public static RequestBody getRequestBody_AppContactUs_Department(String menuId) {

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", "m-contact-us-department-list");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("MenuId", menuId);

        return builder.build();
    }

    /**
     * Contact-us message. All six caller values are required, and ProfileId is always the fixed
     * "0".
     */
    public static RequestBody getRequestBody_AppContactUs(
            String name, String email, String phone, String departmentId, String subjectId, String message) {

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", "m-contact-us");
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("Name", name);
        builder.add("Email", email);
        builder.add("Phone", phone);
        builder.add("DepartmentId", departmentId);
        builder.add("SubjectId", subjectId);
        builder.add("Message", message);
        builder.add("ProfileId", "0");

        return builder.build();
    }

    // Maps a section type code to the list "act" of the server
    public static String getActBySectionType(String sectionType) {
        // Tested in order, with the first match winning. For example, "10" or "11" gives
        // m-events-list and "13" gives m-albuma-list, while any unlisted code such as "21" falls
        // through to m-categories-list. A null sectionType throws NullPointerException on the
        // first equals.
        return sectionType.equals("1")
                ? "m-articles-list"
                : sectionType.equals("2")
                ? "m-albump-list"
                : sectionType.equals("3")
                ? "m-albumv-list"
                : sectionType.equals("13")
                ? "m-albuma-list"
                : sectionType.equals("15")
                ? "m-albumf-list"
                : sectionType.equals("11") || sectionType.equals("10")
                ? "m-events-list"
                : "m-categories-list";
    }

    // Like getActBySectionType, but also accepts the alternative photo, video, audio and file codes
    public static String getActBySectionTypePhotoVideoSubmenu(String sectionType) {
        // Same order and default as getActBySectionType, but each album branch accepts a second
        // code. So "21" gives m-albump-list and "12" gives m-albuma-list, while "4" still falls
        // through to m-categories-list.
        return sectionType.equals("1")
                ? "m-articles-list"
                : sectionType.equals("2") || sectionType.equals("21")
                ? "m-albump-list"
                : sectionType.equals("3") || sectionType.equals("31")
                ? "m-albumv-list"
                : sectionType.equals("13") || sectionType.equals("12")
                ? "m-albuma-list"
                : sectionType.equals("15") || sectionType.equals("14")
                ? "m-albumf-list" : sectionType.equals("11") || sectionType.equals("10")
                ? "m-events-list"
                : "m-categories-list";
    }


}
