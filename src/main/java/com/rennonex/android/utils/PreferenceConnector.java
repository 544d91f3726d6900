/*
 * Static helpers that read and write typed values in one private SharedPreferences file named by
 * PREF_NAME, with the string constants below serving as keys. Each write helper opens an editor
 * through getEditor and commits at once, so every call is a separate synchronous save. Reads go
 * through getPreferences and return the caller's default when the key is absent.
 */
package com.rennonex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceConnector {

    /**
     * Every read and write helper below uses this file; only the two-argument getPreferences opens
     * a different one.
     */
    public static final String PREF_NAME = "NOCC";
    /**
     * MODE_PRIVATE keeps the file readable and writable only by this app.
     */
    public static final int MODE = Context.MODE_PRIVATE;
    public static final String PREF_LAST_CAT_DOWNLOAD = "last_cat_downaload";
    public static final String PREF_USER_SHOPPING_VIEW_OPTION = "shopping_View_option";

    public static final String PREF_OFFLINE_LANGUAGELIST = "pref_langugageList";
    public static final String PREF_OFFLINE_COMMON_MESSAGE = "pref_commonMessages";
    public static final String PREF_OFFLINE_WORDLIST = "pref_wordList";
    public static final String PREF_OFFLINE_BANNERLIST = "pref_bannerlist";
    public static final String PREF_OFFLINE_MAINMENU = "pref_mainmenu";
    public static final String PREF_OFFLINE_HELP = "pref_help";
    public static final String PREF_OFFLINE_TERMS_AND_SERVICE = "pref_terms_and_service";
    public static final String PREF_OFFLINE_NOTICE = "pref_notice";
    public static final String PREF_CART_PRODUCTS = "pref_cart";
    public static final String PREF_APP_PERMISSION = "pref_app_permission";
    public static final String PREF_VIDEO_SETTING_DOWNLOAD_AND_PLAY = "pref_video_download";

    public static final String PREF_CURRENCY = "pref_currency";
    public static final String PREF_FOLDER_CREATED = "pref_local_mediareports";
    public static final String name = "name";
    public static final String PREF_USER_THEME_MODE = "app_theme_mode";
    public static final String PREF_USER_LANGUAGE = "user_language";
    public static final String PREF_USER_LANGUAGE_ENG = "user_language_list";
    public static final String PREF_USER_NOTIFICATION_OPTION = "notification_option";

    /* --------------------------- sign in information ----- */
    public static final String PREF_USER_FCM_TOKEN = "push_token";
    /**
     * These keys, like all others here, share one file, so each key string must stay unique or two
     * settings would overwrite each other.
     */
    public static final String PREF_IS_LOGIN = "PROVEAM_IS_LOGIN";
    public static final String PREF_IS_LOGGABLE_CUSTOMER = "PROVEAM_IS_LOGGABLE_CUSTOMER";
    public static final String PREF_PROFILE = "PROVEAM_PROFILE";
    public static final String PREF_PROFILE_LOCATION = "PROVEAM_PROFILE_LOCATIONUPDATE";
    public static final String PREF_PROFILE_TYPE = "PROVEAM_PROFILE_TYPE";
    public static final String PREF_PROFILE_PHOTO = "PROVEAM_PROFILE_PHOTO";
    public static final String PREF_PhonebookContact_Stored_IN_Database = "Proveam_phonebook_status_fordb";


    public static final String PREF_STATE = "pref_state";
    public static final String PREF_CITY = "pref_city";
    public static final String PREF_COUNRTY = "pref_country";
    public static final String PREF_COUNRTY_CURRENT = "pref_country_current";
    public static final String PREF_COUNTRY_SEARCH = "pref_country_search";
    public static final String PREF_STORE = "pref_store";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    /**
     * Returns defValue when the key is absent; SharedPreferences throws ClassCastException if the
     * key holds a non-string value, so each key must always be written with the same type.
     */
    public static String readString(Context context, String key,
                                    String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    /**
     * commit saves on the calling thread and returns whether the save worked; that result is
     * discarded here and in every writer below.
     */
    public static void writeString(Context context, String key, String value) {
        // Does nothing when context is null, so the value is simply not saved; the other write
        // helpers have no such check.
        if (context != null)
            getEditor(context).putString(key, value).commit();
    }

    public static int readInteger(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void writeInteger(Context context, String key, int value) {
        getEditor(context).putInt(key, value).commit();
    }

    public static boolean readBoolean(Context context, String key,
                                      boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        getEditor(context).putBoolean(key, value).commit();
    }

    public static void writeLong(Context context, String key, long value) {
        getEditor(context).putLong(key, value).commit();
    }

    public static long readLong(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    /**
     * Opens the named file with the same private mode; values written through the helpers above
     * are not visible here unless prefrerence equals PREF_NAME.
     */
    public static SharedPreferences getPreferences(Context context,String prefrerence) {

        return context.getSharedPreferences(prefrerence, MODE);
    }

    public static SharedPreferences getPreferences(Context context) {

        return context.getSharedPreferences(PREF_NAME, MODE);
    }

    /**
     * Each call returns a fresh editor, so changes made on separate editors must each be
     * committed.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }
}
