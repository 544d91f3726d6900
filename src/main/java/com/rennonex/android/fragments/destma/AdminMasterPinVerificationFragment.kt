package com.rennonex.android.fragments.destma

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.rennonex.android.drawer.BaseActivity
import com.rennonex.android.utils.Logger
import com.telvenor.cambodianess.R

/**
 * Master PIN check, an Activity despite its name: SlidingContent.updateLoginStatus starts it after
 * an ADMIN login with "1" under getArgumentKey(). The device PIN is checked with user-login-pin
 * (stored PinToken); only a correct PIN closes it.
 */
class AdminMasterPinVerificationFragment : BaseActivity(R.string.app_name) {

    companion object {
        fun getArgumentKey(): String = "master_pin_verify"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_pin_entry)
        findViewById<TextView>(R.id.tvTitle).text = "Master PIN"
        findViewById<TextView>(R.id.tvInfo).text = "Enter your PIN to continue."
        findViewById<View>(R.id.edtPinConfirm).visibility = View.GONE
        findViewById<View>(R.id.tvLink).visibility = View.GONE
        val edtPin = findViewById<EditText>(R.id.edtPin)
        findViewById<View>(R.id.btnSubmit).setOnClickListener {
            val pin = edtPin.text.toString()
            if (pin.length != 5) {
                Logger.makeText(this, "Enter a 5-digit PIN")
            } else {
                PinCreationFragment.sendPin(this, PinCreationFragment.storedPinToken(this), pin,
                    BaseActivity.UserType.ADMIN.name) { finish() }
            }
        }
    }

    override fun onBackPressed() {
        // While the check asked for at login ("1") is pending, Back does not skip it.
        if (intent.getStringExtra(getArgumentKey()) != "1") super.onBackPressed()
    }
}
