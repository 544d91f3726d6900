/*
 * Stand-in for Flutterwave's Rave Android SDK (com.flutterwave:rave-android), a payment service that
 * is not rebuilt here: only the members this app calls. No payment is ever made; the pay flow
 * always ends cancelled (unpaid).
 */
package com.flutterwave.raveandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Finishes at once with RESULT_CANCELLED. The result Intent carries a "response" text, as the
 * callers read it, that names the transaction reference.
 */
public class RavePayActivity extends Activity {

    public static final int RESULT_SUCCESS = 111;
    public static final int RESULT_ERROR = 222;
    public static final int RESULT_CANCELLED = 333;

    static final String EXTRA_TX_REF = "txRef";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String txRef = getIntent().getStringExtra(EXTRA_TX_REF);
        Intent data = new Intent();
        data.putExtra("response", "Payment service not available; transaction " + txRef + " cancelled, nothing paid");
        setResult(RESULT_CANCELLED, data);
        finish();
    }
}
