/*
 * Builds the signed-in account screen: a header with name, email, phone and photo, and a menu
 * whose rows each open a SlidingContent screen by number or log out. Staff rows are added only
 * when the stored profile type is set and is not CUSTOMER. The header is bound first from the
 * stored profile. It is bound again after fetchProfile reloads the profile from the server and
 * rewrites PROVEAM_PROFILE. fetchProfile is static and works with any BaseFragment.
 */
package com.rennonex.android.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.reportit.domain.ApiClient;
import com.rennonex.android.reportit.domain.DestmaApiService;
import com.rennonex.android.reportit.kotlinutils.Constants;
import com.rennonex.android.reportit.presentation.base.BaseFragment;
import com.rennonex.android.utils.PreferenceConnector;
import com.rennonex.android.utils.Utils;
import com.telvenor.cambodianess.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The account tab when logged in (#26): the profile header and the entries to the account, shop
 * and staff screens, opened by number through SlidingContent, and logout.
 */
public class Activity_Profile_Landing extends BaseFragment {

    /**
     * Set in onCreateView; bind returns early while tvName is still null.
     */
    private ImageView ivPhoto;
    private TextView tvName, tvEmail, tvPhone;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_landing, container, false);
        // A clickable root consumes touches that would otherwise reach views beneath it in the
        // same container.
        view.setClickable(true);
        ivPhoto = view.findViewById(R.id.ivPhoto);
        tvName = view.findViewById(R.id.tvName);
        tvEmail = view.findViewById(R.id.tvEmail);
        tvPhone = view.findViewById(R.id.tvPhone);
        LinearLayout llMenu = view.findViewById(R.id.llMenu);
        addEntry(llMenu, "My profile", SlidingContent.FRAGMENT_PROFILE_INFO);
        addEntry(llMenu, "Edit profile", SlidingContent.FRAGMENT_PROFILE);
        addEntry(llMenu, "Change password", SlidingContent.FRAGMENT_CHANGEPASS);
        addEntry(llMenu, "Profile picture", SlidingContent.FRAGMENT_CHANGEPICTURE);
        addEntry(llMenu, "My orders", SlidingContent.FRAGMENT_ORDER_HISTORY);
        addEntry(llMenu, "Pending payments", SlidingContent.FRAGMENT_PENDING_PAYMENT_ORDERS);
        addEntry(llMenu, "Buy now, pay later", SlidingContent.FTAGMENT_BNPL_LANDING);
        addEntry(llMenu, "Currency", SlidingContent.FRAGMENT_CURRENCY_CHANGE);
        addEntry(llMenu, "Pickup and delivery people", SlidingContent.FRAGMENT_DELIVERY_PICKUP_CONTACT_LIST);
        // The number is negated so addEntry opens the store list with isBookmark set.
        addEntry(llMenu, "Favourite stores", -SlidingContent.FRAGMENT_STORE_LIST);
        addEntry(llMenu, "Bookmarked articles", SlidingContent.FRAGMENT_ARTICLE_BOOKMARK_LIST);
        addEntry(llMenu, "My businesses", SlidingContent.FRAGMENT_MY_BUSINESS_LIST);
        // An empty default means an unknown type, which gets neither the staff rows nor the
        // location update below.
        String type = PreferenceConnector.readString(getActivity(), "PROVEAM_PROFILE_TYPE", "");
        if (!TextUtils.isEmpty(type) && !BaseActivity.UserType.CUSTOMER.name().equals(type)) {
            addEntry(llMenu, "Orders by collection centre", SlidingContent.FRAGMENT_ADMIN_ORDER_SEARCH);
            addEntry(llMenu, "Member search", SlidingContent.FRAGMENT_MEMBER_SEARCH);
            addEntry(llMenu, "Product prices", SlidingContent.FRAGMENT_CTM_PRODUCT_LIST);
            addEntry(llMenu, "My deliveries", SlidingContent.FRAGMENT_DELIVERY_BOY_ORDER_SEARCH);
        }
        // Screen 0 stands for logout; it is always the last row.
        addEntry(llMenu, "Logout", 0);
        // This bind and the one at the start of updateProfile both read the stored profile; the
        // server copy arrives later through fetchProfile.
        bind(getCustomerInfo());
        updateProfile();
        // A customer's device position goes to the server (customer-update-location) while GPS is on.
        SlidingContent host = (SlidingContent) getActivity();
        // A non-null host.gps is the test for GPS being on; the cast assumes the host activity is
        // SlidingContent.
        if (BaseActivity.UserType.CUSTOMER.name().equals(type) && host.gps != null) {
            host.sendLocationUpdate();
        }
        return view;
    }

    /** One row of the menu; screen 0 is logout, a negative number the bookmark form of that screen. */
    private void addEntry(LinearLayout llMenu, String title, final int screen) {
        TextView row = (TextView) LayoutInflater.from(getActivity()).inflate(android.R.layout.simple_list_item_1, llMenu, false);
        row.setText(title);
        row.setOnClickListener(v -> {
            SlidingContent activity = (SlidingContent) getActivity();
            if (screen == 0) {
                activity.logout();
            } else if (screen < 0) {
                Bundle b = new Bundle();
                b.putBoolean("isBookmark", true);
                activity.OpenCompanyListing(b, -screen, true);
            } else {
                // Ordinary screens open with no arguments.
                activity.OpenCompanyListing(null, screen);
            }
        });
        llMenu.addView(row);
    }

    private void bind(CustomerInfo info) {
        // A null profile, or a call before the views exist, leaves the header as it is.
        if (info == null || tvName == null) return;
        // Missing name parts become empty and the result is trimmed: first name "Ana" with no last
        // name gives "Ana", not "Ana ".
        tvName.setText((nz(info.getFirstName()) + " " + nz(info.getLastName())).trim());
        tvEmail.setText(nz(info.getEmail()));
        tvPhone.setText(nz(info.getPhone()));
        // The thumbnail is preferred; when neither URL is set, the previous image stays in
        // ivPhoto.
        String photo = !TextUtils.isEmpty(info.getPhotoThumbFileName()) ? info.getPhotoThumbFileName() : info.getPhoto();
        if (!TextUtils.isEmpty(photo)) {
            Glide.with(this).load(photo).into(ivPhoto);
        }
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    /** Shows the stored profile, then reloads it from the server (customer-my-info / user-my-info). */
    public void updateProfile() {
        bind(getCustomerInfo());
        // The done callback rebinds from what fetchProfile stored, so the header switches to the
        // server's copy once it arrives.
        fetchProfile(this, () -> bind(getCustomerInfo()));
    }

    /**
     * Reloads the signed-in profile and stores it as PROVEAM_PROFILE (with the reply's Token, as
     * BnplFragment does), then runs done. Does nothing when no one is signed in.
     */
    static void fetchProfile(final BaseFragment fragment, final Runnable done) {
        final CustomerInfo stored = fragment.getCustomerInfo();
        // Returns when no profile is stored or the fragment is detached; done never runs then.
        if (stored == null || fragment.getActivity() == null) return;
        // Here a missing type counts as CUSTOMER, unlike in onCreateView, where it counts as
        // neither. The result picks between the customer and admin profile endpoints.
        boolean customer = BaseActivity.UserType.CUSTOMER.name().equals(
                PreferenceConnector.readString(fragment.getActivity(), "PROVEAM_PROFILE_TYPE", BaseActivity.UserType.CUSTOMER.name()));
        DestmaApiService service = ApiClient.Companion.getClient(fragment.getActivity()).create(DestmaApiService.class);
        // The subscription is added to the fragment's compositeDisposable. The request runs on the
        // io scheduler and the reply is handled on the main thread.
        fragment.compositeDisposable.add(service.getMyProfile(customer ? Constants.API_MY_PROFILE : Constants.API_MY_PROFILE_ADMIN,
                        stored.getToken(), Utils.getAndroidID(fragment.getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rs -> {
                    // The reply carries the profile in Records or in UserInfo; Records wins when
                    // both are present.
                    CustomerInfo info = rs.getRecords() != null ? rs.getRecords() : rs.getUserInfo();
                    if (info != null && fragment.getActivity() != null) {
                        // The reply's Token replaces the stored one only when it is non-empty;
                        // otherwise the old token is kept with the new profile.
                        info.setToken(!TextUtils.isEmpty(rs.getToken()) ? rs.getToken() : stored.getToken());
                        PreferenceConnector.writeString(fragment.getActivity(), "PROVEAM_PROFILE", new Gson().toJson(info));
                        // done runs only after a profile was stored. On an error the stack trace
                        // is printed and done is skipped.
                        done.run();
                    }
                }, Throwable::printStackTrace));
    }
}
