/*
 * Collects an email and an invitation code, refuses the form when either is blank after trimming,
 * and posts both through LoginFragment.post; the parsed LoginInfoParser reply then takes one of
 * three paths. A reply carrying a PinToken sends the user on to PIN creation through
 * SlidingContent; without one, LoginFragment.completeLogin decides whether the back stack is
 * cleared and the host told of the login. userType() feeds both the PIN screen and completeLogin.
 */
package com.rennonex.android.fragments.destma;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.fragments.login.LoginFragment;
import com.rennonex.android.model.LoginInfoParser;
import com.rennonex.android.reportit.presentation.base.BaseFragment;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.telvenor.cambodianess.R;

/**
 * Admin device registration (#3002): email and invitation code sent as user-register-device. The
 * reply's PinToken is stored and PIN creation (#3003) follows; a reply that already holds a
 * session logs in directly.
 */
public class AdminRegisterDeviceFragment extends BaseFragment {

    /**
     * Bound in onCreateView; submit() reads edtEmail and edtCode, so it relies on the view having
     * been created first.
     */
    protected TextView tvTitle;
    protected EditText edtEmail, edtCode;

    /**
     * Account kind handed to the PIN screen as "UserType" and to completeLogin; it is protected,
     * so a subclass can return another UserType name.
     */
    protected String userType() {
        return BaseActivity.UserType.ADMIN.name();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_register, container, false);
        // A clickable root consumes touches, so taps on empty parts of this screen do not fall
        // through to a fragment drawn underneath it.
        view.setClickable(true);
        tvTitle = view.findViewById(R.id.tvTitle);
        edtEmail = view.findViewById(R.id.edtEmail);
        edtCode = view.findViewById(R.id.edtCode);
        view.findViewById(R.id.btnSubmit).setOnClickListener(v -> submit());
        return view;
    }

    private void submit() {
        String email = edtEmail.getText().toString().trim();
        String code = edtCode.getText().toString().trim();
        // Both fields must be non-empty after trimming; a blank one shows the generic empty error
        // and nothing is sent.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(code)) {
            Logger.makeText(getActivity(), getString(R.string.empty_error));
            return;
        }
        LoginFragment.post(getActivity(), CustomRequestBodyBuilder.getString_PhoneSetup_Body(email, code),
                LoginInfoParser.class, new LoginFragment.Reply<LoginInfoParser>() {
                    @Override
                    public void onReply(LoginInfoParser reply) {
                        // The handler casts the host to SlidingContent, which supplies
                        // OpenCompanyListing and popAllFragment used below.
                        SlidingContent activity = (SlidingContent) getActivity();
                        if (!reply.getStatus()) {
                            Logger.makeText(activity, reply.getMessage());
                        } else if (!TextUtils.isEmpty(reply.getPinToken())) {
                            // Saved under PREF_PIN_TOKEN, where PinCreationFragment.storedPinToken
                            // reads it back for the later master PIN check.
                            PreferenceConnector.writeString(activity, LoginFragment.PREF_PIN_TOKEN, reply.getPinToken());
                            Bundle b = new Bundle();
                            b.putString("PinToken", reply.getPinToken());
                            b.putString("UserType", userType());
                            activity.OpenCompanyListing(b, SlidingContent.FRAGMENT_ADMIN_PIN);
                        } else if (LoginFragment.completeLogin(activity, reply, userType())) {
                            activity.popAllFragment();
                            LoginFragment.notifyLoggedIn(activity);
                        } else {
                            Logger.makeText(activity, reply.getMessage());
                        }
                    }
                });
    }
}
