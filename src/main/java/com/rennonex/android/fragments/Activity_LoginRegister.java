/*
 * Reuses LoginFragment's view for login and inflates its own two-field form only for registration;
 * both views are made clickable. On Continue, the password must be non-empty and equal to the
 * confirmation before it is passed on. onLoggedIn is the LoginFragment hook: it closes this
 * fragment through the activity, then notifies that activity of the login.
 */
package com.rennonex.android.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.fragments.login.LoginFragment;
import com.rennonex.android.utils.Logger;
import com.telvenor.cambodianess.R;

/**
 * Login / register screen (#11), opened over the current screen. With "forWhat" = "register" it is
 * the first registration step (the password), which hands on to part 2 (#50) through
 * openRegistrationPart2; otherwise it is the login form of the login tab, closing itself after a
 * login.
 */
public class Activity_LoginRegister extends LoginFragment {

    private boolean isRegister() {
        return getArguments() != null && "register".equals(getArguments().getString("forWhat"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (!isRegister()) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            // A clickable root consumes touches, so they do not fall through to the screen this
            // fragment is opened over.
            view.setClickable(true);
            return view;
        }
        View view = inflater.inflate(R.layout.fragment_login_register, container, false);
        view.setClickable(true);
        final EditText edtPassword = view.findViewById(R.id.edtPassword);
        final EditText edtConfirm = view.findViewById(R.id.edtConfirmPassword);
        view.findViewById(R.id.btnContinue).setOnClickListener(v -> {
            // The password is not trimmed, so spaces count and must match the confirmation
            // exactly.
            String password = edtPassword.getText().toString();
            if (TextUtils.isEmpty(password)) {
                Logger.makeText(getActivity(), getString(R.string.empty_error));
            } else if (!password.equals(edtConfirm.getText().toString())) {
                Logger.makeText(getActivity(), "Passwords do not match");
            } else {
                ((SlidingContent) getActivity()).openRegistrationPart2(password);
            }
        });
        return view;
    }

    @Override
    protected void onLoggedIn() {
        SlidingContent activity = (SlidingContent) getActivity();
        // The activity reference is taken before closing, so the same activity is passed to
        // notifyLoggedIn after the fragment is removed.
        activity.closeLoginRegisterFragment();
        notifyLoggedIn(activity);
    }
}
