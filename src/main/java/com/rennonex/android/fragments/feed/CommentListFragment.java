/*
 * Shows one item's comments page by page, each row with its replies joined into one text block,
 * and opens the add screen for a new comment or a reply. onCreateView reads the item key and id,
 * wires the button, scroll listener and adapter, and then calls refreshComments for page 1.
 * loadComments sends pageNumber and PAGE_SIZE, and onSuccess either replaces the shared records
 * list (page 1) or appends to it; the adapter reads that list directly. The flags loading,
 * lastPageFull and refreshPending let only one request from this fragment run at a time and decide
 * when scrolling may fetch the next page.
 */
package com.rennonex.android.fragments.feed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.AppHelper;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.model.CommentsListParser;
import com.rennonex.android.model.CommentsRecords;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.SubRecords;
import com.rennonex.android.utils.Common;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Utils;
import com.telvenor.cambodianess.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.RequestBody;

/**
 * #64: the comments of an item (m-module-comment-list), each with its replies (SubRecords). Opened by
 * CommentLikeView with "object" = the item's field name and "object2" = the item id. "Add comment"
 * opens #65 with the same two values; "Reply" on a comment also passes its CommentId.
 * SlidingContent.closeAddCommentUpdateComments() calls refreshComments().
 */
public class CommentListFragment extends Fragment implements CommunicationManagerNew.CommunicationListnerNew<IModel> {

    private Context context;
    private ListView listView;
    private TextView noDataText;
    private ProgressBar progressBar;
    private CustomerInfo customerInfo;
    private String itemKey = "", itemValue = "";

    /** Paging: pages of PAGE_SIZE from 1; the next page is asked for when the list is scrolled to its end. */
    private static final int PAGE_SIZE = 10;
    /**
     * This is the 1-based page to load. It is raised before each scroll-triggered load and lowered
     * again by onFail, so a page that failed is asked for again on the next scroll.
     */
    private int pageNumber = 1;
    /**
     * loading is true from loadComments until onSuccess or onFail. lastPageFull is true when the
     * last page held exactly PAGE_SIZE records, so more may follow. refreshPending records a
     * refresh that was asked for while a request was still running.
     */
    private boolean loading, lastPageFull, refreshPending;
    /**
     * The adapter reads this list directly, so every change to it is followed by
     * notifyDataSetChanged.
     */
    private final List<CommentsRecords> records = new ArrayList<>();
    private CommentAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_comment_list, container, false);
        context = getActivity();
        LikeListFragment.setupHeader(this, rootView, getString(R.string.feed_comments_title));
        listView = rootView.findViewById(R.id.listView);
        noDataText = rootView.findViewById(R.id.txt_clist_nodata);
        progressBar = rootView.findViewById(R.id.progress);
        customerInfo = ((BaseActivity) getActivity()).getCustomerInfo();
        if (getArguments() != null) {
            itemKey = getArguments().getString("object", "");
            itemValue = getArguments().getString("object2", "");
        }
        rootView.findViewById(R.id.btnAddComment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null parent id puts no "CommentId" in the arguments, so the add screen sends
                // an empty parent comment id.
                openAddComment(null);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // All four checks must hold: the list is not empty, its last row is visible, no
                // request is running, and the last page was full. Example: with 10 rows and rows 3
                // to 9 visible, 3 + 7 = 10 equals the total, so page 2 is requested. If page 2
                // returns 4 records, lastPageFull turns false and further scrolling asks for
                // nothing. The check on totalItemCount keeps the empty list's first layout from
                // starting a load.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount && !loading && lastPageFull) {
                    // The page number is raised before the call because loadComments sends the
                    // current pageNumber.
                    pageNumber++;
                    loadComments();
                }
            }
        });
        adapter = new CommentAdapter();
        listView.setAdapter(adapter);
        refreshComments();
        return rootView;
    }

    /**
     * The item key and id are passed on so the add screen posts against the same item.
     * OpenCompanyListing on the activity switches to that screen.
     */
    private void openAddComment(String parentCommentId) {
        Bundle bundle = new Bundle();
        bundle.putString("object", itemKey);
        bundle.putString("object2", itemValue);
        if (parentCommentId != null) {
            bundle.putString("CommentId", parentCommentId);
        }
        ((SlidingContent) getActivity()).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_COMMENT_ADD);
    }

    /** Loads the comments again from their first page. */
    public void refreshComments() {
        // A refresh asked for during a running request is deferred rather than run beside it.
        // onSuccess then discards the running response and calls refreshComments again, and onFail
        // also starts the deferred refresh.
        if (loading) {
            refreshPending = true;
            return;
        }
        // Going back to 1 makes onSuccess clear the old records before it adds the new page.
        pageNumber = 1;
        loadComments();
    }

    private void loadComments() {
        // No request is made without a customer token or once the fragment has no activity.
        // loading then stays false, so a later scroll or refresh can try again.
        if (customerInfo == null || getActivity() == null) return;
        // loading is set before execute, so a scroll event that arrives before the response cannot
        // start a second request.
        loading = true;
        RequestBody body = CustomRequestBodyBuilder.getRequestBody_ItemCommentsList(Utils.getDeviceToken(context),
                customerInfo.getToken(), itemKey, itemValue, String.valueOf(PAGE_SIZE), String.valueOf(pageNumber));
        new ApiManager.ModelWebService(getActivity(), body, CommentsListParser.class, this).execute();
    }

    @Override
    public void onStartLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(IModel model, int operationCode) {
        progressBar.setVisibility(View.GONE);
        // loading is cleared before the refreshPending check so that the deferred refreshComments
        // starts its request instead of deferring itself again.
        loading = false;
        if (refreshPending) {
            refreshPending = false;
            refreshComments();
            return;
        }
        CommentsListParser parser = (CommentsListParser) model;
        // A null parser, a false status or missing records all count as an empty page. On page 1
        // that clears the list and shows the no-data text.
        CommentsRecords[] page = parser != null && parser.getStatus() && parser.getRecords() != null ? parser.getRecords() : new CommentsRecords[0];
        // Page 1 comes from the first load or from a refresh and replaces the list; later pages
        // are appended.
        if (pageNumber == 1) records.clear();
        records.addAll(Arrays.asList(page));
        // Example with PAGE_SIZE 10: a page of 10 sets this to true, so scrolling to the end may
        // fetch the next page. A page of 7 or 0 sets it to false, and paging stops until the next
        // refresh.
        lastPageFull = page.length == PAGE_SIZE;
        adapter.notifyDataSetChanged();
        noDataText.setText(AppHelper.getText("15"));
        // The no-data text is visible only when the whole list is empty, not when the latest page
        // alone was empty.
        noDataText.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFail(WebServiceError error) {
        progressBar.setVisibility(View.GONE);
        loading = false;
        // The failed page was never added, so stepping back makes the next scroll ask for the same
        // page again. Page 1 stays 1, and lastPageFull keeps its value from the last success.
        if (pageNumber > 1) pageNumber--;
        if (refreshPending) {
            refreshPending = false;
            refreshComments();
        }
    }

    @Override
    public void OnNotConnected_TryAgainClicked() {
    }

    @Override
    public void OnServerError_TryAgainClicked() {
    }

    /**
     * This adapter shows the fragment's records list. getView fills either a recycled row or a
     * newly inflated one.
     */
    private class CommentAdapter extends BaseAdapter {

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
            // ListView reuses rows, so each field is set again for every position, including the
            // replies block and the reply listener.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.cell_comment_item, parent, false);
            }
            final CommentsRecords record = records.get(position);
            ((TextView) convertView.findViewById(R.id.txtCommentCustomerName)).setText(LikeListFragment.customerName(record.getCustomerInfo()));
            ((TextView) convertView.findViewById(R.id.txtCommentDate)).setText(Common.convert_date_to_ddmmyyyy_hhmmssnew(record.getEntryDateTime()));
            ((TextView) convertView.findViewById(R.id.txtCommentContent)).setText(record.getContent());
            // When the commenter info is missing, a null file name is passed to ImageUtils along
            // with the launcher icon resource.
            ImageUtils.setImage_Round(context, record.getCustomerInfo() != null ? record.getCustomerInfo().getPhotoThumbFileName() : null,
                    (ImageView) convertView.findViewById(R.id.imgCommentCustomer), R.mipmap.ic_launcher);

            // Replies come from a customer or from the app's support (AppInfo).
            TextView repliesText = convertView.findViewById(R.id.txtCommentReplies);
            // Replies are joined into one string with a blank line between them, each as "name
            // (date)" followed by its content on the next line. Example: two replies give "A
            // (date)\ncontent\n\nB (date)\ncontent".
            StringBuilder replies = new StringBuilder();
            if (record.getSubRecords() != null) {
                for (SubRecords reply : record.getSubRecords()) {
                    // The name comes from the replying customer, or else from the app support
                    // title, or else it is empty.
                    String name = reply.getCustomerInfo() != null ? LikeListFragment.customerName(reply.getCustomerInfo())
                            : reply.getAppInfo() != null ? reply.getAppInfo().getAppSupportTitle() : "";
                    if (replies.length() > 0) replies.append("\n\n");
                    replies.append(name).append(" (").append(Common.convert_date_to_ddmmyyyy_hhmmssnew(reply.getEntryDateTime()))
                            .append(")\n").append(reply.getContent());
                }
            }
            // The text is set even when it is empty, so a recycled row does not keep the replies
            // of the comment it showed before; the view is hidden when there are none.
            repliesText.setText(replies);
            repliesText.setVisibility(replies.length() > 0 ? View.VISIBLE : View.GONE);

            // The listener is replaced on each bind, and it captures the final record, so a reused
            // row replies to the comment it now shows.
            convertView.findViewById(R.id.txtCommentReply).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAddComment(record.getCommentId());
                }
            });
            return convertView;
        }
    }
}
