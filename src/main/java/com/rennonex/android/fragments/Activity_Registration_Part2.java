/*
 * Collects the new customer's first and last name, phone and email, and registers them with the
 * password passed in the "Password" argument. register refuses the request when any of the first
 * three values is empty; the email is not checked here. A reply is acted on only when its status
 * is true and LoginFragment.saveSession stores the returned customer, token and CUSTOMER type. The
 * host SlidingContent then updates its user type, closes the registration screens and loads the
 * screens shown after registration. Any other reply shows the server's message and leaves the form
 * open.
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
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.fragments.login.LoginFragment;
import com.rennonex.android.model.RegisterParser;
import com.rennonex.android.reportit.presentation.base.BaseFragment;
import com.rennonex.android.utils.Logger;
import com.telvenor.cambodianess.R;

/**
 * Registration part 2 (#50, opened by SlidingContent.openRegistrationPart2 with "Password"): the
 * customer's details, sent as customer-register. On success the session is stored, both
 * registration screens close (closeRegistration) and the host shows the account tab and asks for
 * the email (uploadFragmentsAfterRegistration).
 */
public class Activity_Registration_Part2 extends BaseFragment {

    private EditText edtFirstName, edtLastName, edtPhone, edtEmail;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration_part2, container, false);
        view.setClickable(true);
        edtFirstName = view.findViewById(R.id.edtFirstName);
        edtLastName = view.findViewById(R.id.edtLastName);
        edtPhone = view.findViewById(R.id.edtPhone);
        edtEmail = view.findViewById(R.id.edtEmail);
        view.findViewById(R.id.btnRegister).setOnClickListener(v -> register());
        return view;
    }

    private void register() {
        // Without arguments or without the key, the password is an empty string and is still sent;
        // this screen does not validate it.
        String password = getArguments() != null ? getArguments().getString("Password", "") : "";
        String firstName = edtFirstName.getText().toString().trim();
        String lastName = edtLastName.getText().toString().trim();
        String phone = edtPhone.getText().toString().trim();
        String email = edtEmail.getText().toString().trim();
        // The values are trimmed first, so a name made only of spaces is refused as empty.
        if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName) || TextUtils.isEmpty(phone)) {
            Logger.makeText(getActivity(), getString(R.string.empty_error));
            return;
        }
        // The four trailing empty strings fill the builder's remaining parameters, which this form
        // does not collect.
        LoginFragment.post(getActivity(),
                CustomRequestBodyBuilder.getRequestBody_Register(getActivity(), email, password, firstName, lastName, phone, "", "", "", ""),
                RegisterParser.class, new LoginFragment.Reply<RegisterParser>() {
                    @Override
                    public void onReply(RegisterParser reply) {
                        // Because && stops early, saveSession is called only when the status is
                        // true; a false status and a failed save both fall to the message branch.
                        if (reply.getStatus() && LoginFragment.saveSession(getActivity(), reply.getCustomerInfo(),
                                reply.getToken(), BaseActivity.UserType.CUSTOMER.name())) {
                            // getActivity is cast to SlidingContent, so this fragment must be
                            // hosted by that activity.
                            SlidingContent activity = (SlidingContent) getActivity();
                            activity.updateType();
                            activity.closeRegistration();
                            activity.uploadFragmentsAfterRegistration();
                        } else {
                            Logger.makeText(getActivity(), reply.getMessage());
                        }
                    }
                });
    }
}
