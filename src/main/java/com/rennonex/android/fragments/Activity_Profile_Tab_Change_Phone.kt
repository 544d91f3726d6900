/*
 * Lets the user replace their phone number. The view shows the number from getCustomerInfo, and
 * the button posts the trimmed new number with the customer's token through LoginFragment.post,
 * reading the reply as LogoutParser. Only a reply whose status is true changes anything: the same
 * info object is updated, written back as JSON under "PROVEAM_PROFILE", and the label and input
 * are refreshed.
 */
package com.rennonex.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.rennonex.android.controller.CustomRequestBodyBuilder
import com.rennonex.android.fragments.login.LoginFragment
import com.rennonex.android.model.LogoutParser
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.PreferenceConnector
import com.telvenor.cambodianess.R

/**
 * The phone tab of the profile tabs (#19): shows the current phone and sends a new one as
 * customer-update-phone; on success the stored profile takes the new number.
 */
class Activity_Profile_Tab_Change_Phone : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_profile_change_phone, container, false)
        // A clickable root takes the touches itself, so taps on empty areas do not reach the views
        // beneath this fragment.
        view.isClickable = true
        val tvCurrent = view.findViewById<TextView>(R.id.tvCurrentPhone)
        val edtPhone = view.findViewById<EditText>(R.id.edtNewPhone)
        tvCurrent.text = "Phone: " + (getCustomerInfo()?.phone ?: "")
        view.findViewById<View>(R.id.btnChangePhone).setOnClickListener {
            // With no stored customer info the click does nothing and shows no message.
            val info = getCustomerInfo() ?: return@setOnClickListener
            val phone = edtPhone.text.toString().trim()
            // Input made only of whitespace, such as "  ", trims to "" and shows empty_error
            // without sending anything.
            if (phone.isEmpty()) {
                Logger.makeText(activity, getString(R.string.empty_error))
                return@setOnClickListener
            }
            LoginFragment.post(activity, CustomRequestBodyBuilder.getRequestBody_UpdatePhone(activity, phone, info.token),
                LogoutParser::class.java, object : LoginFragment.Reply<LogoutParser>() {
                    override fun onReply(reply: LogoutParser) {
                        if (reply.status) {
                            // The loaded object is changed in place and then saved whole, so its
                            // other profile fields keep their values.
                            info.phone = phone
                            PreferenceConnector.writeString(activity, "PROVEAM_PROFILE", Gson().toJson(info))
                            tvCurrent.text = "Phone: $phone"
                            edtPhone.setText("")
                        }
                        // The server message is shown whether or not the status is true.
                        Logger.makeText(activity, reply.message)
                    }
                })
        }
        return view
    }
}
