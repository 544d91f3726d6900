/*
 * Placeholder fragment whose view is a single centered TextView reading "Section", built in code;
 * the inflater, container and saved state are ignored.
 */
package com.rennonex.android.drawer;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Basic fragment to used as an index fragment
 * 
 */
public class FragmentIndex extends Fragment {

	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater,
			@Nullable final ViewGroup container,
			@Nullable final Bundle savedInstanceState) {

		// getActivity() is non-null here because onCreateView runs only while the fragment is
		// attached.
		final TextView txt = new TextView(getActivity());
		txt.setText("Section");
		txt.setGravity(Gravity.CENTER);
		return txt;
	}
}
