package com.rennonex.android.fragments.destma;

import android.app.Activity;
import android.os.Bundle;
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
 * PIN creation (#3003), after a device registration: args "PinToken" and "UserType" (ADMIN by
 * default). The new 5-digit PIN, entered twice, is sent with the PinToken as user-login-pin; the
 * reply's session is stored and the host told of the login.
 */
public class PinCreationFragment extends BaseFragment {

    protected TextView tvTitle, tvInfo, tvLink;
    protected EditText edtPin, edtPinConfirm;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pin_entry, container, false);
        view.setClickable(true);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvInfo = view.findViewById(R.id.tvInfo);
        tvLink = view.findViewById(R.id.tvLink);
        edtPin = view.findViewById(R.id.edtPin);
        edtPinConfirm = view.findViewById(R.id.edtPinConfirm);
        tvTitle.setText("Create your PIN");
        tvInfo.setText("Choose a 5-digit PIN for this device.");
        tvLink.setVisibility(View.GONE);
        view.findViewById(R.id.btnSubmit).setOnClickListener(v -> submit());
        return view;
    }

    protected String argument(String key, String defaultValue) {
        return getArguments() != null && getArguments().getString(key) != null ? getArguments().getString(key) : defaultValue;
    }

    protected void submit() {
        String pin = edtPin.getText().toString();
        if (pin.length() != 5) {
            Logger.makeText(getActivity(), "Enter a 5-digit PIN");
        } else if (!pin.equals(edtPinConfirm.getText().toString())) {
            Logger.makeText(getActivity(), "PINs do not match");
        } else {
            sendPin(getActivity(), argument("PinToken", ""), pin,
                    argument("UserType", BaseActivity.UserType.ADMIN.name()), () -> {
                        // The registration screens under this one are closed, then the account tab shows.
                        if (getActivity() instanceof SlidingContent) ((SlidingContent) getActivity()).popAllFragment();
                        LoginFragment.notifyLoggedIn(getActivity());
                    });
        }
    }

    /**
     * user-login-pin with the PinToken and the five digits of pin; on success the session is
     * stored (when the reply holds a profile) and done runs, otherwise the server's message shows.
     */
    public static void sendPin(final Activity activity, String pinToken, String pin, final String userType, final Runnable done) {
        LoginFragment.post(activity,
                CustomRequestBodyBuilder.getString_CheckPin_Body(pinToken, pin.substring(0, 1), pin.substring(1, 2),
                        pin.substring(2, 3), pin.substring(3, 4), pin.substring(4, 5)),
                LoginInfoParser.class, new LoginFragment.Reply<LoginInfoParser>() {
                    @Override
                    public void onReply(LoginInfoParser reply) {
                        if (reply.getStatus()) {
                            LoginFragment.completeLogin(activity, reply, userType);
                            done.run();
                        } else {
                            Logger.makeText(activity, reply.getMessage());
                        }
                    }
                });
    }

    static String storedPinToken(Activity activity) {
        return PreferenceConnector.readString(activity, LoginFragment.PREF_PIN_TOKEN, "");
    }
}
