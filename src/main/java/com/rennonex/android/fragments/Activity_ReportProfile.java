/*
 * Lets the user report a profile. It loads the report reasons into a spinner, and on submit sends
 * the chosen reason's id with the name, email, phone and note for the profile id, which is worked
 * out once in onCreateView. Both requests go through Activity_PhotoVideoAlbum_Menu.load, each with
 * its own reply class. The categories list is filled in the same order as the spinner's titles, so
 * a spinner position indexes the matching category directly. A successful submit closes the screen
 * through the activity's back handling.
 */
package com.rennonex.android.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.model.BaseResponse;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.ParseReportProfile;
import com.rennonex.android.store.StoreItem;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.telvenor.cambodianess.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * #10: report a profile (company / store) to the app's team: a reason from
 * profile-report-categories-list, name, email, phone and a note, sent with profile-report-submit.
 * The profile is "ProfileId" of the arguments, else the ProfileId of "CompanyHashmap", else the
 * saved store.
 */
public class Activity_ReportProfile extends Fragment {

    /** Reply of profile-report-categories-list. */
    public static class ReportCategoryListing implements IModel, Serializable {
        /**
         * Gson fills fields by name, so Status and Records must match the reply's keys; Status is
         * never read in this class.
         */
        private Object Status;
        private ParseReportProfile[] Records;
    }

    /**
     * Runs parallel to the spinner titles built in the load callback: index i of this list is
     * spinner row i.
     */
    private final List<ParseReportProfile> categories = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.activity_reportprofile, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Activity_PhotoVideoAlbum_Menu.setupHeader(this, rootView, args.getString("title"));
        final String profileId = profileId(args);
        final Spinner spinner = rootView.findViewById(R.id.spn_report_category);
        Activity_PhotoVideoAlbum_Menu.load(this, CustomRequestBodyBuilder.getRequestBody_GetProfileReportCategory(),
                ReportCategoryListing.class, model -> {
                    List<String> titles = new ArrayList<>();
                    // A null reply or a missing Records array leaves both lists empty, and the
                    // spinner then gets an adapter with no rows.
                    if (model != null && model.Records != null) {
                        for (ParseReportProfile p : model.Records) {
                            categories.add(p);
                            titles.add(p.getTitle());
                        }
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, titles);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(adapter);
                });
        rootView.findViewById(R.id.btn_report_submit).setOnClickListener(v -> {
            String name = text(rootView, R.id.edt_report_name);
            int position = spinner.getSelectedItemPosition();
            // An empty spinner reports -1 as its selected position, and categories can be empty
            // while the list is still loading, so both bounds are checked before get; with three
            // reasons and row 1 chosen, categories.get(1).getRCategoryId() is sent.
            if (position < 0 || position >= categories.size() || TextUtils.isEmpty(name)) {
                Logger.makeText(getActivity(), "Please choose a reason and enter your name.");
                return;
            }
            Activity_PhotoVideoAlbum_Menu.load(this, CustomRequestBodyBuilder.getRequestBody_SubmitProfileReportCategory(
                    profileId, categories.get(position).getRCategoryId(), text(rootView, R.id.edt_report_note), name,
                    text(rootView, R.id.edt_report_email), text(rootView, R.id.edt_report_phone)),
                    BaseResponse.class, reply -> {
                        // A null reply is treated as a failed connection, and the form stays open.
                        if (reply == null) {
                            Logger.makeText(getActivity(), getString(R.string.no_internet));
                            return;
                        }
                        Logger.makeText(getActivity(), reply.getMessage());
                        // The screen closes only on success; after a failure the message is shown
                        // and the form keeps its input.
                        if (reply.getStatus()) {
                            getActivity().onBackPressed();
                        }
                    });
        });
        return rootView;
    }

    @SuppressWarnings("unchecked")
    private String profileId(Bundle args) {
        if (!TextUtils.isEmpty(args.getString("ProfileId"))) {
            return args.getString("ProfileId");
        }
        Serializable map = args.getSerializable("CompanyHashmap");
        if (map instanceof HashMap && ((HashMap<String, String>) map).get("ProfileId") != null) {
            return ((HashMap<String, String>) map).get("ProfileId");
        }
        String store = PreferenceConnector.readString(getActivity(), "pref_store", "");
        StoreItem item = TextUtils.isEmpty(store) ? null : new Gson().fromJson(store, StoreItem.class);
        return item != null && item.getProfileId() != null ? item.getProfileId() : "";
    }

    /**
     * The id must belong to an EditText inside root; its text is trimmed before use.
     */
    private static String text(View root, int id) {
        return ((EditText) root.findViewById(id)).getText().toString().trim();
    }
}
