/*
 * Stand-in for Flutterwave's Rave Android SDK (com.flutterwave:rave-android), a payment service that
 * is not rebuilt here: only the members this app calls. No payment is ever made; the pay flow
 * always ends cancelled (unpaid).
 */
package com.flutterwave.raveandroid;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Collects the payment settings (the setters chain) and opens the payment screen for a result in
 * the fragment. Only the transaction reference is passed on; the rest would go to the real service.
 */
public class RavePayManager {

    private final Fragment fragment;
    private String txRef;

    public RavePayManager(Fragment fragment) {
        this.fragment = fragment;
    }

    public RavePayManager setAmount(double amount) {
        return this;
    }

    public RavePayManager setCurrency(String currency) {
        return this;
    }

    public RavePayManager setEmail(String email) {
        return this;
    }

    public RavePayManager setPublicKey(String publicKey) {
        return this;
    }

    public RavePayManager setEncryptionKey(String encryptionKey) {
        return this;
    }

    public RavePayManager setTxRef(String txRef) {
        this.txRef = txRef;
        return this;
    }

    public RavePayManager showStagingLabel(boolean show) {
        return this;
    }

    public RavePayManager onStagingEnv(boolean staging) {
        return this;
    }

    public RavePayManager acceptAccountPayments(boolean accept) {
        return this;
    }

    public RavePayManager acceptCardPayments(boolean accept) {
        return this;
    }

    public RavePayManager acceptUkPayments(boolean accept) {
        return this;
    }

    public RavePayManager acceptBankTransferPayments(boolean accept) {
        return this;
    }

    public RavePayManager acceptUssdPayments(boolean accept) {
        return this;
    }

    public RavePayManager acceptBarterPayments(boolean accept) {
        return this;
    }

    public RavePayManager acceptFrancMobileMoneyPayments(boolean accept) {
        return this;
    }

    /** Opens RavePayActivity; the result arrives in the fragment's onActivityResult. */
    public void initialize() {
        Intent intent = new Intent(fragment.requireContext(), RavePayActivity.class);
        intent.putExtra(RavePayActivity.EXTRA_TX_REF, txRef);
        fragment.startActivityForResult(intent, RaveConstants.RAVE_REQUEST_CODE);
    }
}
