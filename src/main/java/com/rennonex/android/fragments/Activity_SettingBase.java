/*
 * Builds the settings screen in code, adding one row per option to llMenu in call order: switches
 * through addSwitch and tappable rows through addEntry. Each switch writes its own preference or
 * calls the activity when flipped. The reader font size and colour are picked in single-choice
 * dialogs and stored in the MyVariable preferences. Turning notifications on or off stores the
 * option first; then, only when this device has a push token, it tells the server twice, once for
 * the chosen store's profile and once for the device registration. The logout row is added only
 * when a customer profile is present.
 */
package com.rennonex.android.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.rennonex.android.AppHelper;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.eafro.presentation.language.LanguageSelectionDialog;
import com.rennonex.android.fonts.FontPickerDialog_Native;
import com.rennonex.android.fragments.login.LoginFragment;
import com.rennonex.android.model.LogoutParser;
import com.rennonex.android.pushnotifications.MyFirebaseInstanceIDService;
import com.rennonex.android.reportit.presentation.base.BaseFragment;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.telvenor.cambodianess.R;

import java.util.Arrays;

/**
 * Settings (#5, and the "more" tab): night mode (BaseActivity.changeMode), video auto-download
 * (pref_video_download), shopping view (shopping_View_option), notifications (notification_option,
 * sent with push-token-profile for the chosen store, and push-token-register / -unregister for this
 * device), reader font, the article text's size and colour (MyVariable setting_fontsize and
 * setting_fontcolor, read by Activity_CompanyDetailPage), store language, currency (#121), about
 * (#13) and logout when signed in.
 */
public class Activity_SettingBase extends BaseFragment {

    /**
     * The chosen string itself is stored. The dialog pre-checks the current value by its index, so
     * "18" checks row 2, and a stored value not in this array (indexOf gives -1) checks no row.
     */
    private static final String[] FONT_SIZES = {"12", "15", "18", "21", "24"};
    /** The names of color1 to color8, in their order. */
    private static final String[] FONT_COLOURS = {"Black", "Grey", "Blue", "Green", "Red", "Purple", "Orange", "Teal"};

    /**
     * The container every row is added to; rows appear from top to bottom in the order of the add
     * calls in onCreateView.
     */
    private LinearLayout llMenu;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_base, container, false);
        view.setClickable(true);
        llMenu = view.findViewById(R.id.llMenu);
        // getActivity is cast to BaseActivity here and to SlidingContent for logout, currency and
        // about, so the host must be both.
        final BaseActivity activity = (BaseActivity) getActivity();

        // changeMode is given no value; the switch state only decides when it is called.
        addSwitch("Night mode", PreferenceConnector.readBoolean(activity, PreferenceConnector.PREF_USER_THEME_MODE, false),
                checked -> activity.changeMode());
        addSwitch("Download videos automatically", PreferenceConnector.readBoolean(activity, PreferenceConnector.PREF_VIDEO_SETTING_DOWNLOAD_AND_PLAY, true),
                checked -> PreferenceConnector.writeBoolean(activity, PreferenceConnector.PREF_VIDEO_SETTING_DOWNLOAD_AND_PLAY, checked));
        addSwitch("Stay on the product list after adding to cart", PreferenceConnector.readBoolean(activity, "shopping_View_option", true),
                checked -> PreferenceConnector.writeBoolean(activity, "shopping_View_option", checked));
        // The switch starts on unless the stored option is exactly "0"; a missing value defaults
        // to "1".
        addSwitch("Notifications", !"0".equals(PreferenceConnector.readString(activity, PreferenceConnector.PREF_USER_NOTIFICATION_OPTION, "1")),
                this::setNotifications);
        addEntry("Reader font", v -> new FontPickerDialog_Native(activity, pathToFont -> { }).show());
        addEntry("Reader font size", v -> choose("Reader font size", FONT_SIZES,
                Arrays.asList(FONT_SIZES).indexOf(reader().getString("setting_fontsize", "15")),
                (d, which) -> reader().edit().putString("setting_fontsize", FONT_SIZES[which]).commit()));
        // The colour is stored as the chosen row's index, 0 for the first name in FONT_COLOURS;
        // the default of -2 matches no row, so nothing starts checked.
        addEntry("Reader font colour", v -> choose("Reader font colour", FONT_COLOURS, reader().getInt("setting_fontcolor", -2),
                (d, which) -> reader().edit().putInt("setting_fontcolor", which).commit()));
        addEntry("Language", v -> {
            LanguageSelectionDialog dialog = new LanguageSelectionDialog(updated -> {
                // The activity is recreated only when the dialog reports a change, so its views
                // are rebuilt with the new setting.
                if (updated) activity.recreate();
            });
            dialog.show(getChildFragmentManager(), dialog.getTag());
        });
        addEntry("Currency", v -> open(SlidingContent.FRAGMENT_CURRENCY_CHANGE));
        addEntry("About", v -> open(SlidingContent.FRAGMENT_ABOUT_SOFTWARE));
        // getCustomerInfo is read once when the view is built, so signing in or out later neither
        // adds nor removes this row until the screen is built again.
        if (getCustomerInfo() != null) {
            addEntry("Logout", v -> ((SlidingContent) activity).logout());
        }
        return view;
    }

    private interface OnChecked {
        void onChecked(boolean checked);
    }

    private void addSwitch(String title, boolean checked, final OnChecked listener) {
        SwitchCompat row = new SwitchCompat(getActivity());
        row.setText(title);
        row.setPadding(32, 32, 32, 32);
        // The state is set before the listener is attached, so the initial state fires no callback
        // and neither rewrites the preference nor calls the server.
        row.setChecked(checked);
        row.setOnCheckedChangeListener((button, isChecked) -> listener.onChecked(isChecked));
        llMenu.addView(row);
    }

    private void addEntry(String title, View.OnClickListener listener) {
        // The row is inflated with llMenu as its parent but not attached, so it gets that
        // container's layout params before addView.
        TextView row = (TextView) LayoutInflater.from(getActivity()).inflate(android.R.layout.simple_list_item_1, llMenu, false);
        row.setText(title);
        row.setOnClickListener(listener);
        llMenu.addView(row);
    }

    /** The reader's settings, kept where the article page (Activity_CompanyDetailPage) reads them. */
    private SharedPreferences reader() {
        // Opened from the application context, so the same preferences file is reached whichever
        // activity reads it.
        return getActivity().getApplicationContext().getSharedPreferences("MyVariable", Context.MODE_PRIVATE);
    }

    /**
     * checked is the row shown as selected at the start; a tap runs listener first and then closes
     * the dialog, so one tap both saves and dismisses.
     */
    private void choose(String title, String[] items, int checked, final DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(getActivity()).setTitle(title).setSingleChoiceItems(items, checked, (d, which) -> {
            listener.onClick(d, which);
            d.dismiss();
        }).show();
    }

    /**
     * Every screen opened from here goes through OpenCompanyListing, with a null first argument
     * and the screen constant.
     */
    private void open(int screen) {
        ((SlidingContent) getActivity()).OpenCompanyListing(null, screen);
    }

    private void setNotifications(boolean on) {
        final String option = on ? "1" : "0";
        String pushToken = MyFirebaseInstanceIDService.getPushToken(getActivity());
        // The option is saved before the token check, so the switch state is kept even when the
        // server cannot be told.
        PreferenceConnector.writeString(getActivity(), PreferenceConnector.PREF_USER_NOTIFICATION_OPTION, option);
        // Without a push token, neither server call is made.
        if (TextUtils.isEmpty(pushToken)) return;
        // Notifications of the chosen store, on or off: push-token-profile with its ProfileId.
        String profileId = storeItem != null && storeItem.getProfileId() != null ? storeItem.getProfileId() : "";
        // When no store is chosen or the store has no ProfileId, an empty id is sent.
        LoginFragment.post(getActivity(), CustomRequestBodyBuilder.getString_PushNotification(option, profileId),
                LogoutParser.class, new LoginFragment.Reply<LogoutParser>() {
                    @Override
                    public void onReply(LogoutParser reply) {
                        Logger.makeText(getActivity(), reply.getMessage());
                    }
                });
        // And this device's registration: off unregisters it, on registers its token again.
        LoginFragment.post(getActivity(), on
                        ? CustomRequestBodyBuilder.getRequestBody_RegisterPushTokenWithLanguage(pushToken, AppHelper.getLanguageId(), "1")
                        : CustomRequestBodyBuilder.getRequestBody_UnRegisterPushToken(pushToken),
                LogoutParser.class, new LoginFragment.Reply<LogoutParser>() {
                    // The registration reply is ignored; only the profile call's message is shown.
                    @Override
                    public void onReply(LogoutParser reply) {
                    }
                });
    }
}
