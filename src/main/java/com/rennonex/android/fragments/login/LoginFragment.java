package com.rennonex.android.fragments.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.controller.LoginWebService;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.LoginInfoParser;
import com.rennonex.android.model.LogoutParser;
import com.rennonex.android.reportit.presentation.base.BaseFragment;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.telvenor.cambodianess.R;

import okhttp3.RequestBody;

/**
 * The login tab (#24): customer, agent or admin login by email and password (legacy acts loginCustomer /
 * loginAgent through LoginWebService), forgot password, and the ways on to registration (#11) and
 * to the agent/admin device screens (#25). Also holds the request and session helpers the other
 * account screens share.
 */
public class LoginFragment extends BaseFragment {

    /** Preference holding the PinToken given by user-register-device / user-login-pin. */
    public static final String PREF_PIN_TOKEN = "PROVEAM_PIN_TOKEN";

    protected EditText edtEmail;
    protected EditText edtPassword;
    protected RadioButton rbAgent, rbAdmin;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        edtEmail = view.findViewById(R.id.edtEmail);
        edtPassword = view.findViewById(R.id.edtPassword);
        rbAgent = view.findViewById(R.id.rbAgent);
        rbAdmin = view.findViewById(R.id.rbAdmin);
        view.findViewById(R.id.btnLogin).setOnClickListener(v -> login());
        view.findViewById(R.id.tvForgotPassword).setOnClickListener(v -> forgotPassword());
        view.findViewById(R.id.tvRegister).setOnClickListener(v -> {
            Bundle b = new Bundle();
            b.putString("forWhat", "register");
            open(b, SlidingContent.FRAGMENT_CODE_LOGIN);
        });
        view.findViewById(R.id.tvStaff).setOnClickListener(v -> open(null, SlidingContent.FRAGMENT_CUSTOMER_AGENT_SELECTION));
        return view;
    }

    /** Customer, agent or admin: staff (agent and admin) log in with the loginAgent body. */
    private String selectedType() {
        return rbAdmin.isChecked() ? BaseActivity.UserType.ADMIN.name()
                : rbAgent.isChecked() ? BaseActivity.UserType.AGENT.name() : BaseActivity.UserType.CUSTOMER.name();
    }

    private void login() {
        String email = edtEmail.getText().toString().trim();
        String password = edtPassword.getText().toString();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            Logger.makeText(getActivity(), "Please enter your email and password");
            return;
        }
        final String userType = selectedType();
        String body = !BaseActivity.UserType.CUSTOMER.name().equals(userType)
                ? CustomRequestBodyBuilder.getString_LoginAgent(email, password, "", "", "", "", "", "")
                : CustomRequestBodyBuilder.getString_LoginCustomer(email, password);
        postLegacy(getActivity(), body, LoginInfoParser.class, new Reply<LoginInfoParser>() {
            @Override
            public void onReply(LoginInfoParser reply) {
                if (reply.getStatus() && completeLogin(getActivity(), reply, userType)) {
                    onLoggedIn();
                } else {
                    Logger.makeText(getActivity(), reply.getMessage());
                }
            }
        });
    }

    private void forgotPassword() {
        String email = edtEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            Logger.makeText(getActivity(), getString(R.string.empty_error));
            return;
        }
        post(getActivity(), CustomRequestBodyBuilder.getRequestBody_ForgotPassword(email, selectedType()),
                LogoutParser.class, new Reply<LogoutParser>() {
                    @Override
                    public void onReply(LogoutParser reply) {
                        Logger.makeText(getActivity(), reply.getMessage());
                    }
                });
    }

    /** After a successful login; the screen opened from the menu (#11) closes itself first. */
    protected void onLoggedIn() {
        notifyLoggedIn(getActivity());
    }

    protected void open(Bundle bundle, int screen) {
        if (getActivity() instanceof SlidingContent) {
            ((SlidingContent) getActivity()).OpenCompanyListing(bundle, screen);
        }
    }

    // ------------------------------------------------------------------ shared helpers

    /** A reply parsed into the model asked for; failures of the call show a message. */
    public abstract static class Reply<T extends IModel> {
        public abstract void onReply(T reply);
    }

    /** Posts a CustomRequestBodyBuilder body to iResponse.php and parses the reply into modelClass. */
    public static <T extends IModel> void post(Activity activity, RequestBody body, Class<T> modelClass, Reply<T> reply) {
        new LoginWebService(activity, body, callback(activity, reply)) {
            @Override
            public IModel onResponseReceived(String response) {
                return response == null ? null : new Gson().fromJson(response, modelClass);
            }
        }.execute();
    }

    /** Posts one of the legacy String bodies (api_key/api_pass pairs) to iResponse.php. */
    public static <T extends IModel> void postLegacy(Activity activity, String body, Class<T> modelClass, Reply<T> reply) {
        new LoginWebService(activity, "iResponse.php?" + body, "POST", callback(activity, reply)) {
            @Override
            public IModel onResponseReceived(String response) {
                return response == null ? null : new Gson().fromJson(response, modelClass);
            }
        }.execute();
    }

    private static <T extends IModel> IWebServiceCallback callback(final Activity activity, final Reply<T> reply) {
        return new IWebServiceCallback() {
            @Override
            public void onStartLoading() {
                if (activity instanceof BaseActivity) ((BaseActivity) activity).showProgressBase();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(IModel model) {
                if (activity instanceof BaseActivity) ((BaseActivity) activity).hideProgressBase();
                if (activity == null || activity.isFinishing()) return;
                if (model == null) {
                    Logger.makeText(activity, activity.getString(R.string.str_nodataconnection_alert));
                } else {
                    reply.onReply((T) model);
                }
            }

            @Override
            public void onFail(WebServiceError error) {
                if (activity instanceof BaseActivity) ((BaseActivity) activity).hideProgressBase();
                if (activity != null && !activity.isFinishing()) {
                    Logger.makeText(activity, activity.getString(R.string.str_nodataconnection_alert));
                }
            }
        };
    }

    /**
     * Stores the session of a login reply: the profile (CustomerInfo, or UserInfo for staff) with the
     * reply's Token as PROVEAM_PROFILE, the user type as PROVEAM_PROFILE_TYPE, and any PinToken.
     * Returns false when the reply holds no profile.
     */
    public static boolean completeLogin(Activity activity, LoginInfoParser reply, String userType) {
        if (!TextUtils.isEmpty(reply.getPinToken())) {
            PreferenceConnector.writeString(activity, PREF_PIN_TOKEN, reply.getPinToken());
        }
        CustomerInfo info = reply.getCustomerInfo() != null ? reply.getCustomerInfo() : reply.getUserInfo();
        return saveSession(activity, info, reply.getToken(), userType);
    }

    public static boolean saveSession(Activity activity, CustomerInfo info, String token, String userType) {
        if (info == null || activity == null) return false;
        if (!TextUtils.isEmpty(token)) info.setToken(token);
        PreferenceConnector.writeString(activity, "PROVEAM_PROFILE", new Gson().toJson(info));
        PreferenceConnector.writeString(activity, "PROVEAM_PROFILE_TYPE", userType);
        return true;
    }

    /** Tells the host that the login state changed, as the host expects after a login. */
    public static void notifyLoggedIn(Activity activity) {
        if (activity instanceof BaseActivity) {
            // The host read its customerInfo at creation; screens that read it (staff lists) need the new one.
            ((BaseActivity) activity).customerInfo = ((BaseActivity) activity).getCustomerInfo();
            ((BaseActivity) activity).updateType();
            ((BaseActivity) activity).updateLoginStatus();
        } else if (activity != null) {
            activity.recreate();
        }
    }
}
