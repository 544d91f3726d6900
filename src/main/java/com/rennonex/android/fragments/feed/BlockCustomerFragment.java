/*
 * Shows the chosen customer's name, a location line and a round photo, and labels a single button
 * from the customer's IsBlockedForMe flag. A tap sends the device token, the signed-in user's
 * token, a block flag and the target's AccountId through BlockUnblockCustomerWebService, with this
 * fragment receiving progress and the result. The reply is read as raw JSON from a NoParsing
 * model; only a true Status closes the screen, any other reply shows the server's Message.
 */
package com.rennonex.android.fragments.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.BlockUnblockCustomerWebService;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.CustomerInfoLike;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NoParsing;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.Utils;
import com.telvenor.cambodianess.R;

import org.json.JSONObject;

import okhttp3.RequestBody;

/**
 * #66: blocks or unblocks a customer (customer-block-unblock). Opened from the like list (#63) with
 * "object" = the customer's CustomerInfoLike; its IsBlockedForMe decides which way the button goes.
 * On success SlidingContent.closeAddCustomerFragmentAndRefreshLikeList() refreshes the likes and
 * goes back.
 */
public class BlockCustomerFragment extends Fragment implements View.OnClickListener, IWebServiceCallback {

    /**
     * Null when no "object" argument was passed; the location, photo and button click all check
     * for it.
     */
    private CustomerInfoLike customer;
    /**
     * The signed-in user's record, whose token goes into the request; the host must be a
     * BaseActivity for the cast to work.
     */
    private CustomerInfo customerInfo;
    private Button blockButton;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_block_customer, container, false);
        customerInfo = ((BaseActivity) getActivity()).getCustomerInfo();
        if (getArguments() != null) {
            customer = (CustomerInfoLike) getArguments().getSerializable("object");
        }
        String name = LikeListFragment.customerName(customer);
        LikeListFragment.setupHeader(this, rootView, name);
        ((TextView) rootView.findViewById(R.id.txtBlockCustomerName)).setText(name);
        if (customer != null) {
            // Joins the non-empty city, state and country with ", ": a customer with only a city
            // and a country gets "City, Country", with no doubled or trailing separator.
            StringBuilder location = new StringBuilder();
            for (String part : new String[]{customer.getCity(), customer.getState(), customer.getCountry()}) {
                if (part != null && part.length() > 0) {
                    if (location.length() > 0) location.append(", ");
                    location.append(part);
                }
            }
            ((TextView) rootView.findViewById(R.id.txtBlockCustomerLocation)).setText(location);
            ImageUtils.setImage_Round(getActivity(), customer.getPhoto(),
                    (ImageView) rootView.findViewById(R.id.imgBlockCustomer), R.mipmap.ic_launcher);
        }
        progressBar = rootView.findViewById(R.id.progress);
        blockButton = rootView.findViewById(R.id.btnBlockCustomer);
        // Already blocked shows "unblock"; not blocked, or no customer at all, shows "block".
        blockButton.setText(customer != null && customer.getIsBlockedForMe() ? R.string.feed_unblock : R.string.feed_block);
        blockButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Nothing is sent without a target customer or a signed-in user.
        if (customer == null || customerInfo == null) return;
        // The flag inverts the current state: an already blocked customer sends "0" to unblock,
        // otherwise "1" to block.
        String doBlock = customer.getIsBlockedForMe() ? "0" : "1";
        RequestBody body = CustomRequestBodyBuilder.getRequestBody_BlockCustomer(Utils.getDeviceToken(getActivity()),
                customerInfo.getToken(), doBlock, customer.getAccountId());
        new BlockUnblockCustomerWebService(getActivity(), body, this).execute();
    }

    @Override
    public void onStartLoading() {
        // The button is disabled while the request runs, so a second tap cannot send it again.
        progressBar.setVisibility(View.VISIBLE);
        blockButton.setEnabled(false);
    }

    @Override
    public void onSuccess(IModel model) {
        progressBar.setVisibility(View.GONE);
        blockButton.setEnabled(true);
        // The button is re-enabled before this check, so a reply of any other model type just
        // leaves the screen as it was.
        if (!(model instanceof NoParsing)) return;
        // The reply is read raw: {"Status": true|false, "Message": "..."}.
        try {
            JSONObject reply = new JSONObject(((NoParsing) model).getResponse());
            // optBoolean yields false when Status is missing or not a boolean, so such a reply
            // takes the failure path and optString gives "" for a missing Message.
            if (reply.optBoolean("Status")) {
                ((SlidingContent) getActivity()).closeAddCustomerFragmentAndRefreshLikeList();
            } else {
                Logger.makeText(getActivity(), reply.optString("Message"));
            }
        } catch (Exception e) {
            // A reply that is not valid JSON is only logged; the screen stays open with the button
            // enabled.
            Logger.printStackTrace(e);
        }
    }

    @Override
    public void onFail(WebServiceError error) {
        // A failed request only resets the progress bar and button, without any message.
        progressBar.setVisibility(View.GONE);
        blockButton.setEnabled(true);
    }
}
