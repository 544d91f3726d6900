package com.rennonex.android.reportit.presentation.base;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.rennonex.android.downloads.AppDatabase;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.reportit.model.Currency;
import com.rennonex.android.store.StoreItem;
import com.rennonex.android.utils.PreferenceConnector;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the market and store fragments. It holds the subscriptions, the signed-in customer, the
 * chosen currency and store, and the database.
 *
 * Java on purpose: subclasses read the fields (customerInfo, currency, storeItem) next to the
 * getters of the same name, and some declare their own private currency or showProgress(). Kotlin
 * properties here would clash with those declarations; Java fields and methods do not.
 * showProgress()/hideProgress() are therefore not declared here.
 */
public class BaseFragment extends Fragment {

    /** Cleared in onDestroyView, so requests still running for a gone view are dropped. */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    /** The signed-in customer as read on attach; null when no one is signed in. */
    public CustomerInfo customerInfo;

    /** The currency chosen on the currency screen, read on attach; null when none is saved. */
    public Currency currency;

    /** The chosen store, read on attach (getStoreItemForParent), or set by a subclass from its arguments. */
    public StoreItem storeItem;

    public AppDatabase appDatabase;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        appDatabase = AppDatabase.getInstance(context);
        customerInfo = getCustomerInfo();
        currency = getCurrency();
        getStoreItemForParent();
    }

    @Override
    public void onDestroyView() {
        compositeDisposable.clear();
        super.onDestroyView();
    }

    /**
     * The stored profile ("PROVEAM_PROFILE"), read anew on every call; null when it is empty or the
     * fragment is not attached.
     */
    public CustomerInfo getCustomerInfo() {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        String str = PreferenceConnector.readString(context, "PROVEAM_PROFILE", "");
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return new Gson().fromJson(str, CustomerInfo.class);
    }

    /**
     * Kotlin reads this as customerInfoM: the stored profile at the time of the call, so it already
     * holds a profile that was written after attach.
     */
    public CustomerInfo getCustomerInfoM() {
        return getCustomerInfo();
    }

    /** The currency saved under "pref_currency"; null when none is saved. */
    public Currency getCurrency() {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        String str = PreferenceConnector.readString(context, "pref_currency", "");
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return new Gson().fromJson(str, Currency.class);
    }

    /**
     * Loads the store chosen in the store picker ("pref_store") into storeItem. An empty preference
     * leaves storeItem as it was.
     */
    public void getStoreItemForParent() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        String str = PreferenceConnector.readString(context, "pref_store", "");
        if (!TextUtils.isEmpty(str)) {
            storeItem = new Gson().fromJson(str, StoreItem.class);
        }
    }

    public StoreItem getStoreItem() {
        return storeItem;
    }

    /** The host activity's progress dialog; does nothing in other hosts. */
    public void showProgressBase() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressBase();
        }
    }

    public void hideProgressBase() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgressBase();
        }
    }
}
