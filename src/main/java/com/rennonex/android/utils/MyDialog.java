/*
 * Stores its title, message, button labels and two visibility flags through setters, then builds
 * its whole view tree from those fields in onCreate. Dialog calls onCreate once, on the first
 * show, so setters called after that change nothing on screen. Both buttons pass the text typed in
 * the field (or "" when the field is hidden) to the listener and leave the dialog open.
 */
package com.rennonex.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with an optional title, a message, an optional text field, an OK button and an optional
 * Cancel button. Set everything before show(). The buttons call the listener and leave the dialog
 * open. Its views are built in code.
 */
public class MyDialog extends Dialog {

    /**
     * The listener is called without a null check on every button press.
     */
    private final MyDialogListener listener;
    private String title;
    private String message;
    private String okText;
    private String cancelText;
    /**
     * When false, the text field is hidden and both buttons report "".
     */
    private boolean needToShowEdittext;
    /**
     * When false, the Cancel button is hidden and only OK can be pressed.
     */
    private boolean needToShowNoButton;

    public MyDialog(Context context, MyDialogListener listener) {
        super(context);
        this.listener = listener;
        // The labels default to the system's OK and Cancel strings until the setters replace them.
        okText = context.getString(android.R.string.ok);
        cancelText = context.getString(android.R.string.cancel);
    }

    /**
     * This only stores the title for onCreate's own title view, because the window title is turned
     * off there.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageOfOKButton(String okText) {
        this.okText = okText;
    }

    public void setMessageOfCancelButton(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setNeedToShowEdittext(boolean needToShowEdittext) {
        this.needToShowEdittext = needToShowEdittext;
    }

    public void setNeedToShowNoButton(boolean needToShowNoButton) {
        this.needToShowNoButton = needToShowNoButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The system title bar is removed so that only the title view built below appears. This
        // must happen before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        // 16dp in pixels; half of it separates the title from the message and the message from the
        // buttons.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        // A null or empty title adds no view at all, so the message sits at the top.
        if (title != null && title.length() > 0) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setPadding(0, 0, 0, padding / 2);
            root.addView(titleView);
        }

        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextSize(16);
        root.addView(messageView);

        // The field is always created so the OK and Cancel handlers can read it; GONE keeps it
        // from taking space when hidden.
        final EditText editText = new EditText(context);
        editText.setVisibility(needToShowEdittext ? View.VISIBLE : View.GONE);
        root.addView(editText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        // END pushes the buttons to the trailing side. Cancel is added first, so OK ends up last.
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, padding / 2, 0, 0);

        Button cancelButton = new Button(context);
        cancelButton.setText(cancelText);
        cancelButton.setVisibility(needToShowNoButton ? View.VISIBLE : View.GONE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here; the listener decides whether to close it.
                listener.onCancelSelected(typedText(editText));
            }
        });
        buttons.addView(cancelButton);

        Button okButton = new Button(context);
        okButton.setText(okText);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOkSelected(typedText(editText));
            }
        });
        buttons.addView(okButton);

        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private String typedText(EditText editText) {
        // A hidden field gives "" even if text was somehow placed in it.
        return needToShowEdittext ? editText.getText().toString() : "";
    }
}
