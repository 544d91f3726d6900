package com.rennonex.android.fonts;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that justifies its text on request (where the platform can, API 26 and above).
 */
public class TextViewJustify extends AppCompatTextView {

    public TextViewJustify(Context context) {
        super(context);
    }

    public TextViewJustify(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the text (HTML, as the articles come), justified when justify is true and left-aligned otherwise. */
    public void setText(String text, boolean justify) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setJustificationMode(justify ? Layout.JUSTIFICATION_MODE_INTER_WORD
                    : Layout.JUSTIFICATION_MODE_NONE);
        }
        setText(android.text.Html.fromHtml(text == null ? "" : text));
    }
}
