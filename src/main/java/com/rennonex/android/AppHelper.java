package com.rennonex.android;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rennonex.android.controller.ApiKeyPassword;
import com.rennonex.android.controller.ApiKeyPasswordParser;
import com.rennonex.android.model.CommonMessage;
import com.rennonex.android.model.LanguageListParser;
import com.rennonex.android.model.Languege;
import com.rennonex.android.model.Records;
import com.rennonex.android.model.TranslateWordList;
import com.rennonex.android.utils.PreferenceConnector;
import com.rennonex.android.utils.SettingStore;
import com.rennonex.android.utils.Utils;

import java.util.Arrays;
import java.util.List;

/**
 * Process-wide access to what the start-up requests cache and to the current language.
 *
 * The cached server replies are read as JSON from the preferences: the common messages
 * (CommonMessage) under pref_commonMessages, the language list (LanguageListParser) under
 * pref_langugageList and the translation words (TranslateWordList) under pref_wordList; the
 * act=api reply (ApiKeyPasswordParser) is kept by SettingStore under API_KEY_RESPONSE.
 *
 * Language id "1" is English and "9" Khmer. Texts come in pairs, the first in English and the
 * second (Title2, Content2, Word2) in Khmer; the Khmer one is used when Khmer is selected and it
 * is not empty.
 */
public class AppHelper {

    public static final String ENGLISH_ID = "1";
    public static final String KHMER_ID = "9";
    /** SettingStore key of the cached act=api reply. */
    public static final String API_KEY_RESPONSE = "api";

    private static String languageId;

    private static Context context() {
        return MyApplication.appContext;
    }

    private static <T> T readCached(String key, Class<T> type) {
        String json = PreferenceConnector.readString(context(), key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, type);
    }

    private static ApiKeyPassword getApiKeyPassword() {
        String json = SettingStore.getInstance(context()).getSaveResponse(API_KEY_RESPONSE);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ApiKeyPasswordParser parser = new Gson().fromJson(json, ApiKeyPasswordParser.class);
        if (parser == null || parser.getAndroid() == null || parser.getAndroid().length == 0) {
            return null;
        }
        return parser.getAndroid()[0];
    }

    /** api_key of the legacy requests; "" until the act=api reply is cached. */
    public static String getApiKey() {
        ApiKeyPassword apiKeyPassword = getApiKeyPassword();
        if (apiKeyPassword == null || apiKeyPassword.getApikey() == null) {
            return "";
        }
        return apiKeyPassword.getApikey();
    }

    /** api_pass of the legacy requests; "" until the act=api reply is cached. */
    public static String getApiPassword() {
        ApiKeyPassword apiKeyPassword = getApiKeyPassword();
        if (apiKeyPassword == null || apiKeyPassword.getPassword() == null) {
            return "";
        }
        return apiKeyPassword.getPassword();
    }

    /** The selected language id; until one is set, the stored user_language, default "1". */
    public static String getLanguageId() {
        if (languageId == null) {
            languageId = PreferenceConnector.readString(context(),
                    PreferenceConnector.PREF_USER_LANGUAGE, ENGLISH_ID);
        }
        return languageId;
    }

    public static void setLanguageId(String id) {
        languageId = id == null ? "" : id;
    }

    public static void setLanguage(String id) {
        setLanguageId(id);
    }

    /** The server names a language by its id, so the code sent for it is the id. */
    public static String getLanguageCode() {
        return getLanguageId();
    }

    private static boolean isKhmer() {
        return KHMER_ID.equals(getLanguageId());
    }

    /** The Khmer text when Khmer is selected and the text is not empty, else the English one. */
    public static String getLocalizedText(String english, String khmer) {
        if (isKhmer() && !TextUtils.isEmpty(khmer)) {
            return khmer;
        }
        return english;
    }

    public static String translate(String english, String khmer) {
        return getLocalizedText(english, khmer);
    }

    /** The translation of an English word of the word list; the text itself when it has none. */
    public static String translate(String text) {
        Records word = findWord(text, false);
        if (word == null) {
            return text;
        }
        return getLocalizedText(text, word.getWord2());
    }

    public static CharSequence fromHtml(String text, String text2) {
        String html = getLocalizedText(text, text2);
        if (html == null) {
            html = "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    private static String join(String title, String title2, String separator) {
        String first = title == null ? "" : title;
        if (TextUtils.isEmpty(title2)) {
            return first;
        }
        return first + separator + title2;
    }

    /** Both titles, the second on its own line when there is one. */
    public static String joinTitles(String title, String title2) {
        return join(title, title2, "\n");
    }

    /** joinTitles as HTML. */
    public static String formatTitle(String title, String title2) {
        return join(title, title2, "<br/>");
    }

    /** Both titles on one line. */
    public static String combineTitles(String title, String title2) {
        return join(title, title2, " / ");
    }

    private static Records findWord(String value, boolean byId) {
        TranslateWordList wordList = readCached(PreferenceConnector.PREF_OFFLINE_WORDLIST,
                TranslateWordList.class);
        if (value == null || wordList == null || wordList.getRecords() == null) {
            return null;
        }
        for (Records word : wordList.getRecords()) {
            if (value.equals(byId ? word.getWordId() : word.getWord())) {
                return word;
            }
        }
        return null;
    }

    /** The word of the word list with this WordId in the selected language; "" when absent. */
    public static String getString(String wordId) {
        Records word = findWord(wordId, true);
        if (word == null) {
            return "";
        }
        String text = getLocalizedText(word.getWord(), word.getWord2());
        return text == null ? "" : text;
    }

    public static String getText(String wordId) {
        return getString(wordId);
    }

    public static String getLabel(String wordId) {
        return getString(wordId);
    }

    /** The cached common messages, or null before they were first loaded. */
    public static CommonMessage getCommonMessage() {
        return readCached(PreferenceConnector.PREF_OFFLINE_COMMON_MESSAGE, CommonMessage.class);
    }

    /** The cached language list, or null before it was first loaded. */
    public static List<Languege> getLanguages() {
        LanguageListParser parser = readCached(PreferenceConnector.PREF_OFFLINE_LANGUAGELIST,
                LanguageListParser.class);
        if (parser == null || parser.getLangueges() == null) {
            return null;
        }
        return Arrays.asList(parser.getLangueges());
    }

    public static List<Languege> getLanguageList() {
        return getLanguages();
    }

    public static String getDeviceToken() {
        return Utils.getDeviceToken(context());
    }
}
