/*
 * A fragment that shows the contact-us landing screen, with a back button, a settings popup and
 * three text entries. Each entry passes a different fragment code to the host SlidingContent's
 * OpenCompanyListing. The general and company-list entries need a logged-in customer. If the
 * activity's customer info is null, they show a login-validation dialog whose OK button asks the
 * activity to update its bottom login view. The licence entry builds a title and a multi-line
 * message from the activity's storeItem. The web-service listener methods are empty, so this
 * fragment does no loading of its own.
 */
package com.rennonex.android.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rennonex.android.AppHelper;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.store.StoreItem;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialogListener;
import com.telvenor.cambodianess.R;

/**
 * for contact us layout
 */
public class Activity_ContactUs_New_Landing
extends Fragment 
implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew {

	/**
	 * Set to the host activity in onCreateView. The dialog callbacks cast it to SlidingContent, so
	 * the fragment must be hosted by that activity.
	 */
	private Context mCon;

	private ImageView img_btn_ictoggle,img_btn_icicon,img_btn_icsetting;
	public TextView txt_title , txt_clist_nodata;
	public CustomerInfo customerInfo;
	private View rootView;
	private ProgressBar progress;
	private TextView txtContactUsGeneral,txtContactUsNigerian;

	// change progress bar
	private void changeProgress(boolean flag) {
		// The field is still null before onCreateView has found the view, or if setup threw before
		// reaching it; the call then does nothing.
		if (progress == null) {
			return;
		}
		if (flag) {
			progress.setVisibility(View.VISIBLE);
		} else {
			progress.setVisibility(View.GONE);
		}
	}


	private void setNoDataFound() {
		// Hides the spinner before showing the message, so the two are never visible together.
		changeProgress(false);
		txt_clist_nodata.setText(AppHelper.getString("15"));
		txt_clist_nodata.setVisibility(View.VISIBLE);
	}

	/**
	 * Click Event
	 */
	@Override
	public void onClick(View v) {

		int clicked = v.getId();
		try {
			// The customer info is read fresh from the host on every click, so a login made after
			// the view was built takes effect at once. A host that is not SlidingContent throws
			// here, and the outer catch logs it.
			CustomerInfo customerInfo = ((SlidingContent) getActivity()).getCustomerInfo();
			switch (clicked) 
			{
			case R.id.img_btn_ictoggle:
			{
				((BaseActivity) getActivity()).toggle();

				// toggle() has already flipped the drawer, so this shared flag on smplFrag is
				// inverted to match it. The icon is reset to nav_drawer only on the closing path.
				if (((BaseActivity) getActivity()).smplFrag.isDrawerOpen) {
					((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;
					img_btn_ictoggle
					.setImageResource(R.drawable.nav_drawer);
				} else {
					((BaseActivity) getActivity()).smplFrag.isDrawerOpen = true;
				}
			}
			break;
			case R.id.img_btn_icsetting:
			{
				// The static popupWindowDogs is replaced by a new window built for this activity.
				// It is shown below the clicked view, shifted 5 pixels left.
				SampleListFragment.popupWindowforCompany();
				SampleListFragment.popupWindowDogs = SampleListFragment.popupWindowDogs(getActivity());
				SampleListFragment.popupWindowDogs.showAsDropDown(v, -5, 0);
			}
			break;
			case R.id.txtContactUsNigerian:
			{
				
				// Login gate: the dialog is shown and the method returns, so nothing opens until
				// the user is logged in.
				if(customerInfo==null){
					Logger.makeText(mCon, mCon.getResources().getString(R.string.strLoginValidation), new MyDialogListener() {
						
						@Override
						public void onQRCodeScanSelected() {
							
							
						}
						
						@Override
						public void onOkSelected(String message) {
							
							// Logger.dialog is a static field, and a failed dismiss is only
							// printed. updateLoginToBottomView still runs afterwards.
							try {
								Logger.dialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
							((SlidingContent) mCon).updateLoginToBottomView();
						}
						
						@Override
						public void onCancelSelected(String action) {
							
						}
					});
					return;
				}

				// These arguments go to the company-list screen. "forWhat" is set to "companylist"
				// and the title is the app name.
				Bundle b = new Bundle();
				b.putString("title",mCon.getResources().getString(R.string.app_name));
				b.putString("forWhat", "companylist");
				((SlidingContent) getActivity()).OpenCompanyListing(b, SlidingContent.FRAGMENT_COMPANY_LISTING);
			}
			break;
			case R.id.txtContactUsGeneral:
			{
				// Same login gate as the company-list entry. When it passes, the message screen
				// opens with a null bundle, so it gets no arguments.
				if(customerInfo==null){
					Logger.makeText(mCon, mCon.getResources().getString(R.string.strLoginValidation), new MyDialogListener() {
						
						@Override
						public void onQRCodeScanSelected() {
							
							
						}
						
						@Override
						public void onOkSelected(String message) {
							
							try {
								Logger.dialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
							((SlidingContent) mCon).updateLoginToBottomView();
						}
						
						@Override
						public void onCancelSelected(String action) {
							
						}
					});
					return;
				}

				((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_ADD_MESSAGE);
			}
			break;
			default:
				break;
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the root's layout attributes are not resolved against
		// the container.
		rootView = inflater.inflate(R.layout.activity_contactus_new_landing, null);
		mCon = getActivity();

		try
		{
			img_btn_ictoggle = (ImageView) rootView
					.findViewById(R.id.img_btn_ictoggle);
			img_btn_icicon = (ImageView) rootView
					.findViewById(R.id.img_btn_icicon);
			img_btn_icsetting = (ImageView) rootView
					.findViewById(R.id.img_btn_icsetting);
			txt_title = (TextView) rootView.findViewById(R.id.txt_title);
			txt_title.setVisibility(View.VISIBLE);
			txt_clist_nodata = (TextView) rootView
					.findViewById(R.id.txt_clist_nodata);

			// The toggle button's listener set here is replaced a few lines below, so in the end
			// that button performs back navigation.
			img_btn_ictoggle.setOnClickListener(this);
			img_btn_icicon.setOnClickListener(this);
			img_btn_icsetting.setOnClickListener(this);

			img_btn_ictoggle.setVisibility(View.VISIBLE);
			img_btn_icicon.setVisibility(View.GONE);
			img_btn_icsetting.setVisibility(View.VISIBLE);

			img_btn_ictoggle.setImageResource(R.drawable.back_dark);
			// Together with the back_dark icon, this makes the toggle button act as a back button
			// instead of opening the drawer.
			img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getActivity().onBackPressed();
				}
			});

			progress= (ProgressBar) rootView.findViewById(R.id.progress);
			// Tints the spinner by multiplying its drawable with the progress colour resource.
			progress.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.progress),PorterDuff.Mode.MULTIPLY);

			txtContactUsGeneral = (TextView) rootView.findViewById(R.id.txtContactUsGeneral);
			txtContactUsNigerian = (TextView) rootView.findViewById(R.id.txtContactUsNigerian);
			txtContactUsNigerian.setOnClickListener(this);
			txtContactUsGeneral.setOnClickListener(this);
			// The store's contact and licence information page (#167): its title and contact details.
			rootView.findViewById(R.id.txtContactUsLicence).setOnClickListener(v -> {
				// The store is read when the entry is clicked, not when the view is built. With no
				// store the click does nothing.
				StoreItem store = ((SlidingContent) getActivity()).storeItem;
				if (store == null) return;
				Bundle b = new Bundle();
				b.putString("Title", store.getTitle());
				// The message is five lines joined by newlines, in this order: address, city,
				// phone, email, website.
				b.putString("Message", TextUtils.join("\n", new String[]{store.getAddress(), store.getCity(),
						store.getPhone(), store.getEmail(), store.getWebsite()}));
				((SlidingContent) getActivity()).OpenCompanyListing(b, SlidingContent.FRAGMENT_CONTACT_US_LICENCE);
			});

		}catch(Exception ex)
		{
			// Any failure during setup is logged, and the partly wired rootView is still returned.
			Logger.printStackTrace(ex);
		}
		return rootView;
	}

	/**
	 * These listener callbacks are intentionally empty, because the fragment sends no requests.
	 */
	@Override
	public void onStartLoading() {

	}

	@Override
	public void onSuccess(IModel model, int apiId) {

	}

	@Override
	public void OnNotConnected_TryAgainClicked() {

	}

	@Override
	public void OnServerError_TryAgainClicked() {

	}

	@Override
	public void onFail(WebServiceError wsError) {

	}
}
