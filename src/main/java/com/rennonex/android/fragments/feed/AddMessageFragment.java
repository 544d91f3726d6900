/*
 * Starts two requests in onCreateView: the conversation-subject list, whose reply comes back to
 * this fragment's own onSuccess, and the department list, whose reply goes to showDepartments. As
 * the replies may arrive in either order, showSubjects runs after each and rebuilds the subject
 * spinner from whatever data is present, keeping subjectIds parallel to the titles shown. Sending
 * reads the selected department and subject by spinner position and builds the contact-us body
 * from the customer's name, email and phone, nulls becoming empty strings. Its callbacks are
 * routed to the same onStartLoading, onSuccess and onFail that serve the subject request, and
 * onSuccess tells the replies apart by model type.
 */
package com.rennonex.android.fragments.feed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.controller.MainContactUsDepartmentWebService;
import com.rennonex.android.controller.MainContactUsWebService;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.model.ContactUsParser;
import com.rennonex.android.model.ConversationSubjectParser;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.MainContactUsDepartment;
import com.rennonex.android.model.MainContactUsDepartmentParser;
import com.rennonex.android.model.MessageConversation;
import com.rennonex.android.model.ParseSearchSubject;
import com.rennonex.android.model.Subjects;
import com.rennonex.android.utils.Logger;
import com.telvenor.cambodianess.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * #55: writes a message to the app (m-contact-us), signed with the logged-in customer's name, email
 * and phone. Opened from the contact-us landing "general" button (no arguments) or from #57 "Reply"
 * with "object" = the MessageConversation. Departments come from m-contact-us-department-list
 * (MenuId argument when given); the subjects are the chosen department's, or for a reply (or a
 * department without any) those of conversation-subject-list (filtered by the conversation's
 * ProfileId, its CSubjectId preselected). After the server accepts the message,
 * SlidingContent.closeNewMessageFragmentUpdateMessageListSpecific() refreshes #57 and goes back.
 */
public class AddMessageFragment extends Fragment implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew<IModel> {

    private Spinner departmentSpinner, subjectSpinner;
    private View departmentLabel, sendButton;
    private EditText messageText;
    private ProgressBar progressBar;
    private CustomerInfo customerInfo;
    /**
     * Null for a new message and set for a reply; it decides which subject list showSubjects uses
     * and which subject is preselected.
     */
    private MessageConversation conversation;

    /**
     * Holds the department spinner's items in the same order, so a spinner position indexes it
     * directly.
     */
    private final List<MainContactUsDepartment> departments = new ArrayList<>();
    private final List<ParseSearchSubject> conversationSubjects = new ArrayList<>();
    /**
     * Parallel to the titles in the subject spinner: index i is the id of the subject shown at
     * position i.
     */
    private final List<String> subjectIds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_message, container, false);
        LikeListFragment.setupHeader(this, rootView, getString(R.string.feed_new_message_title));
        departmentLabel = rootView.findViewById(R.id.txtDepartmentLabel);
        departmentSpinner = rootView.findViewById(R.id.spDepartment);
        subjectSpinner = rootView.findViewById(R.id.spSubject);
        messageText = rootView.findViewById(R.id.edtMessage);
        progressBar = rootView.findViewById(R.id.progress);
        sendButton = rootView.findViewById(R.id.btnSendMessage);
        sendButton.setOnClickListener(this);
        // Requires a BaseActivity host; a null customer is allowed here and only stops sending in
        // onClick.
        customerInfo = ((BaseActivity) getActivity()).getCustomerInfo();

        String menuId = "";
        String profileId = "";
        if (getArguments() != null) {
            conversation = (MessageConversation) getArguments().getSerializable("object");
            menuId = getArguments().getString("MenuId", "");
            profileId = getArguments().getString("ProfileId", "");
        }
        // The replied conversation's ProfileId overrides any ProfileId argument for the subject
        // request.
        if (conversation != null && conversation.getProfileId() != null) {
            profileId = conversation.getProfileId();
        }

        new ApiManager.ModelWebService(getActivity(), CustomRequestBodyBuilder.getRequestBody_GetSubjectList(profileId),
                ConversationSubjectParser.class, this).execute();
        // Its onStartLoading and onFail are empty, so this request shows no progress and reports
        // no failure; the department views are only made visible after a non-empty list arrives.
        new MainContactUsDepartmentWebService(getActivity(), CustomRequestBodyBuilder.getRequestBody_AppContactUs_Department(menuId),
                new IWebServiceCallback() {
                    @Override
                    public void onStartLoading() {
                    }

                    @Override
                    public void onSuccess(IModel model) {
                        showDepartments((MainContactUsDepartmentParser) model);
                    }

                    @Override
                    public void onFail(WebServiceError error) {
                    }
                }).execute();
        return rootView;
    }

    private void showDepartments(MainContactUsDepartmentParser parser) {
        // Cleared first, so a null or empty reply leaves no departments, the spinner without an
        // adapter, and the subjects on the conversation list.
        departments.clear();
        if (parser == null || parser.getRecords() == null || parser.getRecords().length == 0) return;
        List<String> titles = new ArrayList<>();
        for (MainContactUsDepartment department : parser.getRecords()) {
            departments.add(department);
            titles.add(department.getTitle());
        }
        departmentSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, titles));
        // Picking another department rebuilds the subject spinner from that department's subjects.
        departmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showSubjects();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        departmentLabel.setVisibility(View.VISIBLE);
        departmentSpinner.setVisibility(View.VISIBLE);
        // Builds subjects at once for the initial selection instead of waiting for the listener to
        // fire.
        showSubjects();
    }

    /**
     * The subjects of the chosen department when it has any and this is no reply, otherwise the
     * conversation subjects (with the replied conversation's CSubjectId preselected).
     */
    private void showSubjects() {
        subjectIds.clear();
        List<String> titles = new ArrayList<>();
        int selected = 0;
        // The current spinner position selects the department; null while no departments have
        // loaded.
        MainContactUsDepartment department = departments.isEmpty() ? null : departments.get(departmentSpinner.getSelectedItemPosition());
        // Department subjects are used only for a new message whose department has at least one; a
        // reply, a missing department or an empty subject array falls back to the conversation
        // subjects.
        if (conversation == null && department != null && department.getSubjects() != null && department.getSubjects().length > 0) {
            for (Subjects subject : department.getSubjects()) {
                subjectIds.add(subject.getSubjectId());
                titles.add(subject.getSubject());
            }
        } else {
            for (ParseSearchSubject subject : conversationSubjects) {
                if (conversation != null && subject.getCSubjectId() != null && subject.getCSubjectId().equals(conversation.getCSubjectId())) {
                    // Records this subject's index before it is added: a match on the third
                    // subject gives 2. With several matches the last one wins, and with none the
                    // selection stays 0.
                    selected = subjectIds.size();
                }
                subjectIds.add(subject.getCSubjectId());
                titles.add(subject.getSubject());
            }
        }
        subjectSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, titles));
        // An empty list skips setSelection, since there is no position 0 to select.
        if (!titles.isEmpty()) subjectSpinner.setSelection(selected);
    }

    @Override
    public void onClick(View v) {
        String message = messageText.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            Logger.makeText(getActivity(), getString(R.string.feed_message_empty));
            return;
        }
        // Without a logged-in customer the tap is ignored silently, after the empty-message check.
        if (customerInfo == null) return;
        // Missing lists give empty ids; the spinner positions otherwise index the parallel lists.
        String subjectId = subjectIds.isEmpty() ? "" : subjectIds.get(subjectSpinner.getSelectedItemPosition());
        String departmentId = departments.isEmpty() ? "" : departments.get(departmentSpinner.getSelectedItemPosition()).getDepartmentId();
        String first = customerInfo.getFirstName() != null ? customerInfo.getFirstName() : "";
        String last = customerInfo.getLastName() != null ? customerInfo.getLastName() : "";
        // The joined name is trimmed, so a missing first or last name leaves no stray space.
        new MainContactUsWebService(getActivity(), CustomRequestBodyBuilder.getRequestBody_AppContactUs((first + " " + last).trim(),
                text(customerInfo.getEmail()), text(customerInfo.getPhone()), text(departmentId), text(subjectId), message),
                new IWebServiceCallback() {
                    @Override
                    public void onStartLoading() {
                        AddMessageFragment.this.onStartLoading();
                    }

                    @Override
                    public void onSuccess(IModel model) {
                        // Passes operation code 0; onSuccess never reads it and dispatches on the
                        // model type instead.
                        AddMessageFragment.this.onSuccess(model, 0);
                    }

                    @Override
                    public void onFail(WebServiceError error) {
                        AddMessageFragment.this.onFail(error);
                    }
                }).execute();
    }

    private static String text(String value) {
        return value != null ? value : "";
    }

    @Override
    public void onStartLoading() {
        // Shared by the send request and any other request routed here; sending stays disabled
        // until a reply or failure arrives.
        progressBar.setVisibility(View.VISIBLE);
        sendButton.setEnabled(false);
    }

    @Override
    public void onSuccess(IModel model, int operationCode) {
        progressBar.setVisibility(View.GONE);
        sendButton.setEnabled(true);
        // A ConversationSubjectParser is the subject list, a ContactUsParser the send result; any
        // other model only resets the progress state.
        if (model instanceof ConversationSubjectParser) {
            ConversationSubjectParser parser = (ConversationSubjectParser) model;
            conversationSubjects.clear();
            // A false status or null records leave the conversation subjects empty before the
            // spinner is rebuilt.
            if (parser.getStatus() && parser.getRecords() != null) {
                conversationSubjects.addAll(Arrays.asList(parser.getRecords()));
            }
            showSubjects();
        } else if (model instanceof ContactUsParser) {
            ContactUsParser parser = (ContactUsParser) model;
            // The reply text prefers Message and falls back to Msg.
            String reply = parser.getMessage() != null ? parser.getMessage() : parser.getMsg();
            if (parser.getStatus()) {
                SlidingContent activity = (SlidingContent) getActivity();
                // On success the host refreshes the message list and leaves this screen; the reply
                // text is shown only when it is non-empty.
                activity.closeNewMessageFragmentUpdateMessageListSpecific();
                if (!TextUtils.isEmpty(reply)) Logger.makeText(activity, reply);
            } else {
                Logger.makeText(getActivity(), reply);
            }
        }
    }

    @Override
    public void onFail(WebServiceError error) {
        // A failure only hides the progress and re-enables sending; no message is shown.
        progressBar.setVisibility(View.GONE);
        sendButton.setEnabled(true);
    }

    /**
     * Both retry hooks are empty, so those retry taps do nothing here.
     */
    @Override
    public void OnNotConnected_TryAgainClicked() {
    }

    @Override
    public void OnServerError_TryAgainClicked() {
    }
}
