/*
 * Shows a dialog with no title that lists system fonts, each drawn in its own typeface next to a
 * checkbox, and reports the chosen font file path. onCreate reads the saved font and position from
 * the "MyVariable" preferences, builds parallel name and path lists from
 * FontManager.enumerateFonts, and wires up the list and buttons. Row taps and checkbox clicks both
 * write selected_font, and the inner adapter compares each row's path against it to decide which
 * box is checked. Save persists the values through UpdateShared_Setting, passes the path to the
 * listener and closes; Cancel closes without saving.
 */
package com.rennonex.android.fonts;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonex.android.utils.Logger;
import com.telvenor.cambodianess.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FontPickerDialog_Native extends Dialog {

	public static final String SETTING_FONT = "setting_font";
	public static final String SETTING_FONT_POSITION = "setting_fontpath";

	private Context mContext;
	private List<String> mFontNames;
	private List<String> mFontPaths;
	private String selected_font;
	/**
	 * -2 means no position is stored; it is also the default passed to getInt.
	 */
	private int selected_font_position = -2 ;

	private SharedPreferences pSharedPref;
	private SharedPreferences.Editor editor;

	FontPickerDialogListener mListener;

	public FontPickerDialog_Native(Context _mContext,
								   FontPickerDialogListener _mListener) {
		super(_mContext);
		mContext = _mContext;
		mListener = _mListener;
	}
	/**
	 * Needs pSharedPref, which only onCreate sets. Removes both keys, writes the new values and
	 * commits, then reloads the fields from preferences so they match what was stored.
	 */
	public void UpdateShared_Setting(String font, int fontPath) {
		editor = pSharedPref.edit();
		editor.remove(SETTING_FONT).commit();
		editor.remove(SETTING_FONT_POSITION).commit();

		editor.putString(SETTING_FONT, font);
		editor.putInt(SETTING_FONT_POSITION, fontPath);

		editor.commit(); // commit changes

		selected_font = pSharedPref.getString(SETTING_FONT, null);
		selected_font_position = pSharedPref.getInt(SETTING_FONT_POSITION,-2);
		Logger.d("CSES", "Update font size : " + selected_font
				+ "  : Font color : " + selected_font_position);

	}

	public String getSelectedFont(){
		return selected_font;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.font_picker_dialog);

		try {
			pSharedPref = mContext.getApplicationContext()
					.getSharedPreferences("MyVariable", Context.MODE_PRIVATE);

			try {
				selected_font = pSharedPref.getString(SETTING_FONT, null);
				selected_font_position = pSharedPref.getInt(SETTING_FONT_POSITION,-2);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			Logger.d("CSES", "font  : " + selected_font
					+ "  : Font position : " + selected_font_position);

			// When either value is missing, the current values are written back first, and only
			// then does the in-memory position become 3, so the stored position stays as it was
			// read.
			if (selected_font_position == -2 || selected_font == null) {
				UpdateShared_Setting(selected_font,selected_font_position);
				selected_font_position = 3;
			}
			else if(selected_font_position != -2 && selected_font.isEmpty()){
					selected_font.equals("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		HashMap<String, String> fontFiles = FontManager.enumerateFonts();
		mFontPaths = new ArrayList<String>();
		mFontNames = new ArrayList<String>();

		// A path whose display name is already listed is skipped, so each name appears once with
		// the first path met; the order follows HashMap key iteration and is not fixed.
		for (String path : fontFiles.keySet()) {
			if (mFontNames.contains(fontFiles.get(path)) == false) {

				mFontPaths.add(path);
				mFontNames.add(fontFiles.get(path));
			}
		}
		ListView fontList = (ListView) findViewById(R.id.fontChoice);
		Button btn_Save = (Button) findViewById(R.id.btn_setting_font_save);
		Button btn_Cancel = (Button) findViewById(R.id.btn_setting_cancel);
		btn_Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		btn_Save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// selected_font may be null here if the user unchecked the current font; the
				// listener receives it as it is.
				UpdateShared_Setting(selected_font, selected_font_position);
				mListener.onFontSelected(selected_font);
				dismiss();
			}
		});
		FontAdapter adapter = new FontAdapter(mContext,
				R.id.txt_setting_item_text, mFontNames, mFontPaths);

		fontList.setAdapter(adapter);
		fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
									int position, long rowId) {
				// Tapping a row only records its path; the checkboxes show it the next time the
				// rows are drawn.
				selected_font = mFontPaths.get(position);
			}
		});

	}

	public class FontAdapter extends ArrayAdapter<String> {
		private LayoutInflater inflater;
		private List<String> mList;
		private List<String> mList_fontPath;

		public FontAdapter(Context context, int textViewResourceId,
						   List<String> objects, List<String> mfontPath) {
			super(context, textViewResourceId, objects);
			mList = objects;
			mList_fontPath = mfontPath;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		private void notifiyAdapter() {
			notifyDataSetChanged();
		}

		public class ViewHolder {
			TextView txt_listitem_reportprofile;
			CheckBox checkbox;
		}

		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {

			ViewHolder holder = null;
			// Rows are recycled, and the holder stored as the view's tag caches the text and
			// checkbox views.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.list_item_reportprofile, null);
				holder = new ViewHolder();
				holder.txt_listitem_reportprofile = (TextView) convertView
						.findViewById(R.id.txt_listitem_reportprofile);
				holder.checkbox = (CheckBox) convertView
						.findViewById(R.id.checkbox);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.txt_listitem_reportprofile.setText(mFontNames.get(position));

			// A Typeface is loaded from the font file on every bind.
			Typeface tf = Typeface.createFromFile(mFontPaths.get(position));
			holder.txt_listitem_reportprofile.setTypeface(tf);

			holder.checkbox.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Is the view now checked?
					CheckBox cb = (CheckBox) v;
					boolean checked = cb.isChecked();
					// Unchecking the currently selected font clears the selection; any other click
					// selects this row's path. The refresh then redraws every row, so only the
					// matching row stays checked.
					if (!checked && mList_fontPath.get(position).equals(selected_font)) {
						cb.setChecked(false);
						selected_font = null;
					} else {
						cb.setChecked(true);
						selected_font = mList_fontPath.get(position)
								.toString();
					}
					notifiyAdapter();
				}
			});
			// select one of font name by default
			if (mList_fontPath.get(position).equals(selected_font)) {
				// The checked state is set on every bind because a recycled view still carries the
				// previous row's state.
				holder.checkbox.setChecked(true);
			} else
				holder.checkbox.setChecked(false);


			return convertView;
		}
	}
}
