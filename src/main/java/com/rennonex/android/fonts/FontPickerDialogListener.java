/*
 * Callback that receives the font file path chosen in a picker dialog.
 */
package com.rennonex.android.fonts;

public interface FontPickerDialogListener {
    void onFontSelected(String pathToFont);
}
