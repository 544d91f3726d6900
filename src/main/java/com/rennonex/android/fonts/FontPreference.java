/*
 * A preference that opens a single-choice dialog of installed fonts, each drawn in its own
 * typeface, and stores the chosen file path under the preference's key. onPrepareDialogBuilder
 * fills the parallel path and name lists, which both the inner adapter and onClick index by
 * position, so it must run before either of them.
 */
package com.rennonex.android.fonts;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FontPreference extends DialogPreference implements
		DialogInterface.OnClickListener {

	private List<String> m_fontPaths;
	private List<String> m_fontNames;

	public FontPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The range check drops indices outside the list, such as the negative codes used for
		// dialog buttons. A valid tap commits and closes at once.
		if (which >= 0 && which < m_fontPaths.size()) {
			String pathToFont = m_fontPaths.get(which);
			SharedPreferences.Editor editor = getSharedPreferences().edit();
			editor.putString(getKey(), pathToFont);
			editor.commit();
			dialog.dismiss();
		}
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);
		HashMap<String, String> fonts = FontManager.enumerateFonts();
		m_fontPaths = new ArrayList<String>();
		m_fontNames = new ArrayList<String>();

		// If no stored path matches any font, the first font is the one shown as checked.
		String selectedItem = getSharedPreferences().getString(getKey(), "");
		int nSelectedIndex = 0;
		int nIndex = 0;
		for (String path : fonts.keySet()) {
			if (path.equals(selectedItem)) {
				nSelectedIndex = nIndex;
			}

			m_fontPaths.add(path);
			m_fontNames.add(fonts.get(path));

			++nIndex;
		}

		FontAdapter adapter = new FontAdapter();
		builder.setSingleChoiceItems(adapter, nSelectedIndex, this);
		// With no positive button, tapping a row is what commits the choice.
		builder.setPositiveButton(null, null);
	}

	public class FontAdapter extends BaseAdapter {

		public int getCount() {
			return m_fontNames.size();
		}

		public Object getItem(int position) {
			return m_fontNames.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as it is; only a new row is inflated, from the platform's
			// single-choice layout.
			if (convertView == null) {
				LayoutInflater li = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = li.inflate(
						android.R.layout.select_dialog_singlechoice, parent,
						false);
			}
			if (convertView != null) {
				CheckedTextView tv = (CheckedTextView) convertView
						.findViewById(android.R.id.text1);
				// A Typeface is loaded from the font file on every bind.
				Typeface tf = Typeface.createFromFile(m_fontPaths
						.get(position));
				tv.setTypeface(tf);
				tv.setText(m_fontNames.get(position));
			}
			return convertView;
		}

	}

}
