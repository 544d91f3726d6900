/*
 * Reuses the PIN screen of PinCreationFragment as a login: it relabels the title and hint, hides
 * the confirmation field and shows a link to the device registration screen. submit replaces the
 * parent's action. It checks, in order, that a PinToken is stored and that the PIN has exactly 5
 * characters, then sends both with the ADMIN type through sendPin. On success, every fragment is
 * popped from the host and LoginFragment.notifyLoggedIn is called.
 */
package com.rennonex.android.fragments.destma;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.fragments.login.LoginFragment;
import com.rennonex.android.utils.Logger;

/**
 * Admin login (#3001): the 5-digit PIN of this device, sent with the stored PinToken as
 * user-login-pin. A device without a PinToken is registered first (#3002).
 */
public class AdminLoginFragment extends PinCreationFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent builds the view and sets the fields changed below, so this call must come
        // first.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        tvTitle.setText("Admin login");
        tvInfo.setText("Enter the PIN of this device.");
        edtPinConfirm.setVisibility(View.GONE);
        tvLink.setVisibility(View.VISIBLE);
        tvLink.setText("Register this device");
        tvLink.setOnClickListener(v -> ((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_ADMIN_REGISTER_DEVICE));
        return view;
    }

    @Override
    protected void submit() {
        // The stored token is checked before the PIN, so an unregistered device gets the
        // registration hint whatever was typed.
        String pinToken = storedPinToken(getActivity());
        String pin = edtPin.getText().toString();
        if (TextUtils.isEmpty(pinToken)) {
            Logger.makeText(getActivity(), "Register this device first");
        } else if (pin.length() != 5) {
            Logger.makeText(getActivity(), "Enter a 5-digit PIN");
        } else {
            sendPin(getActivity(), pinToken, pin, BaseActivity.UserType.ADMIN.name(), () -> {
                ((SlidingContent) getActivity()).popAllFragment();
                LoginFragment.notifyLoggedIn(getActivity());
            });
        }
    }
}
