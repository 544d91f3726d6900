/*
 * Changes the signed-in user's password from three fields. The save button first checks that a
 * profile exists, that the old and new passwords are filled in, and that the new one equals the
 * confirmation. It then posts both passwords with the session and device tokens and the user type
 * stored under PROVEAM_PROFILE_TYPE. The fields are cleared only when the server reports success;
 * its message is shown for every reply.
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

import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.fragments.login.LoginFragment;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.LogoutParser;
import com.rennonex.android.reportit.presentation.base.BaseFragment;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.rennonex.android.utils.Utils;
import com.telvenor.cambodianess.R;

/**
 * Change password (#36, also a tab of #19): customer-change-password or user-change-password by
 * the stored user type.
 */
public class Activity_Profile_Tab_Password extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_password, container, false);
        view.setClickable(true);
        // The fields are locals captured by the click and reply lambdas, so this screen keeps no
        // state outside its view.
        final EditText edtOld = view.findViewById(R.id.edtOldPassword);
        final EditText edtNew = view.findViewById(R.id.edtNewPassword);
        final EditText edtConfirm = view.findViewById(R.id.edtConfirmPassword);
        view.findViewById(R.id.btnSave).setOnClickListener(v -> {
            CustomerInfo info = getCustomerInfo();
            // Passwords are read as typed and not trimmed, so leading or trailing spaces are part
            // of what is sent.
            String oldPassword = edtOld.getText().toString();
            String newPassword = edtNew.getText().toString();
            if (info == null) return;
            if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
                Logger.makeText(getActivity(), getString(R.string.empty_error));
                return;
            }
            // This runs only after both fields are known to be non-empty; an empty confirmation
            // with a filled new password fails here as a mismatch.
            if (!newPassword.equals(edtConfirm.getText().toString())) {
                Logger.makeText(getActivity(), "Passwords do not match");
                return;
            }
            // A missing preference and a stored empty string both end as CUSTOMER: the default
            // covers the first case and the isEmpty test in the call covers the second.
            String userType = PreferenceConnector.readString(getActivity(), "PROVEAM_PROFILE_TYPE", "CUSTOMER");
            LoginFragment.post(getActivity(),
                    CustomRequestBodyBuilder.getString_UpdatePassword(info.getToken(), Utils.getDeviceToken(getActivity()),
                            oldPassword, newPassword, TextUtils.isEmpty(userType) ? "CUSTOMER" : userType),
                    LogoutParser.class, new LoginFragment.Reply<LogoutParser>() {
                        @Override
                        public void onReply(LogoutParser reply) {
                            if (reply.getStatus()) {
                                edtOld.setText("");
                                edtNew.setText("");
                                edtConfirm.setText("");
                            }
                            Logger.makeText(getActivity(), reply.getMessage());
                        }
                    });
        });
        return view;
    }
}
