/*
 * Shows the customers who liked one item, page by page, and also holds two static helpers that the
 * other feed screens call: customerName and setupHeader. onCreateView reads the item key and id,
 * wires row clicks and scroll paging, and then refreshLikes loads page 1. loadLikes sends the page
 * number and size, and onSuccess replaces or extends the records list that the adapter reads. The
 * flags loading, lastPageFull and refreshPending let only one request run at a time and allow the
 * next page only after a full one.
 */
package com.rennonex.android.fragments.feed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rennonex.android.AppHelper;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.CustomerInfoLike;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.LikeListParser;
import com.rennonex.android.model.LikeRecord;
import com.rennonex.android.utils.Common;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.Utils;
import com.telvenor.cambodianess.R;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.RequestBody;

/**
 * #63: who liked an item (m-module-like-list). Opened by CommentLikeView with "object" = the item's
 * field name (e.g. "ArticleId") and "object2" = the item id. A row opens #66 to block or unblock
 * that customer; SlidingContent.closeAddCustomerFragmentAndRefreshLikeList() then calls
 * refreshLikes().
 */
public class LikeListFragment extends Fragment implements CommunicationManagerNew.CommunicationListnerNew<IModel> {

    private Context context;
    private ListView listView;
    private TextView noDataText;
    private ProgressBar progressBar;
    private CustomerInfo customerInfo;
    private String itemKey = "", itemValue = "";

    /** Paging: pages of PAGE_SIZE from 1; the next page is asked for when the list is scrolled to its end. */
    private static final int PAGE_SIZE = 10;
    /**
     * This is the 1-based page to load. It is raised before a scroll-triggered load and lowered by
     * onFail, so a failed page is requested again.
     */
    private int pageNumber = 1;
    /**
     * loading covers the time from loadLikes to its callback. lastPageFull is true when the last
     * page held PAGE_SIZE records. refreshPending holds a refresh asked for while a request was
     * running.
     */
    private boolean loading, lastPageFull, refreshPending;
    private final List<LikeRecord> records = new ArrayList<>();
    private LikeAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_like_list, container, false);
        context = getActivity();
        setupHeader(this, rootView, getString(R.string.feed_likes_title));
        listView = rootView.findViewById(R.id.listView);
        noDataText = rootView.findViewById(R.id.txt_clist_nodata);
        progressBar = rootView.findViewById(R.id.progress);
        customerInfo = ((BaseActivity) getActivity()).getCustomerInfo();
        if (getArguments() != null) {
            itemKey = getArguments().getString("object", "");
            itemValue = getArguments().getString("object2", "");
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked LikeRecord comes from the adapter. A like without customer info has
                // nothing to pass to the block screen, so the tap is ignored.
                LikeRecord record = (LikeRecord) parent.getItemAtPosition(position);
                if (record.getCustomerInfo() == null) return;
                Bundle bundle = new Bundle();
                // The whole customer object travels in the bundle, which putSerializable allows
                // because CustomerInfoLike is Serializable.
                bundle.putSerializable("object", record.getCustomerInfo());
                ((SlidingContent) getActivity()).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_BLOCK_CUSTOMER);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The next page loads only if the last row is visible, no request is running and
                // the previous page was full. Example: 10 rows with rows 5 to 9 visible gives 5 +
                // 5 = 10, so page 2 is requested.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount && !loading && lastPageFull) {
                    pageNumber++;
                    loadLikes();
                }
            }
        });
        adapter = new LikeAdapter();
        listView.setAdapter(adapter);
        refreshLikes();
        return rootView;
    }

    /** Loads the like list again from its first page. */
    public void refreshLikes() {
        // A refresh during a running request is only noted here; onSuccess or onFail starts it
        // once that request ends.
        if (loading) {
            refreshPending = true;
            return;
        }
        pageNumber = 1;
        loadLikes();
    }

    private void loadLikes() {
        // No request is made without a customer token or once the fragment has no activity, and
        // loading stays false so a later call can try again.
        if (customerInfo == null || getActivity() == null) return;
        loading = true;
        RequestBody body = CustomRequestBodyBuilder.getRequestBody_ItemLikesList(Utils.getDeviceToken(context),
                customerInfo.getToken(), itemKey, itemValue, String.valueOf(PAGE_SIZE), String.valueOf(pageNumber), "", "");
        new ApiManager.ModelWebService(getActivity(), body, LikeListParser.class, this).execute();
    }

    @Override
    public void onStartLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(IModel model, int operationCode) {
        progressBar.setVisibility(View.GONE);
        // loading is cleared first so that the deferred refreshLikes can start its request; the
        // response that just arrived is dropped.
        loading = false;
        if (refreshPending) {
            refreshPending = false;
            refreshLikes();
            return;
        }
        LikeListParser parser = (LikeListParser) model;
        // A null parser, a false status or missing records count as an empty page.
        LikeRecord[] page = parser != null && parser.getStatus() && parser.getRecords() != null ? parser.getRecords() : new LikeRecord[0];
        // Page 1 replaces the list; later pages are appended.
        if (pageNumber == 1) records.clear();
        records.addAll(Arrays.asList(page));
        // Example: 10 records give true, so the next page may be requested. 3 records give false,
        // and paging stops until refreshLikes runs.
        lastPageFull = page.length == PAGE_SIZE;
        adapter.notifyDataSetChanged();
        if (records.isEmpty()) {
            // With an empty list, a refusal from the server (false status with a message) shows
            // that message. Anything else shows the default AppHelper text, for example a null
            // parser or a successful but empty first page.
            noDataText.setText(parser != null && !parser.getStatus() && parser.getMessage() != null ? parser.getMessage() : AppHelper.getText("15"));
            noDataText.setVisibility(View.VISIBLE);
        } else {
            noDataText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFail(WebServiceError error) {
        progressBar.setVisibility(View.GONE);
        loading = false;
        // The failed page was not added, so the next scroll asks for the same page again.
        if (pageNumber > 1) pageNumber--;
        if (refreshPending) {
            refreshPending = false;
            // A refresh requested while the failed call was running starts now that loading is
            // false.
            refreshLikes();
        }
    }

    @Override
    public void OnNotConnected_TryAgainClicked() {
    }

    @Override
    public void OnServerError_TryAgainClicked() {
    }

    private class LikeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.cell_like_item, parent, false);
            }
            // ListView reuses rows, so the name, date and image are set again for every position.
            LikeRecord record = records.get(position);
            CustomerInfoLike customer = record.getCustomerInfo();
            ((TextView) convertView.findViewById(R.id.txtLikeCustomerName)).setText(customerName(customer));
            ((TextView) convertView.findViewById(R.id.txtLikeDate)).setText(Common.convert_date_to_ddmmyyyy_hhmmssnew(record.getEntryDateTime()));
            // A like without customer info passes a null file name together with the launcher icon
            // resource.
            ImageUtils.setImage_Round(context, customer != null ? customer.getPhotoThumbFileName() : null,
                    (ImageView) convertView.findViewById(R.id.imgLikeCustomer), R.mipmap.ic_launcher);
            return convertView;
        }
    }

    static String customerName(CustomerInfoLike customer) {
        // Null names are treated as empty and the joined result is trimmed. For example, "Ann"
        // with a null last name gives "Ann", and no customer at all gives "". The comment list
        // uses this for both comments and replies.
        if (customer == null) return "";
        String first = customer.getFirstName() != null ? customer.getFirstName() : "";
        String last = customer.getLastName() != null ? customer.getLastName() : "";
        return (first + " " + last).trim();
    }

    /** Back icon and title of the feed screens' header. */
    static void setupHeader(final Fragment fragment, View rootView, String title) {
        // The back icon calls onBackPressed on the activity, so it goes back the same way the
        // system back key does. getActivity() is read at click time, not when the header is set
        // up.
        rootView.findViewById(R.id.img_btn_ictoggle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.getActivity().onBackPressed();
            }
        });
        ((TextView) rootView.findViewById(R.id.txtScreenTitle)).setText(title);
    }
}
