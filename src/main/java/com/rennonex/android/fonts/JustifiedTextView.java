/*
 * Gives a compat TextView inter-word justification from both constructors, but only on API 26 and
 * above; setFont simply forwards to setTypeface.
 */
package com.rennonex.android.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose text is always justified (where the platform can justify, API 26 and above).
 */
public class JustifiedTextView extends AppCompatTextView {

    public JustifiedTextView(Context context) {
        super(context);
        justify();
    }

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        justify();
    }

    private void justify() {
        // setJustificationMode exists only from API 26 (O), so this check stops older devices from
        // calling it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }

    public void setFont(Typeface typeface) {
        setTypeface(typeface);
    }
}
