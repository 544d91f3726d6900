/*
 * Runs the admin device-registration screen for an agent. userType() reports AGENT instead of the
 * parent's type. After the parent builds the view, the title is changed and the code field is
 * filled from the "InvitationCode" argument when one was passed.
 */
package com.rennonex.android.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.fragments.destma.AdminRegisterDeviceFragment;

/**
 * Agent device registration (#32), opened by the code check (#33) with "InvitationCode": the same
 * user-register-device step as the admin one, for an AGENT session.
 */
public class AgentRegisterNewDeviceFragment extends AdminRegisterDeviceFragment {

    @Override
    protected String userType() {
        return BaseActivity.UserType.AGENT.name();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent's view is built first, and tvTitle and edtCode are used only after that.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        tvTitle.setText("Register this device (agent)");
        if (getArguments() != null && getArguments().getString("InvitationCode") != null) {
            edtCode.setText(getArguments().getString("InvitationCode"));
        }
        return view;
    }
}
