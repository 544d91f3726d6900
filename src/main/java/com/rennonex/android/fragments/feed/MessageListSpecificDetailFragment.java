/*
 * Shows one message of a conversation: its sender, date and text, then one tappable line for each
 * attached file. The message and its conversation come from the arguments. The header shows the
 * conversation's subject. The sender name and the file list come from the static senderName and
 * files helpers of MessageListSpecificFragment, so this screen and the list row agree. Tapping a
 * file line asks the system to view it.
 */
package com.rennonex.android.fragments.feed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rennonex.android.model.FileRecords;
import com.rennonex.android.model.MessageConversation;
import com.rennonex.android.model.MessageRecords;
import com.rennonex.android.utils.Common;
import com.rennonex.android.utils.Logger;
import com.telvenor.cambodianess.R;

/**
 * #58: one message of a conversation with its files. Opened from #57 with "object" = the
 * MessageRecords and "object2" = its MessageConversation. A file opens in the app that views its
 * address.
 */
public class MessageListSpecificDetailFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message_list_specific_detail, container, false);
        MessageRecords message = null;
        MessageConversation conversation = null;
        if (getArguments() != null) {
            message = (MessageRecords) getArguments().getSerializable("object");
            conversation = (MessageConversation) getArguments().getSerializable("object2");
        }
        // The header is set before the null check, so a screen opened without a message still
        // shows its title bar. Without a conversation the subject is empty.
        LikeListFragment.setupHeader(this, rootView, conversation != null ? conversation.getSubject() : "");
        if (message == null) return rootView;

        ((TextView) rootView.findViewById(R.id.txtMessageSender)).setText(MessageListSpecificFragment.senderName(message, conversation));
        ((TextView) rootView.findViewById(R.id.txtMessageDate)).setText(Common.convert_date_to_ddmmyyyy_hhmmssnew(message.getEntryDateTime()));
        ((TextView) rootView.findViewById(R.id.txtMessageContent)).setText(message.getContent());

        LinearLayout filesLayout = rootView.findViewById(R.id.llMessageFiles);
        // One TextView per file, in the order files() returns them: the message's four file lists
        // one after another.
        for (final FileRecords file : MessageListSpecificFragment.files(message)) {
            TextView fileText = new TextView(getActivity());
            fileText.setPadding(8, 16, 8, 16);
            fileText.setText(file.getFileName());
            fileText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The file name itself is parsed as the address to view. When no app can
                        // handle it, startActivity throws and the tap only logs the error.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(file.getFileName())));
                    } catch (Exception e) {
                        Logger.printStackTrace(e);
                    }
                }
            });
            filesLayout.addView(fileText);
        }
        return rootView;
    }
}
