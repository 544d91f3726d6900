/*
 * Offers three ways in: customer login, the agent path that first checks a registration code, and
 * admin PIN login. Each button opens its screen through the host's OpenCompanyListing with no
 * arguments.
 */
package com.rennonex.android.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.reportit.presentation.base.BaseFragment;
import com.telvenor.cambodianess.R;

/**
 * Customer / agent / admin choice (#25): customer login (#11), agent device registration (#33 code
 * check, then #32) or admin PIN login (#3001).
 */
public class CustomerAgentSelectionFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_agent_selection, container, false);
        // A clickable root takes the touches, so nothing beneath it reacts to taps.
        view.setClickable(true);
        view.findViewById(R.id.btnCustomer).setOnClickListener(v -> open(SlidingContent.FRAGMENT_CODE_LOGIN));
        view.findViewById(R.id.btnAgent).setOnClickListener(v -> open(SlidingContent.FRAGMENT_AGENT_REGISTER_CODE));
        view.findViewById(R.id.btnAdmin).setOnClickListener(v -> open(SlidingContent.FRAGMENT_ADMIN_LOGIN));
        return view;
    }

    /**
     * The host must be a SlidingContent for this cast.
     */
    private void open(int screen) {
        ((SlidingContent) getActivity()).OpenCompanyListing(null, screen);
    }
}
