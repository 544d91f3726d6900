/*
 * Lets a customer who has just registered save an email. The field is prefilled from the stored
 * customer info. Save posts the trimmed address with the customer's token through
 * LoginFragment.post. A successful reply writes the updated profile back to preferences and
 * returns RESULT_OK; a failed reply keeps the screen open.
 */
package com.rennonex.android.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.Gson;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.fragments.login.LoginFragment;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.LogoutParser;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.telvenor.cambodianess.R;

/**
 * Started by SlidingContent.uploadFragmentsAfterRegistration for result 102 after a registration:
 * adds (or changes) the new customer's email with customer-update-email and stores it in the
 * profile. "Skip" ends it without a change.
 */
public class Activity_Add_Email extends BaseActivity {

    public Activity_Add_Email() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_email);
        final EditText edtEmail = findViewById(R.id.edtEmail);
        final CustomerInfo info = getCustomerInfo();
        if (info != null && info.getEmail() != null) {
            edtEmail.setText(info.getEmail());
        }
        findViewById(R.id.tvSkip).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        findViewById(R.id.btnSave).setOnClickListener(v -> {
            final String email = edtEmail.getText().toString().trim();
            // An empty or whitespace-only entry shows the empty-field error and sends nothing.
            if (TextUtils.isEmpty(email)) {
                Logger.makeText(this, getString(R.string.empty_error));
                return;
            }
            // Without stored customer info there is no token to send, so the screen closes without
            // setting a result, and the caller gets the default RESULT_CANCELED.
            if (info == null) {
                finish();
                return;
            }
            LoginFragment.post(this, CustomRequestBodyBuilder.getRequestBody_Update(this, email, info.getToken()),
                    LogoutParser.class, new LoginFragment.Reply<LogoutParser>() {
                        @Override
                        public void onReply(LogoutParser reply) {
                            // Only a true status changes the profile; otherwise the server's
                            // message is shown and the user can edit and save again.
                            if (reply.getStatus()) {
                                info.setEmail(email);
                                // The whole CustomerInfo is serialised again with Gson under
                                // PROVEAM_PROFILE, so the stored copy carries the new email.
                                PreferenceConnector.writeString(Activity_Add_Email.this, "PROVEAM_PROFILE", new Gson().toJson(info));
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Logger.makeText(Activity_Add_Email.this, reply.getMessage());
                            }
                        }
                    });
        });
    }
}
