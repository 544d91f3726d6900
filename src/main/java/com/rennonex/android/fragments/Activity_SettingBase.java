package com.rennonex.android.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.rennonex.android.utils.Utils;
import com.telvenor.cambodianess.R;

/**
 * Settings (#5, and the "more" tab): night mode (BaseActivity.changeMode), video auto-download
 * (pref_video_download), shopping view (shopping_View_option), notifications (notification_option,
 * sent with push-token-profile for the chosen store, and push-token-register / -unregister for this
 * device), reader font, store language, currency (#121), about (#13) and logout when signed in.
 */
public class Activity_SettingBase extends BaseFragment {

    private LinearLayout llMenu;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_base, container, false);
        view.setClickable(true);
        llMenu = view.findViewById(R.id.llMenu);
        final BaseActivity activity = (BaseActivity) getActivity();

        addSwitch("Night mode", PreferenceConnector.readBoolean(activity, PreferenceConnector.PREF_USER_THEME_MODE, false),
                checked -> activity.changeMode());
        addSwitch("Download videos automatically", PreferenceConnector.readBoolean(activity, PreferenceConnector.PREF_VIDEO_SETTING_DOWNLOAD_AND_PLAY, true),
                checked -> PreferenceConnector.writeBoolean(activity, PreferenceConnector.PREF_VIDEO_SETTING_DOWNLOAD_AND_PLAY, checked));
        addSwitch("Stay on the product list after adding to cart", PreferenceConnector.readBoolean(activity, "shopping_View_option", true),
                checked -> PreferenceConnector.writeBoolean(activity, "shopping_View_option", checked));
        addSwitch("Notifications", !"0".equals(PreferenceConnector.readString(activity, PreferenceConnector.PREF_USER_NOTIFICATION_OPTION, "1")),
                this::setNotifications);
        addEntry("Reader font", v -> new FontPickerDialog_Native(activity, pathToFont -> { }).show());
        addEntry("Language", v -> {
            LanguageSelectionDialog dialog = new LanguageSelectionDialog(updated -> {
                if (updated) activity.recreate();
            });
            dialog.show(getChildFragmentManager(), dialog.getTag());
        });
        addEntry("Currency", v -> open(SlidingContent.FRAGMENT_CURRENCY_CHANGE));
        addEntry("About", v -> open(SlidingContent.FRAGMENT_ABOUT_SOFTWARE));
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
        row.setChecked(checked);
        row.setOnCheckedChangeListener((button, isChecked) -> listener.onChecked(isChecked));
        llMenu.addView(row);
    }

    private void addEntry(String title, View.OnClickListener listener) {
        TextView row = (TextView) LayoutInflater.from(getActivity()).inflate(android.R.layout.simple_list_item_1, llMenu, false);
        row.setText(title);
        row.setOnClickListener(listener);
        llMenu.addView(row);
    }

    private void open(int screen) {
        ((SlidingContent) getActivity()).OpenCompanyListing(null, screen);
    }

    private void setNotifications(boolean on) {
        final String option = on ? "1" : "0";
        String pushToken = MyFirebaseInstanceIDService.getPushToken(getActivity());
        PreferenceConnector.writeString(getActivity(), PreferenceConnector.PREF_USER_NOTIFICATION_OPTION, option);
        if (TextUtils.isEmpty(pushToken)) return;
        // Notifications of the chosen store, on or off: push-token-profile with its ProfileId.
        String profileId = storeItem != null && storeItem.getProfileId() != null ? storeItem.getProfileId() : "";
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
                        : CustomRequestBodyBuilder.getRequestBody_UnRegisterPushToken(Utils.getDeviceToken(getActivity())),
                LogoutParser.class, new LoginFragment.Reply<LogoutParser>() {
                    @Override
                    public void onReply(LogoutParser reply) {
                    }
                });
    }
}
