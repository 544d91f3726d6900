/*
 * Instance-based accessors for player, session and dialog settings kept in the app's default
 * SharedPreferences, a file separate from the one PreferenceConnector uses. A shared instance is
 * created lazily by getInstance, and each write is committed at once. Besides fixed keys, it
 * stores caller-keyed responses and a single JSON object of pending media events that is rewritten
 * whole on each add or remove.
 */
package com.rennonex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import org.json.JSONObject;

public class SettingStore {

    private static final String LANGUAGE_LIST = "language_list";
    private static final String WELCOME_DIALOG = "welcomedialog";
    private static final String STORED_ID = "store_id";
    private static final String USER_ID = "user_id";
    private static final String SESSION_ID = "session_id";
    private static final String CONTNIUE_WATCHING_DIALOG_DO_NOT_SHOW_AGAIN
            = "continue_watching_dialog_do_not_show_again";
    private static final String PING_MEDIA_EVENT = "ping_media_event";
    private static final String PLAYER_VOLUME = "player_volume";
    private static final String PLAYER_BRIGHTNESS = "player_brightness";

    /**
     * Set once getInstance first runs; the public constructor can still make more instances, all
     * backed by the same default file.
     */
    public static SettingStore store;

    SharedPreferences pref;
    private String PRE_selected_bitrate = "selected_bitrate";

    public SettingStore(Context context) {
        pref = PreferenceManager.
                getDefaultSharedPreferences(context);
    }

    /**
     * Only the first call's context is used; later calls return the existing store and ignore
     * their argument.
     */
    public static SettingStore getInstance(Context context) {
        if (store == null) {
            store = new SettingStore(context);
        }
        return store;
    }

    public String getLanguageList() {
        return pref.getString(LANGUAGE_LIST, "");
    }

    public void setLanguageList(String languageList) {
        pref.edit().putString(LANGUAGE_LIST, languageList).commit();
    }


    /**
     * Defaults to "Auto" until a bitrate is saved.
     */
    public String getBitrateSelected() {
        return pref.getString(PRE_selected_bitrate, "Auto");
    }

    public void setBitrateSelected(String bitrate_selected) {
        pref.edit().putString(PRE_selected_bitrate, bitrate_selected)
                .commit();
    }

    public boolean getWelcomeDialogShown() {
        return pref.getBoolean(WELCOME_DIALOG, false);
    }

    public void setWelcomeDialogShown(boolean isFirstTime) {
        pref.edit().putBoolean(WELCOME_DIALOG, isFirstTime).commit();
    }


    public String getStoreId() {
        return pref.getString(STORED_ID, "");
    }

    public void setStoreId(String storeId) {
        pref.edit().putString(STORED_ID, storeId).commit();
    }

    public String getUserId() {
        return pref.getString(USER_ID, "");
    }

    public void setUserId(String userId) {
        pref.edit().putString(USER_ID, userId).commit();
    }

    public void setSessionId(String sessionId) {
        pref.edit().putString(SESSION_ID, sessionId).commit();
    }

    public String getSessionId() {
        return pref.getString(SESSION_ID, "");
    }

    /**
     * Caller-chosen keys live in the same file as the fixed keys above, so a key equal to one of
     * them would read or replace that setting.
     */
    public String getSaveResponse(String key) {
        return pref.getString(key, "");
    }

    public void setSaveResponse(String key, String response) {
        // A null or empty key is skipped, so nothing is stored.
        if (!TextUtils.isEmpty(key)) {
            pref.edit().putString(key, response).commit();
        }
    }

    /**
     * Reads the stored JSON text, defaulting to "{}", adds or replaces the entry under eventType
     * and writes the whole object back; for example stored {"play":"a"} plus ("stop","b") saves an
     * object with both keys, while ("play","c") replaces "a".
     */
    public void addHungamaMediaEvent(String eventType, String mediaEvent) {
        String jsonString = pref.getString(PING_MEDIA_EVENT, "{}");

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            jsonObject.put(eventType, mediaEvent);
            pref.edit().putString(PING_MEDIA_EVENT, jsonObject.toString())
                    .commit();
        } catch (Exception e) {
            // A parse failure or a null eventType lands here after Logger.printStackTrace, leaving
            // the stored text unchanged.
            Logger.printStackTrace(e);
        }
    }

    public void removeHungamaMediaEvent(String eventType) {
        String jsonString = pref.getString(PING_MEDIA_EVENT, "{}");

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // Removing an absent key is harmless; the unchanged object is still written back.
            jsonObject.remove(eventType);
            pref.edit().putString(PING_MEDIA_EVENT, jsonObject.toString())
                    .commit();
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }


    public String getPingMediaEvents() {
        return pref.getString(PING_MEDIA_EVENT, "{}");
    }

    public void setContinueWatchingDialogDoNotShowAgain(boolean value) {
        pref.edit()
                .putBoolean(CONTNIUE_WATCHING_DIALOG_DO_NOT_SHOW_AGAIN, value)
                .commit();
    }

    public boolean getContinueWatchingDialogDoNotShowAgain() {
        return pref.getBoolean(CONTNIUE_WATCHING_DIALOG_DO_NOT_SHOW_AGAIN, false);
    }

    public void setPlayerVolume(int value) {
        pref.edit().putInt(PLAYER_VOLUME, value).commit();
    }

    public int getPlayerVolume() {
        // Returns 0 when no volume has been saved; brightness below uses the same default.
        return pref.getInt(PLAYER_VOLUME, 0);
    }

    public void setPlayerBrigntness(int value) {
        pref.edit().putInt(PLAYER_BRIGHTNESS, value).commit();
    }

    public int getPlayerBrightness() {
        return pref.getInt(PLAYER_BRIGHTNESS, 0);
    }
}
