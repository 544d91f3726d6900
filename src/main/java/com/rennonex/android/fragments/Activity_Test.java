/*
 * Builds a screen whose header shows a back button and a settings button, and whose progress
 * spinner follows a communication listener's loading callbacks. onCreateView inflates the layout,
 * wires the header views, tints the spinner and reads the customer info from the hosting activity.
 * Any exception during setup is logged and the root view is still returned. onStartLoading shows
 * the spinner and onSuccess hides it through changeProgress, while the settings button opens a
 * dropdown held in a static field of SampleListFragment.
 */
package com.rennonex.android.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rennonex.android.AppHelper;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.utils.Logger;
import com.telvenor.cambodianess.R;

public class Activity_Test extends Fragment implements
		View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew {
	private ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;
	private View rootView;
	public TextView txt_title,txt_clist_nodata;
	public CustomerInfo customerInfo;
	private ProgressBar progress;
	private Context mCon;
	private TextView txtScreenTitle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so layout attributes on the layout's root element are ignored.
		rootView = inflater.inflate(R.layout.activity_test, null);
		mCon = getActivity();
		// A failure in any step skips the rest of the setup and leaves later fields null, which is
		// why changeProgress checks for a null spinner.
		try {
			
			img_btn_ictoggle = (ImageView) rootView
					.findViewById(R.id.img_btn_ictoggle);
			img_btn_icicon = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
			img_btn_icsetting = (ImageView) rootView
					.findViewById(R.id.img_btn_icsetting);
			txt_title = (TextView) rootView.findViewById(R.id.txt_title);
			txt_title.setVisibility(View.VISIBLE);
			txt_clist_nodata = (TextView) rootView.findViewById(R.id.txt_clist_nodata);
			img_btn_ictoggle.setOnClickListener(this);
			img_btn_icicon.setOnClickListener(this);
			img_btn_icsetting.setOnClickListener(this);
			img_btn_ictoggle.setVisibility(View.VISIBLE);
			img_btn_icicon.setVisibility(View.GONE);
			img_btn_icsetting.setVisibility(View.VISIBLE);
			img_btn_ictoggle.setImageResource(R.drawable.back_dark);
			// Replaces the toggle listener set above: the button acts as "back"
			img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getActivity().onBackPressed();
					
				}
			});
			progress = ((ProgressBar) rootView.findViewById(R.id.progress));
			// MULTIPLY tints the spinner's drawable by multiplying it with the app's progress
			// colour.
			progress.getIndeterminateDrawable().setColorFilter(
					getActivity().getResources().getColor(R.color.progress),
					PorterDuff.Mode.MULTIPLY);
			txtScreenTitle = (TextView) rootView.findViewById(R.id.txtScreenTitle);
			// Throws ClassCastException, caught below, if the hosting activity is not a
			// SlidingContent.
			customerInfo = ((SlidingContent)getActivity()).getCustomerInfo();
		} catch (Exception e) {
			Logger.printStackTrace(e);
	}

		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Views whose id matches no case are ignored.
		switch (v.getId()) {
	
		case R.id.img_btn_icsetting:
			try{
				// The company popup is handled first, then a new dropdown is built for this
				// activity, stored in the static field and shown below the tapped button, shifted
				// 5 pixels left.
				SampleListFragment.popupWindowforCompany();
				SampleListFragment.popupWindowDogs = SampleListFragment.popupWindowDogs(getActivity());
								SampleListFragment.popupWindowDogs.showAsDropDown(v,-5, 0);
			} catch (Exception e) {
				Logger.printStackTrace(e);
			}
		break;
	case R.id.img_btn_ictoggle:
			try{
				((BaseActivity) getActivity()).toggle();
				// The drawer is toggled before the shared flag is flipped, and the icon changes to
				// the drawer image only when the flag was true before the flip.
				if(((BaseActivity) getActivity()).smplFrag.isDrawerOpen){
					((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;
					img_btn_ictoggle.setImageResource(R.drawable.nav_drawer);
				}
				else{
					((BaseActivity) getActivity()).smplFrag.isDrawerOpen = true;
				}
			} catch (Exception e) {
				Logger.printStackTrace(e);
			}
		break;
		}
	}
	@Override
	public void OnNotConnected_TryAgainClicked() {
		
	}

	@Override
	public void OnServerError_TryAgainClicked() {
		
	}

	@Override
	public void onStartLoading() {
		changeProgress(true);
	}

	

	@Override
	public void onSuccess(IModel model, int type) {
		changeProgress(false);
	}

	@Override
	public void onFail(WebServiceError error) {
		
	}
	/**
	 * True shows the spinner and false hides it as GONE, freeing its layout space; nothing happens
	 * if the spinner was never found.
	 */
	private void changeProgress(boolean showProgress) {
		if (progress == null)
			return;
		if (showProgress)
			progress.setVisibility(View.VISIBLE);
		else
			progress.setVisibility(View.GONE);
	}
	 private void setNoDataFound(){
		 changeProgress(false);
		 // The no-data text is looked up by key through AppHelper, and the spinner is hidden first
		 // so the two never show together.
		 txt_clist_nodata.setText(AppHelper.getString("15"));
		 txt_clist_nodata.setVisibility(View.VISIBLE);
	 }
}
