/*
 * Stand-in for Flutterwave's Rave Android SDK (com.flutterwave:rave-android), a payment service that
 * is not rebuilt here: only the members this app calls. No payment is ever made; the pay flow
 * always ends cancelled (unpaid).
 */
package com.flutterwave.raveandroid;

public class RaveConstants {

    /** The request code RavePayManager.initialize() starts RavePayActivity with. */
    public static final int RAVE_REQUEST_CODE = 4100;
}
