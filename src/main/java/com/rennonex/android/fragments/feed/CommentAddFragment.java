/*
 * Lets the user type a comment on the item named in the fragment arguments and submit it, either
 * as a new comment or as a reply to another comment. onCreateView reads the item key, item id and
 * parent comment id once and wires the submit button. onClick builds the request from those
 * values, the device token and the customer token. It then starts the web call with this fragment
 * as listener. The callbacks switch the progress bar and the button, and a successful status hands
 * control back to the hosting activity.
 */
package com.rennonex.android.fragments.feed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.CommentSubmitParser;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.Utils;
import com.telvenor.cambodianess.R;

import okhttp3.RequestBody;

/**
 * #65: writes a comment on an item (m-module-comment-submit). "object" = the item's field name,
 * "object2" = the item id, optional "CommentId" = the comment this one replies to. After the server
 * accepts it, SlidingContent.closeAddCommentUpdateComments() refreshes the list and goes back.
 */
public class CommentAddFragment extends Fragment implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew<IModel> {

    private EditText commentText;
    private ProgressBar progressBar;
    private View submitButton;
    private CustomerInfo customerInfo;
    /**
     * These default to empty strings, so a missing argument is sent as "" rather than null.
     * parentCommentId stays empty when the list screen opened this one through "Add comment"
     * rather than "Reply".
     */
    private String itemKey = "", itemValue = "", parentCommentId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_comment_add, container, false);
        LikeListFragment.setupHeader(this, rootView, getString(R.string.feed_add_comment_title));
        commentText = rootView.findViewById(R.id.edtComment);
        progressBar = rootView.findViewById(R.id.progress);
        submitButton = rootView.findViewById(R.id.btnSubmitComment);
        submitButton.setOnClickListener(this);
        // The cast requires the host to be a BaseActivity. A null customer info is only checked at
        // submit time, so the screen still opens without one.
        customerInfo = ((BaseActivity) getActivity()).getCustomerInfo();
        if (getArguments() != null) {
            itemKey = getArguments().getString("object", "");
            itemValue = getArguments().getString("object2", "");
            parentCommentId = getArguments().getString("CommentId", "");
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The trimmed text is both the one checked and the one sent, so input made only of spaces
        // gets the empty-comment toast and no request.
        String content = commentText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Logger.makeText(getActivity(), getString(R.string.feed_comment_empty));
            return;
        }
        // Without customer info there is no token for the request, so the tap does nothing.
        if (customerInfo == null) return;
        RequestBody body = CustomRequestBodyBuilder.getRequestBody_SubmitItemComment(Utils.getDeviceToken(getActivity()),
                customerInfo.getToken(), itemKey, itemValue, parentCommentId, content);
        new ApiManager.ModelWebService(getActivity(), body, CommentSubmitParser.class, this).execute();
    }

    @Override
    public void onStartLoading() {
        progressBar.setVisibility(View.VISIBLE);
        // Disabling the button while the request runs stops a second tap from sending the same
        // comment again. onSuccess and onFail both enable it again.
        submitButton.setEnabled(false);
    }

    @Override
    public void onSuccess(IModel model, int operationCode) {
        progressBar.setVisibility(View.GONE);
        submitButton.setEnabled(true);
        CommentSubmitParser parser = (CommentSubmitParser) model;
        // A null model passes the cast and ends here, after the button has already been
        // re-enabled.
        if (parser == null) return;
        // A false status means the server refused the comment. Its message is shown as a toast and
        // the typed text stays in the field for another try.
        if (parser.getStatus()) {
            ((SlidingContent) getActivity()).closeAddCommentUpdateComments();
        } else {
            Logger.makeText(getActivity(), parser.getMessage());
        }
    }

    @Override
    public void onFail(WebServiceError error) {
        // Only the loading state is undone, and the comment text stays in place for another tap.
        progressBar.setVisibility(View.GONE);
        submitButton.setEnabled(true);
    }

    @Override
    public void OnNotConnected_TryAgainClicked() {
    }

    @Override
    public void OnServerError_TryAgainClicked() {
    }
}
