/*
 * A like-and-comment bar for one feed item, built as a RelativeLayout that fetches the item's like
 * and comment counts and opens the like list, comment list or comment-add screens on the host
 * activity. The constructor only stores the item ids and the host, so setupView must be called
 * next to inflate the layout, read the signed-in customer and send both count requests. Replies
 * arrive through the CommunicationListnerNew callbacks, which update the count texts and the like
 * button's selected state and show or hide one shared progress dialog. Each tap first checks
 * customerInfo and, when it is null, offers a login that redirects back with loginRedirectCode.
 */
package com.rennonex.android.fragments.feed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.model.ArticalCommentCount;
import com.rennonex.android.model.ArticalLike;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.Utils;
import com.telvenor.cambodianess.R;

import okhttp3.RequestBody;

public class CommentLikeView extends RelativeLayout implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew {

    private View view;
    /**
     * Signed-in customer read from the host BaseActivity; null means not logged in, which blocks
     * every request and tap action here.
     */
    private CustomerInfo customerInfo;

    private Activity activity;
    private ImageView likeButton, commentButton;
    private TextView likesCountText, commentsCountText;
    private LinearLayout likeListLayout, commentListLayout, likeContainer;
    /**
     * itemId and itemKey go together into each request and into the bundles for the list and
     * comment screens.
     */
    private String itemId, itemKey;
    /**
     * Passed to the host after login so it can route the user back to this item's comment and like
     * screen.
     */
    private int loginRedirectCode;

    private ProgressDialog progressDialog;

    /**
     * The host is later cast to BaseActivity in setupView and to SlidingContent in
     * showLoginRequired, so it must be both for those paths to work.
     */
    public CommentLikeView(FragmentActivity activity, String itemId, String itemKey, int loginRedirectCode) {
        super(activity);
        this.activity = activity;
        this.itemId = itemId;
        this.itemKey = itemKey;
        this.loginRedirectCode = loginRedirectCode;
    }

    private void showLoginRequired() {
        // Shows the login-required message; only OK does anything, closing the shared Logger
        // dialog and asking the host to open login with the stored redirect code.
        Logger.makeText(activity, activity.getResources().getString(R.string.strLoginValidation), new MyDialogListener() {
            @Override
            public void onOkSelected(String userName) {
                try {
                    // A failure while dismissing is only printed, so the login redirect on the
                    // next line still runs.
                    Logger.dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((SlidingContent) activity).updateLoginToBottomViewWithCommentAndLikeScreenRedirect(loginRedirectCode);
            }

            @Override
            public void onCancelSelected(String userName) {

            }

            @Override
            public void onQRCodeScanSelected() {

            }
        });
    }

    /**
     * Inflates into this view itself and must run once before any tap or reply, because onClick
     * and onSuccess use the views found here.
     */
    public void setupView() {
        view = RelativeLayout.inflate(getContext(), R.layout.fragment_comment_like, this);
        likeContainer = (LinearLayout) view.findViewById(R.id.llLikeAndComments);
        customerInfo = ((BaseActivity) activity).getCustomerInfo();

        likeContainer.setVisibility(View.VISIBLE);

        // Both requests are sent only when customerInfo is non-null; with no login the counts are
        // left as the layout shows them.
        loadLikes(itemKey);
        loadCommentCount(itemKey);

        likeListLayout = (LinearLayout) view.findViewById(R.id.llLikeList);
        likeListLayout.setOnClickListener(this);

        commentListLayout = (LinearLayout) view.findViewById(R.id.llCommentsList);
        commentListLayout.setOnClickListener(this);

        likeButton = (ImageView) view.findViewById(R.id.imgArticalLike);
        likeButton.setOnClickListener(this);

        commentButton = (ImageView) view.findViewById(R.id.imgArticalComment);
        commentButton.setOnClickListener(this);

        likesCountText = (TextView) view.findViewById(R.id.txtArticalLikes);
        commentsCountText = (TextView) view.findViewById(R.id.txtArticalComments);
    }

    /**
     * Called after the user has logged in: re-reads the customer so the requests now carry a
     * token, reloads both counts and clears the host's redirect flag so the redirect is not
     * repeated.
     */
    public void getCommentAndLikesAfterLogin() {
        customerInfo = ((BaseActivity) activity).getCustomerInfo();
        loadLikes(itemKey);
        loadCommentCount(itemKey);
        if (activity instanceof SlidingContent) {
            ((SlidingContent) activity).isLoginWithCommentAndLikeScreenRedirect = false;
        }
    }


    @Override
    public void onClick(View v) {
        // Every case repeats the same login check; the three navigation cases pass itemId as
        // "object" and itemKey as "object2", differing only in the screen constant given to the
        // host.
        switch (v.getId()) {
            case R.id.llLikeList:
                if (customerInfo == null) {
                    showLoginRequired();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("object", itemId);
                    bundle.putString("object2", itemKey);
                    if (activity instanceof SlidingContent) {
                        ((SlidingContent) activity).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_LIKE_LIST);
                    }
                }

                break;
            case R.id.llCommentsList:
                if (customerInfo == null) {
                    showLoginRequired();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("object", itemId);
                    bundle.putString("object2", itemKey);
                    if (activity instanceof SlidingContent) {
                        ((SlidingContent) activity).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_COMMENT_LIST);
                    }
                }


                break;

            case R.id.imgArticalComment:
                if (customerInfo == null) {
                    showLoginRequired();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("object", itemId);
                    bundle.putString("object2", itemKey);
                    if (activity instanceof SlidingContent) {
                        ((SlidingContent) activity).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_COMMENT_ADD);
                    }
                }

                break;

            // The button is flipped at once, before any reply: if it was selected, "0" is sent and
            // it is cleared, otherwise "1" is sent and it is selected.
            case R.id.imgArticalLike:
                if (customerInfo == null) {
                    showLoginRequired();
                } else {
                    if (likeButton.isSelected()) {
                        submitLike("0");
                        likeButton.setSelected(false);
                    } else {
                        submitLike("1");
                        likeButton.setSelected(true);
                    }
                }
                break;
        }

    }

    @Override
    public void OnNotConnected_TryAgainClicked() {

    }

    @Override
    public void OnServerError_TryAgainClicked() {

    }

    @Override
    public void onFail(WebServiceError webFailError) {
        // A failed call only closes the progress dialog, so a like tap keeps the state it was
        // flipped to in onClick.
        hideProgress();
    }

    @Override
    public void onStartLoading() {
        showProgress();
    }

    /**
     * Replies are told apart by model type, not by requestCode: an ArticalLike updates the like
     * count and button, an ArticalCommentCount updates the comment count, and anything else is
     * ignored after the dialog closes.
     */
    @Override
    public void onSuccess(IModel obj, int requestCode) {
        hideProgress();
        if (obj != null) {
            if (obj instanceof ArticalLike) {
                ArticalLike articalLike = (ArticalLike) obj;
                if (articalLike != null && articalLike.getStatus()) {
                    likesCountText.setText(articalLike.getTotalLikes());
                    likesCountText.setVisibility(View.VISIBLE);
                    // The server's likedByYou value overrides the state set by the tap, so after a
                    // submit the button reflects what the server recorded.
                    if (articalLike.getLikedByYou()) {
                        likeButton.setSelected(true);
                    } else {
                        likeButton.setSelected(false);
                    }
                }
            } else if (obj instanceof ArticalCommentCount) {
                ArticalCommentCount articalCommentCount = (ArticalCommentCount) obj;
                if (articalCommentCount != null && articalCommentCount.getStatus()) {
                    commentsCountText.setText(articalCommentCount.getTotalComments());
                    commentsCountText.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * The parameter is the item key (setupView and getCommentAndLikesAfterLogin pass itemKey); the
     * request carries the device token, customer token and itemId as well.
     */
    private void loadCommentCount(String object3) {
        if(customerInfo != null) {
            RequestBody requestBody = CustomRequestBodyBuilder.getRequestBody_ItemCommentCount(Utils.getDeviceToken(activity), customerInfo.getToken(), itemId, object3);
            ApiManager manager = new ApiManager(activity);
            manager.getArticalCommentCount(requestBody, this);
        }
    }

    /**
     * Same pattern as loadCommentCount, but the reply is expected as an ArticalLike so onSuccess
     * updates the like count and button.
     */
    private void loadLikes(String object3) {
        if(customerInfo != null) {
            RequestBody requestBody = CustomRequestBodyBuilder.getRequestBody_ItemLikes(Utils.getDeviceToken(activity), customerInfo.getToken(), itemId, object3);
            ApiManager manager = new ApiManager(activity);
            manager.getArticalLikes(requestBody, this);
        }
    }


    /**
     * Dismisses only a dialog that exists and is showing, so a reply arriving without
     * onStartLoading does nothing here.
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * One dialog is created lazily and reused for every later request, with its message set each
     * time it is shown.
     */
    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.setMessage("Loading Content...");
            progressDialog.show();
        } else {
            progressDialog = new ProgressDialog(activity, R.style.ProgressDialog);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Loading Content...");
            progressDialog.show();
        }
    }


    /**
     * Sends the item key as well as the id, and uses the same ApiManager call as loadLikes, so an
     * ArticalLike reply passes through onSuccess and sets the count and button from the server.
     */
    private void submitLike(String object3) {
        if(customerInfo != null) {
            RequestBody requestBody = CustomRequestBodyBuilder.getRequestBody_SubmitItemLikes(Utils.getDeviceToken(activity), customerInfo.getToken(), itemId, itemKey, object3);
            ApiManager manager = new ApiManager(activity);
            manager.getArticalLikes(requestBody, this);
        }
    }
}
