/*
 * Lists the messages of one conversation and lets the user open a message or reply. onCreateView
 * takes the conversation from the arguments and fills the header, a subject line and the message
 * list through showConversation, with no network call. refreshMessages asks the server for the
 * same conversation again. The reply comes back through the CommunicationListnerNew callbacks, and
 * onSuccess swaps in the new conversation and redraws. The static senderName and files helpers are
 * shared with the detail screen, and the inner adapter uses them for each row.
 */
package com.rennonex.android.fragments.feed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.rennonex.android.model.FileRecords;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.MessageConversation;
import com.rennonex.android.model.MessageConversationSpecificParser;
import com.rennonex.android.model.MessageRecords;
import com.rennonex.android.utils.Common;
import com.rennonex.android.utils.Utils;
import com.telvenor.cambodianess.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * #57: the messages of one conversation. Opened with "object" = the MessageConversation (from #56
 * or SlidingContent.getConversationMessageAndOpenSpecificMessage). A message opens #58 with
 * "object" = the MessageRecords and "object2" = the conversation; "Reply" opens #55 with "object" =
 * the conversation. refreshMessages() (from
 * SlidingContent.closeNewMessageFragmentUpdateMessageListSpecific) reloads the conversation through
 * conversation-list with its ConversationId.
 */
public class MessageListSpecificFragment extends Fragment implements CommunicationManagerNew.CommunicationListnerNew<IModel> {

    private Context context;
    private ListView listView;
    private TextView noDataText, subjectText, infoText;
    private ProgressBar progressBar;
    /**
     * The conversation on screen. A successful refresh replaces it, so taps made after a refresh
     * pass the reloaded copy on to the detail and reply screens.
     */
    private MessageConversation conversation;
    /**
     * The host activity's user type, read once in onCreateView. It is used for the title and sent
     * with the refresh request.
     */
    private String userType = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message_list_specific, container, false);
        context = getActivity();
        // The host must be a BaseActivity. The click handlers below also cast it to
        // SlidingContent.
        userType = ((BaseActivity) getActivity()).strUserType;
        if (getArguments() != null) {
            conversation = (MessageConversation) getArguments().getSerializable("object");
        }
        LikeListFragment.setupHeader(this, rootView, conversation != null
                ? MessageListFragment.conversationTitle(conversation, userType) : getString(R.string.feed_messages_title));
        listView = rootView.findViewById(R.id.listView);
        noDataText = rootView.findViewById(R.id.txt_clist_nodata);
        progressBar = rootView.findViewById(R.id.progress);
        subjectText = rootView.findViewById(R.id.txtConversationSubject);
        infoText = rootView.findViewById(R.id.txtConversationInfo);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The adapter's getItem returns the MessageRecords at that position, so this cast
                // holds while a MessageAdapter is set.
                bundle.putSerializable("object", (MessageRecords) parent.getItemAtPosition(position));
                bundle.putSerializable("object2", conversation);
                ((SlidingContent) getActivity()).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_MESSAGE_LIST_SPECIFIC_DETAIL);
            }
        });
        rootView.findViewById(R.id.btnReplyMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("object", conversation);
                ((SlidingContent) getActivity()).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_ADD_MESSAGE);
            }
        });
        // Draws from the conversation that was passed in. Only refreshMessages contacts the
        // server.
        showConversation();
        return rootView;
    }

    /** Reloads this conversation from the server and shows it again. */
    public void refreshMessages() {
        // Nothing is sent when the fragment is detached, when no one is logged in, or when there
        // is no conversation to reload.
        CustomerInfo customerInfo = getActivity() != null ? ((BaseActivity) getActivity()).getCustomerInfo() : null;
        if (customerInfo == null || conversation == null) return;
        // Requests the conversation list for this conversation's profile and ConversationId. The
        // session token, device token and user type go with it.
        RequestBody body = CustomRequestBodyBuilder.getRequestBody_GetConversationList(conversation.getProfileId(), "",
                conversation.getConversationId(), customerInfo.getToken(), Utils.getDeviceToken(context), userType);
        new ApiManager(getActivity()).getNocc_GetConversationMessageList_Specific_Body(body, this);
    }

    private void showConversation() {
        if (conversation == null) return;
        subjectText.setText(conversation.getSubject());
        infoText.setText(conversation.getConversationCode() + "  " + conversation.getConversationStatusTitle()
                + "  " + Common.convert_date_to_ddmmyyyy_hhmmssnew(conversation.getEntryDateTime()));
        MessageRecords[] messages = conversation.getMessageRecords();
        // A null or empty message array shows the no-data text instead of rows.
        if (messages != null && messages.length > 0) {
            listView.setAdapter(new MessageAdapter(messages));
            listView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
        } else {
            // Drops the previous adapter so rows from an earlier load are not kept.
            listView.setAdapter(null);
            noDataText.setText(AppHelper.getText("15"));
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStartLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(IModel model, int operationCode) {
        progressBar.setVisibility(View.GONE);
        // Only a MessageConversationSpecificParser with a true status and a conversation replaces
        // the one on screen. Any other reply just hides the progress bar and keeps the old
        // content.
        if (model instanceof MessageConversationSpecificParser) {
            MessageConversationSpecificParser parser = (MessageConversationSpecificParser) model;
            if (parser.getStatus() && parser.getMessageConversation() != null) {
                conversation = parser.getMessageConversation();
                showConversation();
            }
        }
    }

    @Override
    public void onFail(WebServiceError error) {
        // A failed refresh keeps the conversation already shown.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void OnNotConnected_TryAgainClicked() {
    }

    @Override
    public void OnServerError_TryAgainClicked() {
    }

    /** Who wrote a message: the customer when it carries a CustomerId, otherwise the store/support side. */
    static String senderName(MessageRecords message, MessageConversation conversation) {
        if (conversation == null) return "";
        // A message counts as the customer's when CustomerId is set, non-empty and not "0". A
        // CustomerId of "0" falls through to the profile title. A missing first or last name
        // becomes empty, and trim removes the stray space, so a last name alone gives just that
        // name.
        if (message.getCustomerId() != null && message.getCustomerId().length() > 0 && !message.getCustomerId().equals("0")) {
            String first = conversation.getCustomerFirstName() != null ? conversation.getCustomerFirstName() : "";
            String last = conversation.getCustomerLastName() != null ? conversation.getCustomerLastName() : "";
            return (first + " " + last).trim();
        }
        // The profile title is used first. The app support title is used only when the profile
        // title is null.
        return conversation.getProfileTitle() != null ? conversation.getProfileTitle() : conversation.getAppSupportTitle();
    }

    /** All files of a message (the reply has four file lists). */
    static List<FileRecords> files(MessageRecords message) {
        // Collects the files in a fixed order: FileRecords, then FileRecords1, 2 and 3. Null lists
        // and null entries are skipped, so lists of 2, null, 1 and 0 files give 3.
        List<FileRecords> files = new ArrayList<>();
        for (FileRecords[] group : new FileRecords[][]{message.getFileRecords(), message.getFileRecords1(),
                message.getFileRecords2(), message.getFileRecords3()}) {
            if (group == null) continue;
            for (FileRecords file : group) {
                if (file != null) files.add(file);
            }
        }
        return files;
    }

    private class MessageAdapter extends BaseAdapter {
        /**
         * The adapter reads the array it was given. showConversation builds a new adapter for each
         * new conversation.
         */
        private final MessageRecords[] messages;

        MessageAdapter(MessageRecords[] messages) {
            this.messages = messages;
        }

        @Override
        public int getCount() {
            return messages.length;
        }

        @Override
        public Object getItem(int position) {
            return messages[position];
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, since rows have no other key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and every field is set again below, so no text from a
            // previous message stays behind.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.cell_message_item, parent, false);
            }
            MessageRecords message = messages[position];
            ((TextView) convertView.findViewById(R.id.txtMessageItemSender)).setText(senderName(message, conversation));
            ((TextView) convertView.findViewById(R.id.txtMessageItemDate)).setText(Common.convert_date_to_ddmmyyyy_hhmmssnew(message.getEntryDateTime()));
            ((TextView) convertView.findViewById(R.id.txtMessageItemContent)).setText(message.getContent());
            // Counts through files(), so the number matches the lines the detail screen shows.
            // With no files the line is hidden.
            int fileCount = files(message).size();
            TextView filesText = convertView.findViewById(R.id.txtMessageItemFiles);
            filesText.setText(getString(R.string.feed_files, fileCount));
            filesText.setVisibility(fileCount > 0 ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
