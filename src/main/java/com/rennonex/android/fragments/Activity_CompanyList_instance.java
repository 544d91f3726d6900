/*
 * Loads one list of profiles with RxJava: the request runs on the io scheduler and the reply is
 * handled on the main thread. show then rebuilds the shared rows list and passes it to showRows.
 * The click listener reads the same rows list, so a tap maps to the store displayed at that
 * position. Subscriptions are kept in compositeDisposable and cleared when the view is destroyed,
 * so a late reply does not reach a discarded view.
 */
package com.rennonex.android.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.api.ApiService;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.fragments.Activity_PhotoVideoAlbum_Menu.Row;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.ParseSearchCountry;
import com.rennonex.android.reportit.domain.ApiClient;
import com.rennonex.android.store.StoreItem;
import com.rennonex.android.store.StoreListResponse;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.rennonex.android.utils.Utils;
import com.telvenor.cambodianess.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * One page of the company list tabs (#1) and of the favourites tabs (#8): the profiles of the
 * saved country (profile-list), or the user's bookmarked profiles (profile-bookmark-my-list) when
 * the bundle has Favourite=yes. A tap opens the profile's menu (#2) with CompanyHashmap.
 */
public class Activity_CompanyList_instance extends Fragment {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final List<Row> rows = new ArrayList<>();
    private View rootView;
    private ListView list;

    /**
     * Copies the given bundle instead of writing into it, so pages built from one shared arguments
     * bundle each get their own category key.
     */
    public static Activity_CompanyList_instance newInstance(String category, Bundle bundle) {
        Activity_CompanyList_instance f = new Activity_CompanyList_instance();
        Bundle b = bundle != null ? new Bundle(bundle) : new Bundle();
        b.putString("category", category);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_companylist_instance, container, false);
        list = rootView.findViewById(R.id.list_content);
        list.setOnItemClickListener((parent, view, position, id) -> {
            StoreItem store = (StoreItem) rows.get(position).data;
            // Holds the keys Activity_CompanyMenuNew reads from CompanyHashmap, ProfileId and
            // Title; Title2 carries the city.
            HashMap<String, String> map = new HashMap<>();
            map.put("ProfileId", store.getProfileId());
            map.put("Title", store.getTitle());
            map.put("Title2", store.getCity());
            Bundle b = new Bundle();
            b.putSerializable("CompanyHashmap", map);
            b.putString("title", store.getTitle());
            ((SlidingContent) getActivity()).OpenCompanyListing(b, SlidingContent.FRAGMENT_COMPANY_MENU);
        });
        loadCompanies();
        return rootView;
    }

    private void loadCompanies() {
        ApiService api = ApiClient.Companion.getClient(requireActivity()).create(ApiService.class);
        Single<StoreListResponse> call;
        // Comparing from the literal side treats a missing bundle or a missing Favourite key as
        // the plain profile list.
        if ("yes".equals(getArguments() != null ? getArguments().getString("Favourite") : null)) {
            CustomerInfo customer = ((BaseActivity) getActivity()).getCustomerInfo();
            // Without a login the token is sent as an empty string; the device token is sent
            // either way.
            call = api.getListing("profile-bookmark-my-list", customer != null ? customer.getToken() : "",
                    Utils.getDeviceToken(requireActivity()));
        } else {
            // Only the country filter is set; the six empty strings leave the other parameters
            // blank.
            call = api.getStoreList("profile-list", countryId(), "", "", "", "", "", "");
        }
        // The spinner stays visible until either subscription branch calls show, which hides it.
        rootView.findViewById(R.id.progress).setVisibility(View.VISIBLE);
        compositeDisposable.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> show(response.getRecords()), error -> {
                    // A failed request is logged and then shown as an empty list, which also hides
                    // the spinner.
                    Logger.printStackTrace(new Exception(error));
                    show(null);
                }));
    }

    private void show(List<StoreItem> stores) {
        rootView.findViewById(R.id.progress).setVisibility(View.GONE);
        // Cleared first, so a reload replaces the rows instead of appending to them.
        rows.clear();
        if (stores != null) {
            for (StoreItem store : stores) {
                rows.add(new Row(store.getTitle(), store.getCity(), store.getPhotoThumb(), store));
            }
        }
        Activity_PhotoVideoAlbum_Menu.showRows(rootView, list, rows);
    }

    /**
     * Parses the saved country JSON and returns its CountryId. It returns an empty string when
     * nothing is saved, when the JSON parses to null, or when the id is missing.
     */
    private String countryId() {
        String country = PreferenceConnector.readString(getActivity(), "pref_country_current", "");
        if (TextUtils.isEmpty(country)) {
            return "";
        }
        ParseSearchCountry parsed = new Gson().fromJson(country, ParseSearchCountry.class);
        return parsed != null && parsed.getCountryId() != null ? parsed.getCountryId() : "";
    }

    @Override
    public void onDestroyView() {
        // clear disposes pending calls but keeps the container usable, so a recreated view can
        // subscribe again.
        compositeDisposable.clear();
        super.onDestroyView();
    }
}
