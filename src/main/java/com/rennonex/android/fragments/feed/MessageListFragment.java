/*
 * Lists the signed-in user's conversations, filtered by a status chosen from a row of summary
 * tabs, and can open one conversation straight away when it is given its id. onCreateView sends
 * the summary request and then the list request for the current status, which starts empty,
 * without waiting between them. onSuccess tells the two responses apart by their parser class.
 * showSummary builds one tab per summary entry, and a tab click stores that entry's status and
 * reloads the list. Each list response replaces the adapter; while openConversationId is set, the
 * response is searched for that id, which is cleared and opened when found.
 */
package com.rennonex.android.fragments.feed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.rennonex.android.model.ConversationSummary;
import com.rennonex.android.model.ConversationSummaryParser;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.MessageConversation;
import com.rennonex.android.model.MessageConversationParser;
import com.rennonex.android.utils.Common;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Utils;
import com.telvenor.cambodianess.R;

import okhttp3.RequestBody;

/**
 * #56: the user's conversations. The summary (conversation-summary / admin-conversation-summary)
 * gives one entry per conversation status with its count; tapping one lists the conversations of
 * that status (conversation-list / admin-conversation-list with ConversationStatus), tapping a
 * conversation opens #57 with "object" = the MessageConversation. Opened from a notification with
 * "ConversationId" (and the message id as "banner_object"): that conversation is opened once the
 * list holds it.
 */
public class MessageListFragment extends Fragment implements CommunicationManagerNew.CommunicationListnerNew<IModel> {

    private Context context;
    private ListView listView;
    private TextView noDataText;
    private ProgressBar progressBar;
    private LinearLayout summaryLayout;
    private CustomerInfo customerInfo;
    /**
     * This comes from strUserType on the activity. It is sent with every request and compared with
     * the CUSTOMER user type to choose each row's title and image.
     */
    private String userType;
    /**
     * This stays empty until a tab is clicked, so the first list request is sent with "".
     * showSummary also uses it to mark the selected tab.
     */
    private String conversationStatus = "";
    /**
     * This is the id taken from a notification. It is cleared once its conversation opens, so
     * later reloads such as tab switches do not open it again. If no list holds it, it stays set
     * and is checked against every later list.
     */
    private String openConversationId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message_list, container, false);
        context = getActivity();
        LikeListFragment.setupHeader(this, rootView, getString(R.string.feed_messages_title));
        listView = rootView.findViewById(R.id.listView);
        noDataText = rootView.findViewById(R.id.txt_clist_nodata);
        progressBar = rootView.findViewById(R.id.progress);
        summaryLayout = rootView.findViewById(R.id.llConversationSummary);
        customerInfo = ((BaseActivity) getActivity()).getCustomerInfo();
        userType = ((BaseActivity) getActivity()).strUserType;
        if (getArguments() != null) {
            openConversationId = getArguments().getString("ConversationId", "");
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked item comes from the current ConversationAdapter.
                openConversation((MessageConversation) parent.getItemAtPosition(position));
            }
        });
        // Without customer info no request is sent, so the summary row and the list stay empty.
        if (customerInfo != null) {
            RequestBody body = CustomRequestBodyBuilder.getRequestBody_GetConversationSummary(customerInfo.getToken(),
                    Utils.getDeviceToken(context), userType);
            // Both requests report to this fragment, and onSuccess tells them apart by type, so it
            // does not matter which response comes back first.
            new ApiManager.ModelWebService(getActivity(), body, ConversationSummaryParser.class, this).execute();
            loadConversations();
        }
        return rootView;
    }

    private void openConversation(MessageConversation conversation) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", conversation);
        ((SlidingContent) getActivity()).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_MESSAGE_LIST_SPECIFIC);
    }

    private void loadConversations() {
        // The list is always asked for with the current conversationStatus, so a tab click only
        // needs to change that field before calling this method.
        RequestBody body = CustomRequestBodyBuilder.getRequestBody_GetConversationList("", conversationStatus, "",
                customerInfo.getToken(), Utils.getDeviceToken(context), userType);
        new ApiManager.ModelWebService(getActivity(), body, MessageConversationParser.class, this).execute();
    }

    private void showSummary(ConversationSummary[] items) {
        // The old tabs are removed first, so a second summary response does not duplicate them. A
        // null array leaves the row empty.
        summaryLayout.removeAllViews();
        if (items == null) return;
        for (final ConversationSummary item : items) {
            TextView tab = new TextView(context);
            // setPadding takes pixels, so these insets do not scale with screen density.
            tab.setPadding(24, 16, 24, 16);
            // Example: an entry titled "Open" with a count of 3 shows as "Open (3)".
            tab.setText(item.getItemTitle() + " (" + item.getItemCount() + ")");
            // The tab whose status equals the current filter is marked as selected. Because the
            // filter starts as "", no tab is marked at first unless an entry's status is "".
            tab.setSelected(conversationStatus.equals(item.getItemStatus()));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null status is stored as "", which keeps conversationStatus non-null for
                    // the equals check in showSummary and for the request.
                    conversationStatus = item.getItemStatus() != null ? item.getItemStatus() : "";
                    // Only the clicked child stays selected; every other tab is cleared.
                    for (int i = 0; i < summaryLayout.getChildCount(); i++) {
                        summaryLayout.getChildAt(i).setSelected(summaryLayout.getChildAt(i) == v);
                    }
                    loadConversations();
                }
            });
            summaryLayout.addView(tab);
        }
    }

    @Override
    public void onStartLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(IModel model, int operationCode) {
        progressBar.setVisibility(View.GONE);
        // A summary response with a false status leaves the current tabs untouched.
        if (model instanceof ConversationSummaryParser) {
            ConversationSummaryParser parser = (ConversationSummaryParser) model;
            if (parser.getStatus()) {
                showSummary(parser.getConversationSummary());
            }
        } else if (model instanceof MessageConversationParser) {
            MessageConversationParser parser = (MessageConversationParser) model;
            MessageConversation[] conversations = parser.getMessageConversation();
            if (parser.getStatus() && conversations != null && conversations.length > 0) {
                // Each response gets a new adapter over its own array instead of adding to the old
                // rows.
                listView.setAdapter(new ConversationAdapter(conversations));
                listView.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
                // The pending id is searched for only when the list is not empty. A match is
                // cleared before it opens, so it opens once.
                if (openConversationId.length() > 0) {
                    for (MessageConversation conversation : conversations) {
                        if (openConversationId.equals(conversation.getConversationId())) {
                            openConversationId = "";
                            openConversation(conversation);
                            break;
                        }
                    }
                }
            } else {
                // An empty or refused list removes the old rows. The server message is preferred,
                // and the default AppHelper text is used when there is none.
                listView.setAdapter(null);
                noDataText.setText(parser.getMsg() != null ? parser.getMsg() : AppHelper.getText("15"));
                noDataText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFail(WebServiceError error) {
        // Only the progress bar is hidden; the list and the tabs keep what they showed before.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void OnNotConnected_TryAgainClicked() {
    }

    @Override
    public void OnServerError_TryAgainClicked() {
    }

    /** Title of a conversation: the store (profile) for a customer, the customer for staff. */
    static String conversationTitle(MessageConversation conversation, String userType) {
        // A customer sees the profile title, or the app support title when there is no profile
        // title. Any other user type gets the customer's name, built the same way as in
        // customerName: for example, "Sok" with a null last name gives "Sok".
        if (BaseActivity.UserType.CUSTOMER.toString().equals(userType)) {
            return conversation.getProfileTitle() != null ? conversation.getProfileTitle() : conversation.getAppSupportTitle();
        }
        String first = conversation.getCustomerFirstName() != null ? conversation.getCustomerFirstName() : "";
        String last = conversation.getCustomerLastName() != null ? conversation.getCustomerLastName() : "";
        return (first + " " + last).trim();
    }

    /**
     * This adapter is fixed to the array from one list response; a new response replaces the whole
     * adapter.
     */
    private class ConversationAdapter extends BaseAdapter {
        private final MessageConversation[] conversations;

        ConversationAdapter(MessageConversation[] conversations) {
            this.conversations = conversations;
        }

        @Override
        public int getCount() {
            return conversations.length;
        }

        @Override
        public Object getItem(int position) {
            return conversations[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.cell_conversation_item, parent, false);
            }
            MessageConversation conversation = conversations[position];
            // This flag selects the profile thumbnail for customers and the customer's photo for
            // other users, matching the choice conversationTitle makes for the title.
            boolean customer = BaseActivity.UserType.CUSTOMER.toString().equals(userType);
            ((TextView) convertView.findViewById(R.id.txtConversationTitle)).setText(conversationTitle(conversation, userType));
            ((TextView) convertView.findViewById(R.id.txtConversationItemSubject)).setText(conversation.getSubject());
            ((TextView) convertView.findViewById(R.id.txtConversationStatus)).setText(conversation.getConversationStatusTitle());
            ((TextView) convertView.findViewById(R.id.txtConversationDate)).setText(Common.convert_date_to_ddmmyyyy_hhmmssnew(conversation.getEntryDateTime()));
            ImageUtils.setImage_Round(context, customer ? conversation.getProfileThumbFileName() : conversation.getCustomerPhotoThumbFileName(),
                    (ImageView) convertView.findViewById(R.id.imgConversation), R.mipmap.ic_launcher);
            return convertView;
        }
    }
}
