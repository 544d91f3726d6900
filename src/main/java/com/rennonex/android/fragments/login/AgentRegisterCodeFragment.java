/*
 * Asks an agent for a registration code and checks it with the server before device registration.
 * The device-register layout is reused, with its email field hidden and a new title and hint. On
 * submit, an empty code shows an error. Otherwise LoginFragment.postLegacy sends the
 * verify-agent-code body. A true status opens agent device registration with the code under
 * "InvitationCode", and a false status shows the server's message.
 */
package com.rennonex.android.fragments.login;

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
import com.rennonex.android.model.ValidQrContactMe;
import com.rennonex.android.reportit.presentation.base.BaseFragment;
import com.rennonex.android.utils.Logger;
import com.telvenor.cambodianess.R;

/**
 * Agent registration code (#33): the code is checked with validateRCode; a valid one goes on to
 * the device registration (#32) with "InvitationCode".
 */
public class AgentRegisterCodeFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_register, container, false);
        // A clickable root takes the touches, so views of a screen underneath cannot be tapped
        // through it.
        view.setClickable(true);
        ((TextView) view.findViewById(R.id.tvTitle)).setText("Agent registration code");
        view.findViewById(R.id.edtEmail).setVisibility(View.GONE);
        final EditText edtCode = view.findViewById(R.id.edtCode);
        edtCode.setHint("Registration code");
        view.findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            final String code = edtCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                Logger.makeText(getActivity(), getString(R.string.empty_error));
                return;
            }
            // postLegacy calls onReply only with a parsed reply and only while the activity is not
            // finishing. A missing reply or a failed call shows the no-connection message instead.
            LoginFragment.postLegacy(getActivity(), CustomRequestBodyBuilder.getString_VerifyAgentCode(code),
                    ValidQrContactMe.class, new LoginFragment.Reply<ValidQrContactMe>() {
                        @Override
                        public void onReply(ValidQrContactMe reply) {
                            if (reply.getStatus()) {
                                Bundle b = new Bundle();
                                // The checked code is passed on so the next screen can fill it in.
                                b.putString("InvitationCode", code);
                                ((SlidingContent) getActivity()).OpenCompanyListing(b, SlidingContent.FRAGMENT_AGENT_REGISTER_NEW_DEVICE);
                            } else {
                                Logger.makeText(getActivity(), reply.getMsg());
                            }
                        }
                    });
        });
        return view;
    }
}
