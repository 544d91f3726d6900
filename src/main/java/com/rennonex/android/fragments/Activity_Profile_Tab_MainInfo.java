/*
 * Shows the signed-in customer's name, email, phone, location and account, and lets the email or
 * the phone be changed one at a time. onCreateView binds the stored CustomerInfo at once, then
 * calls updateProfile, which binds again and asks Activity_Profile_Landing.fetchProfile to reload,
 * rebinding from getCustomerInfo when that call returns. An update posts the new value with the
 * session token through LoginFragment.post. On success it changes the same CustomerInfo object,
 * saves it as JSON under PROVEAM_PROFILE and rebinds.
 */
package com.rennonex.android.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.fragments.login.LoginFragment;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.LogoutParser;
import com.rennonex.android.reportit.presentation.base.BaseFragment;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.telvenor.cambodianess.R;

import okhttp3.RequestBody;

/**
 * My profile (#27, also the first tab of #19): the stored profile, refreshed from the server, with
 * the email (customer-update-email) and phone (customer-update-phone) editable.
 */
public class Activity_Profile_Tab_MainInfo extends BaseFragment {

    /**
     * Read-only labels filled by bind; the edit fields below hold the values that a button sends.
     */
    private TextView tvName, tvEmail, tvPhone, tvLocation, tvAccount;
    private EditText edtEmail, edtPhone;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_main_info, container, false);
        view.setClickable(true);
        tvName = view.findViewById(R.id.tvName);
        tvEmail = view.findViewById(R.id.tvEmail);
        tvPhone = view.findViewById(R.id.tvPhone);
        tvLocation = view.findViewById(R.id.tvLocation);
        tvAccount = view.findViewById(R.id.tvAccount);
        edtEmail = view.findViewById(R.id.edtEmail);
        edtPhone = view.findViewById(R.id.edtPhone);
        // Both buttons share update; the flag picks the field, the request builder and the setter
        // used on success.
        view.findViewById(R.id.btnUpdateEmail).setOnClickListener(v -> update(true));
        view.findViewById(R.id.btnUpdatePhone).setOnClickListener(v -> update(false));
        bind(getCustomerInfo());
        updateProfile();
        return view;
    }

    /**
     * tvName is null until onCreateView has run, so a refresh callback that arrives before the
     * view exists is ignored, as is a missing profile.
     */
    private void bind(CustomerInfo info) {
        if (info == null || tvName == null) return;
        // The two name parts are joined with a space and then trimmed, so space left at either end
        // of the joined text is dropped.
        tvName.setText((Activity_Profile_Landing.nz(info.getFirstName()) + " " + Activity_Profile_Landing.nz(info.getLastName())).trim());
        tvEmail.setText("Email: " + Activity_Profile_Landing.nz(info.getEmail()));
        tvPhone.setText("Phone: " + Activity_Profile_Landing.nz(info.getPhone()));
        tvLocation.setText(info.getUserLocationFull());
        tvAccount.setText("Account: " + Activity_Profile_Landing.nz(info.getAccountId()));
        edtEmail.setText(Activity_Profile_Landing.nz(info.getEmail()));
        edtPhone.setText(Activity_Profile_Landing.nz(info.getPhone()));
    }

    /** Shows the stored profile, then reloads it from the server. */
    public void updateProfile() {
        bind(getCustomerInfo());
        // The callback reads getCustomerInfo again instead of reusing a captured object, so it
        // shows whatever profile is stored once the reload has finished.
        Activity_Profile_Landing.fetchProfile(this, () -> bind(getCustomerInfo()));
    }

    private void update(final boolean email) {
        final CustomerInfo info = getCustomerInfo();
        // The value is trimmed, so an entry of only spaces counts as empty and is refused below.
        final String value = (email ? edtEmail : edtPhone).getText().toString().trim();
        if (info == null) return;
        if (TextUtils.isEmpty(value)) {
            Logger.makeText(getActivity(), getString(R.string.empty_error));
            return;
        }
        RequestBody body = email
                ? CustomRequestBodyBuilder.getRequestBody_Update(getActivity(), value, info.getToken())
                : CustomRequestBodyBuilder.getRequestBody_UpdatePhone(getActivity(), value, info.getToken());
        LoginFragment.post(getActivity(), body, LogoutParser.class, new LoginFragment.Reply<LogoutParser>() {
            @Override
            public void onReply(LogoutParser reply) {
                // Only a true status changes local data; otherwise the field, the saved JSON and
                // the labels stay as they were, and the server's message is shown either way.
                if (reply.getStatus()) {
                    if (email) info.setEmail(value); else info.setPhone(value);
                    // Saving the changed object keeps the stored profile in step, so later
                    // getCustomerInfo calls and the next bind see the new value.
                    PreferenceConnector.writeString(getActivity(), "PROVEAM_PROFILE", new Gson().toJson(info));
                    bind(info);
                }
                Logger.makeText(getActivity(), reply.getMessage());
            }
        });
    }
}
