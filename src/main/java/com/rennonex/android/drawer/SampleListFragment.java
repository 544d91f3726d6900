/*
 * Runs the home screen: a banner pager that advances itself, a four-column grid of menu records,
 * and header buttons for language, store change, refresh and an options menu. Banner and menu data
 * are requested through ApiManager with this fragment as the listener. Results arrive in
 * onSuccess, are cached as JSON in preferences, and are read back from that cache when the device
 * is offline. Grid taps go through manageHomeClick, which picks a destination from the title, menu
 * id and section type and asks the host activity to open it. Static fields (records, bannerItems,
 * fragment, the popups and the menu dialog) are shared by all instances and static helpers, and
 * getActivity() is cast to both BaseActivity and SlidingContent. Auto-swipe works by posting the
 * fragment itself as a Runnable on the pager; touch and attach-state callbacks cancel it and post
 * it again.
 */
package com.rennonex.android.drawer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennonex.android.AppHelper;
import com.rennonex.android.MyApplication;
import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.adapters.HomeViewPagerAdapter;
import com.rennonex.android.adapters.ListAdapter;
import com.rennonex.android.adapters.WrapContentHeightViewPager;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.store.StoreItem;
import com.rennonex.android.eafro.presentation.SelectionOfeAfroActivity;
import com.rennonex.android.eafro.presentation.language.LanguageSelectionDialog;
import com.rennonex.android.model.BannerItem;
import com.rennonex.android.model.BannerListing;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.MenuListing;
import com.rennonex.android.model.Records;
import com.rennonex.android.utils.Common;
import com.rennonex.android.utils.ExpandableGridView;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialog;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.PreferenceConnector;
import com.rennonex.android.utils.Utils;
import com.telvenor.cambodianess.R;

import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;
import com.yalantis.contextmenu.lib.MenuObject;
import com.yalantis.contextmenu.lib.MenuParams;
import com.yalantis.contextmenu.lib.interfaces.OnMenuItemClickListener;
import com.yalantis.contextmenu.lib.interfaces.OnMenuItemLongClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class SampleListFragment extends Fragment implements
		View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew, Runnable, View.OnAttachStateChangeListener, View.OnTouchListener {
	/**
	 * Grid of menu tiles. When the record count is odd it holds every record except the first,
	 * which is shown in the separate header tile.
	 */
	private ExpandableGridView gridview;
	private ListAdapter adapter;
	/**
	 * Records after the first one, filled by notifyGrid only in the odd-count case. The grid click
	 * handler indexes into this list whenever the static records list has an odd size.
	 */
	List<Records> gridRecords;
	/**
	 * Menu records shared across instances. onSuccess and the offline cache path in onCreateView
	 * assign it, and onCreateView reuses it to fill the grid before the network replies.
	 */
	public static List<Records> records;
	/**
	 * Copy of the list last passed to notifyGrid, handed to the banner adapter through
	 * setMainListing.
	 */
	public static List<Records> mListFullMenu;
	private TextView txt_gridfirst, txt_gridfirst_crimereport,
			txt_gridfirst_secondline;
	public TextView txt_title;
	private ImageView iv_gridfirst, iv_gridfirst_crimereport,
			btn_add_remove_favourite;
	private RelativeLayout ll_customers, ll_crimereport;
	/**
	 * Set by notifyGrid to whether the last list it received had an odd size.
	 */
	private boolean isOdd = true;
	private ProgressBar progress;
	private RelativeLayout lay_gridfirstitem, ll_offline_mediaitem;
	private RelativeLayout ril_home;

	private WrapContentHeightViewPager pager;
	/**
	 * Index of the banner page the next auto-swipe step will show. onPageSelected sets it to
	 * whatever page is on screen.
	 */
	private int mCount;
	private LinearLayout pager_indicator;
	private HomeViewPagerAdapter homeadapter;
	/**
	 * Banner data from the last successful response or from the cache. It is static, so it
	 * outlives the view, and run() reads its length.
	 */
	private static BannerItem[] bannerItems;
	private int dotsCount;
	/**
	 * One indicator dot per banner. All are reset to the unselected drawable whenever a page is
	 * selected.
	 */
	private ImageView dots[];
	/**
	 * Milliseconds passed to postDelayed before the first auto-swipe step and between later steps.
	 */
	private static final long DELAY_INITIAL = 3000, DELAY_REPEAT = 3000;

	public static boolean isFavouriteCompany = false;
	private ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;
	private View rootView;
	/**
	 * popupWindow is built by popupWindowDogs(Context). onClick stores the returned window in
	 * popupWindowDogs, and the dropdown item listener dismisses that field.
	 */
	public static PopupWindow popupWindowDogs, popupWindow;
	public static boolean isPopupForCompany = false;
	/**
	 * Instance handed out by newInstance and cleared in onDestroy.
	 */
	public static SampleListFragment fragment;
	public boolean isDrawerOpen;
	public static ContextMenuDialogFragment mMenuDialogFragment;
	/**
	 * Items of the context menu. The click listener looks items up by position, so this list must
	 * be the one given to the MenuParams of the dialog being shown.
	 */
	public static List<MenuObject> menuObjects = new ArrayList();
	public static boolean isFirsttimeloded = false;
	/**
	 * Parsed from the stored PROVEAM_PROFILE JSON in onCreateView. Its token is sent with the menu
	 * request and stays null when no profile is stored.
	 */
	private CustomerInfo customerInfo;
	MyDialog dialog;
	private MyDialog askLoginDialog;
	private int total;

	/**
	 * Auto-swipe step: shows page mCount, advances mCount, then posts itself again. With 3
	 * banners, runs show pages 0, 1 and 2. On the fourth run mCount is 3, which is not below the
	 * length, so page 0 is shown and mCount becomes 1. After page 10 is shown, mCount goes
	 * straight back to 0.
	 */
	@Override
	public void run() {
		if (mCount < bannerItems.length) {
			pager.setCurrentItem(mCount);
			if (mCount == 10)
				mCount = 0;
			else
				mCount++;
		} else {
			mCount = 0;
			pager.setCurrentItem(mCount);
			mCount++;
		}
		// Posting again keeps the loop alive until removeCallbacks runs in
		// onViewDetachedFromWindow, in onTouch, or in startAutoSwipe before a fresh post.
		pager.postDelayed(this, DELAY_REPEAT);
	}

	/**
	 * Shows the offline media strip only when the pref_local_mediareports flag is set and the
	 * device is not both connected and out of airplane mode; otherwise the strip is hidden. Any
	 * exception, such as the fragment having no activity, is logged and the strip is left
	 * unchanged.
	 */
	public class NetworkUpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				Logger.d("LocationService", "NetworkUpdateReceiver onReceive");
				boolean readBoolean = PreferenceConnector.readBoolean(
						getActivity(), "pref_local_mediareports", false);
				// The same condition onCreateView uses to decide whether to show the strip,
				// written the other way round.
				if((Logger.isConnected(getActivity())&&!Logger.isAirplaneModeOn(getActivity()))||!readBoolean){
					ll_offline_mediaitem.setVisibility(View.GONE);
					Logger.d("LocationService",
							"NetworkUpdateReceiver isConnected");
				}else{
					ll_offline_mediaitem.setVisibility(View.VISIBLE);
					Logger.d("LocationService",
							"NetworkUpdateReceiver isNotConnected");
				}
			} catch (Exception e) {
				Logger.printStackTrace(e);
			}
		}
	}

	NetworkUpdateReceiver networkUpdateReceiver = new NetworkUpdateReceiver();

	/**
	 * Online, it requests the banner list, and the reply arrives later in onSuccess. Offline, it
	 * rebuilds the banners from the JSON that onSuccess cached under pref_bannerlist. An empty
	 * cache hides the banner area, and a parse failure is only logged.
	 */
	private void InItBannerListUI() {
		if (Logger.isConnected(getActivity()) && !Logger.isAirplaneModeOn(getActivity())) {
			getBannerList();
		} else {
			String readString = PreferenceConnector.readString(getActivity(),
					"pref_bannerlist", "");
			Logger.d("Offline", "BannerList : " + readString);
			if (!TextUtils.isEmpty(readString)) {
				try {
					List<BannerItem> bannerList = new Gson().fromJson(readString,
							new TypeToken<List<BannerItem>>() {
							}.getType());
					// Gson yields a List, but MakeViewPager and the static field take an array, so
					// the list is copied into a new array of the same size.
					bannerItems = new BannerItem[bannerList.size()];
					bannerList.toArray(bannerItems);
					MakeViewPager(bannerItems);
				} catch (Exception ex) {
					Logger.printStackTrace(ex);
				}

			} else {
				NoBannerListFound();
			}
		}
	}

	/**
	 * Builds the pager adapter and one indicator dot per item, highlights the first dot, keeps the
	 * dots and mCount in step with the selected page, then reveals the banner area and starts
	 * auto-swipe. With an empty array, dots[0] throws ArrayIndexOutOfBoundsException, which the
	 * catch below swallows, so the adapter is never set and auto-swipe is not started.
	 */
	private void MakeViewPager(final BannerItem[] data) {
		try {
			homeadapter = new HomeViewPagerAdapter(getActivity(), data);
			// Old dots are removed so that calling this again after a refresh does not pile up
			// indicators.
			pager_indicator.removeAllViews();
			dotsCount = data.length;
			dots = new ImageView[dotsCount];
			for (int i = 0; i < dotsCount; i++) {
				dots[i] = new ImageView(getActivity());
				dots[i].setImageDrawable(getActivity().getResources()
						.getDrawable(R.drawable.nonselecteditem_dot));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// setMargins takes pixels, so the dots are spaced 4 px on each side regardless of
				// screen density.
				params.setMargins(4, 0, 4, 0);
				pager_indicator.addView(dots[i], params);
			}
			dots[0].setImageDrawable(getActivity().getResources().getDrawable(
					R.drawable.selecteditem_dot));
			pager.setAdapter(homeadapter);
			pager.setCurrentItem(0);
			Logger.d("CSES", "Patibandha >> count > " + homeadapter.getCount()
					+ " >> List size >> " + data.length);
			pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageSelected(int pos) {
					try {
						// The loop walks dots up to dotsCount, so it assumes a selected page index
						// never reaches dotsCount.
						if (dots != null) {
							for (int i = 0; i < dotsCount; i++) {
								dots[i].setImageDrawable(getActivity()
										.getResources().getDrawable(
												R.drawable.nonselecteditem_dot));
							}
							dots[pos].setImageDrawable(getActivity()
									.getResources().getDrawable(
											R.drawable.selecteditem_dot));
							// Syncing mCount means the next timer step continues from the page the
							// user swiped to, instead of jumping back to where the timer was.
							mCount = pos;
						}
					} catch (Exception ex) {
						Logger.printStackTrace(ex);
					}
				}
			});

			if (progress != null)
				progress.setVisibility(View.GONE);
			ril_home.setVisibility(View.VISIBLE);
			// The banner height is one third of the width from Activity_Splash.width; a width of
			// 1080 gives 360.
			ril_home.getLayoutParams().height = Activity_Splash.width(getActivity()) / 3;
			startAutoSwipe();
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Removing the attach listener before adding it, and removing pending callbacks before
	 * posting, means repeated calls from MakeViewPager leave one listener and one pending step
	 * instead of doubling the swipe speed.
	 */
	private void startAutoSwipe() {
		try {
			if (pager != null) {
				pager.removeOnAttachStateChangeListener(this);
				pager.addOnAttachStateChangeListener(this);
				pager.setOnTouchListener(this);

				pager.removeCallbacks(this);
				pager.postDelayed(this, DELAY_INITIAL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the whole banner container when there is nothing to show.
	 */
	private void NoBannerListFound() {
		ril_home.setVisibility(View.GONE);
	}

	/**
	 * Confirms quitting, using the app name as a custom title view. Yes casts the given context to
	 * SlidingContent and calls KillApplication, so the context must be that activity; No only
	 * cancels the dialog.
	 */
	public static void OpenExitAlert1(Context context) {

		AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
		builder1.setTitle("Exit");
		final Context c;

		c = context;
		TextView myMsg = new TextView(context);
		myMsg.setTextSize(20);
		myMsg.setPadding(40, 20, 20, 00);
		myMsg.setText(context.getResources().getString(R.string.app_name));
		myMsg.setTextColor(context.getResources().getColor(R.color.colorTextPrimary));

		builder1.setCustomTitle(myMsg);

		builder1.setMessage("Want to quit ?");
		builder1.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						((SlidingContent) c).KillApplication();
					}
				});

		builder1.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		builder1.show();
	}

	/**
	 * Only logs; no retry is triggered from here.
	 */
	@Override
	public void OnNotConnected_TryAgainClicked() {
		Logger.d("CSES",
				"New Class SimpleListFragment >>>   OnNotConnected_TryAgainClicked");
	}

	public static void changeText(boolean status) {
		isFavouriteCompany = status;

	}

	public static void popupWindowforCompany() {
		isPopupForCompany = true;
	}

	/**
	 * Builds two menus: a dropdown PopupWindow whose entries depend on login state, and a
	 * ContextMenuDialogFragment that is shown at once on the context's support fragment manager.
	 * The context must be a FragmentActivity, and a SlidingContent for the item actions to work.
	 * Any exception is logged, and the static popupWindow is returned, which keeps its earlier
	 * value if building failed first.
	 */
	public static PopupWindow popupWindowDogs(final Context mContext) {

		try {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.actionbar_optionbar, null);
			// The popup is created half as wide as the value from Activity_Splash.width. onClick
			// later narrows it to a third.
			popupWindow = new PopupWindow(layout,
					Activity_Splash.width(mContext) / 2,
					LinearLayout.LayoutParams.WRAP_CONTENT, true);
			ListView optionsList = (ListView) layout
					.findViewById(R.id.list_optionmenu);
			String[] optionmenuList = mContext.getResources().getStringArray(
					R.array.action_bar_item);
			Button cancel = (Button) layout.findViewById(R.id.btn_optionmenu);
			String userValue = PreferenceConnector.readString(mContext,
					"PROVEAM_PROFILE", "");
			String[] title;
			// A stored profile counts as logged in. Logged in inside a BaseActivity gives four
			// entries, logged in elsewhere gives Settings and Exit, and logged out gives Login,
			// Register, Settings and Exit.
			if (!TextUtils.isEmpty(userValue)) {
				if (mContext instanceof BaseActivity) {
					title = new String[] { "My Profile", "Agents",
							"Settings", "Exit" };
				} else {
					title = new String[] { "Settings", "Exit" };
				}
			} else {
				title = new String[] { "Login", "Register", "Settings", "Exit" };
			}
			cancel.setVisibility(View.GONE);
			OptionmenuAdapter optionmenuAdapter = new OptionmenuAdapter(
					mContext, title);
			optionsList.setAdapter(optionmenuAdapter);
			optionsList
					.setOnItemClickListener(new DogsDropdownOnItemClickListener());
			popupWindow.setFocusable(true); // This line closes popup on outside
											// touch

			layout.setVisibility(View.GONE);
			popupWindow.setContentView(layout);
			popupWindow
					.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			isPopupForCompany = false;

			// Rebuilt on each call, so positions in the click listener line up with the dialog
			// created from this call.
			menuObjects = new ArrayList<MenuObject>();

			// The close item has no title, so the listener recognises it with equals(close) rather
			// than by title text.
			final MenuObject close = new MenuObject();
			close.setBgResource(R.color.colorPrimaryDark);
			close.setBitmap(BitmapFactory.decodeResource(
					mContext.getResources(), R.drawable.icn_close));

			MenuObject home = new MenuObject("Home");
			home.setBgResource(R.color.colorPrimaryDark);
			home.setResource(R.drawable.menu_home);

			MenuObject exit = new MenuObject("Exit");
			exit.setBgResource(R.color.colorPrimaryDark);
			exit.setResource(R.drawable.menu_exit);

			MenuObject profile = new MenuObject("My Profile");
			profile.setResource(R.drawable.menu_profile);
			profile.setBgResource(R.color.colorPrimaryDark);

			MenuObject agent = new MenuObject("Agents");
			agent.setResource(R.drawable.menu_agent);
			agent.setBgResource(R.color.colorPrimaryDark);

			MenuObject setting = new MenuObject("Settings");
			setting.setResource(R.drawable.menu_setting);
			setting.setBgResource(R.color.colorPrimaryDark);

			MenuObject login = new MenuObject("Login");
			login.setResource(R.drawable.menu_profile);
			login.setBgResource(R.color.colorPrimaryDark);

			MenuObject register = new MenuObject("Register");
			register.setResource(R.drawable.menu_register);
			register.setBgResource(R.color.colorPrimaryDark);

			MenuObject apptour = new MenuObject("App Tour");
			apptour.setResource(R.drawable.menu_apptour);
			apptour.setBgResource(R.color.colorPrimaryDark);

			MenuObject mylocation = new MenuObject("My Location");
			mylocation.setResource(R.drawable.menu_mylocation);
			mylocation.setBgResource(R.color.colorPrimaryDark);

			MenuObject about = new MenuObject("About Software");
			about.setResource(R.drawable.menu_info);
			about.setBgResource(R.color.colorPrimaryDark);

			MenuObject provefunctions = new MenuObject("ProveAM Functions");
			provefunctions.setResource(R.drawable.menu_apptour);
			provefunctions.setBgResource(R.color.colorPrimaryDark);

			MenuObject downloads = new MenuObject("Downloads");
			downloads.setResource(R.drawable.menu_download);

			MenuObject Logout = new MenuObject("Logout");
			Logout.setResource(R.drawable.ic_menu_logout);

			// Logged in gives 8 items: close, Home, Settings, My Location, About Software,
			// Downloads, Logout, Exit. Logged out gives the same without Logout, which is 7 items.
			if (!TextUtils.isEmpty(userValue)) {

				menuObjects.add(close);
				menuObjects.add(home);
				menuObjects.add(setting);
				menuObjects.add(mylocation);
				menuObjects.add(about);
				menuObjects.add(downloads);
				menuObjects.add(Logout);

			} else {
				menuObjects.add(close);
				menuObjects.add(home);
				menuObjects.add(setting);
				menuObjects.add(mylocation);
				menuObjects.add(about);
				menuObjects.add(downloads);
			}
			menuObjects.add(exit);
			MenuParams menuParams = new MenuParams();
			// getDimension returns pixels as a float, and the cast drops the fraction.
			menuParams.setActionBarSize((int) mContext.getResources()
					.getDimension(R.dimen.tool_bar_height));

			menuParams.setMenuObjects(menuObjects);

			menuParams.setClosableOutside(true);

			mMenuDialogFragment = ContextMenuDialogFragment.newInstance(menuParams);
			mMenuDialogFragment
					.setItemClickListener(new OnMenuItemClickListener() {
						@Override
						public void onMenuItemClick(View view, int position) {
							// The position is an index into menuObjects, which must still be the
							// list built above.
							MenuObject selectedItem = menuObjects.get(position);
							// Close only dismisses the dialog and any popup that is showing. Every
							// other item dismisses both first and then dispatches on its exact
							// title string; a title with no matching branch does nothing.
							if (selectedItem.equals(close)) {
								if (mMenuDialogFragment != null
										&& mMenuDialogFragment.isVisible())
									mMenuDialogFragment.dismiss();
								if (popupWindow == null || !popupWindow.isShowing())
									return;
								popupWindow.dismiss();
							} else {
								if (mMenuDialogFragment != null
										&& mMenuDialogFragment.isVisible())
									mMenuDialogFragment.dismiss();
								if (popupWindow != null && popupWindow.isShowing())
									popupWindow.dismiss();
								CharSequence charSequence = selectedItem
										.getTitle();
								// Titles are compared with the same literals passed to the
								// MenuObject constructors above, so renaming one requires renaming
								// both.
								if (charSequence.toString().equals("Login")) {
									((SlidingContent) mContext)
											.OpenCompanyListing(null, SlidingContent.FRAGMENT_CODE_LOGIN);
								} else if (charSequence.toString().equals(
										"Register")) {
									// The context-menu Register path also sets isFrom3Dot, which
									// the dropdown Register path does not.
									Bundle b = new Bundle();
									b.putString("forWhat", "register");
									b.putBoolean("isFrom3Dot", true);
									((SlidingContent) mContext)
											.OpenCompanyListing(b, SlidingContent.FRAGMENT_CODE_LOGIN);
									return;
								} else {
									if (charSequence.toString()
											.equals("Settings")) {
										((SlidingContent) mContext)
												.OpenCompanyListing(null, SlidingContent.FRAGMENT_SETTINGS);
									} else if (charSequence.toString().equals(
											"Exit")) {
										new SampleListFragment();
										OpenExitAlert1(mContext);
									} else if (charSequence.toString().equals(
											"Agents")) {
										Bundle b = new Bundle();

										b.putString("direct", "yes");
										b.putString("title", "Agents");
										b.putString("forWhatSubMenu", "Agents");

										b.putString("forWhat", "companylist");

										((SlidingContent) mContext)
												.OpenCompanyListing(b, SlidingContent.FRAGMENT_COMPANY_LISTING);

									} else if (!charSequence.toString().equals("Bug Report")) {
										if (charSequence.toString().equals("My Location")) {
											Bundle b = new Bundle();
											b.putBoolean("setting_action", true);
											((SlidingContent) mContext)
													.OpenCompanyListing(b, SlidingContent.FRAGMENT_SETTINGS);
										} else if (charSequence.toString().equals("About Software")) {
											((SlidingContent) mContext)
													.OpenCompanyListing(null, SlidingContent.FRAGMENT_ABOUT_SOFTWARE);
										} else if (charSequence.toString().equals("Downloads")) {
											((SlidingContent) mContext)
													.OpenCompanyListing(null, SlidingContent.FRAGMENT_DOWNLOADED_VIDEO);
										} else if (charSequence.toString().equals("Home")) {
											((SlidingContent) mContext)
													.popAllFragment();
										}else if (charSequence.toString().equals("Logout")) {
											((SlidingContent) mContext)
													.logout();
										}
										
									}
								}
							}
						}
					});

			mMenuDialogFragment
					.setItemLongClickListener(new OnMenuItemLongClickListener() {

						@Override
						public void onMenuItemLongClick(View view, int position) {
						}
					});

			final Activity activity = (Activity) mContext;
			final FragmentManager fragmentManager = ((FragmentActivity) activity)
					.getSupportFragmentManager();
			// The menu is shown only when no fragment with tag ContextMenuDialogFragment.TAG is attached, so repeated taps
			// do not stack copies.
			if (activity != null
					&& fragmentManager
							.findFragmentByTag(ContextMenuDialogFragment.TAG) == null) {
				mMenuDialogFragment.show(fragmentManager,
						ContextMenuDialogFragment.TAG);
			}
		} catch (Exception ex) {
			Logger.printStackTrace(ex);
		}

		return popupWindow;
	}

	/**
	 * Fades in the tapped row over 10 ms, dismisses the static popupWindowDogs, then dispatches on
	 * the row's text. The row's context is cast to SlidingContent, and the Register bundle here
	 * omits the isFrom3Dot flag set by the context-menu path.
	 */
	public static class DogsDropdownOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			final Context c = view.getContext();
			Animation anim = AnimationUtils.loadAnimation(view.getContext(),
					android.R.anim.fade_in);

			anim.setDuration(10);

			view.startAnimation(anim);
			popupWindowDogs.dismiss();
			TextView textView = (TextView) view
					.findViewById(R.id.txt_optionmenu);
			if (textView.getText().toString().equals("Login")) {
				((SlidingContent) c).OpenCompanyListing(null, SlidingContent.FRAGMENT_CODE_LOGIN);
			} else if (textView.getText().toString().equals("Register")) {
				Bundle b = new Bundle();
				b.putString("forWhat", "register");
				((SlidingContent) c).OpenCompanyListing(b, SlidingContent.FRAGMENT_CODE_LOGIN);
			} else {
				if (textView.getText().toString().equals("Settings")) {
					((SlidingContent) c).OpenCompanyListing(null, SlidingContent.FRAGMENT_SETTINGS);
				} else if (textView.getText().toString().equals("Exit")) {
					new SampleListFragment();
					OpenExitAlert1(c);
				}else if (textView.getText().toString().equals("My Profile")) {
					// "My Profile" has no action here
				}else if (textView.getText().toString().equals("Agents")) {
					Bundle b = new Bundle();

					b.putString("direct", "yes");
					b.putString("title", "Agents");
					b.putString("forWhatSubMenu", "Agents");

					b.putString("forWhat", "companylist");

					((SlidingContent) c).OpenCompanyListing(b, SlidingContent.FRAGMENT_COMPANY_LISTING);
				}
			}

		}

	}

	/**
	 * Shows a fixed array of option titles. Each row keeps a ViewHolder in its tag so recycled
	 * rows skip findViewById.
	 */
	public static class OptionmenuAdapter extends BaseAdapter {

		/**
		 * Class for maintaining View objects for a better performance
		 */
		public class ViewHolder {
			TextView txt_optionmenu;

		}

		private String[] listData;

		private LayoutInflater layoutInflater;

		public OptionmenuAdapter(Context context, String[] listData) {

			this.listData = listData;

			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			return listData.length;
		}

		@Override
		public Object getItem(int position) {
			return listData[position];
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the item id, since the array has no other ids.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated and its holder attached only when there is no view to recycle;
			// otherwise the holder stored in the tag is reused.
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.actionbar_optionmenu_item, null);
				holder = new ViewHolder();
				holder.txt_optionmenu = (TextView) convertView
						.findViewById(R.id.txt_optionmenu);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.txt_optionmenu.setText(listData[position]);

			return convertView;
		}
	}

	/**
	 * Packs the record and its display flags into a Bundle, then tests title, menu id and section
	 * type in a fixed order, and the first match wins. For example, a record with menu id "3" and
	 * section type "7" opens the submenu, not bookmarks. All ids are compared as strings. Anything
	 * unmatched shows the coming-soon dialog, and the host activity must be a SlidingContent.
	 */
	public void manageHomeClick(final Records record, final String title) {
		String profile = PreferenceConnector.readString(getActivity(),
				"PROVEAM_PROFILE", "");
		String profileType = PreferenceConnector.readString(getContext(),"PROVEAM_PROFILE_TYPE","");
		Bundle b = new Bundle();
		String menuid = "";
		String sectiontype = "";
		menuid = record.getMenuId();
		sectiontype = record.getSectionType();
		// The whole record travels as a Serializable under its class's simple name, alongside the
		// separate string and flag keys.
		b.putSerializable(Records.class.getSimpleName(), record);
		Logger.d("CSES", "menuid ::: " + menuid);
		Logger.d("CSES", "sectionType ::: " + sectiontype);
		b.putString("act", menuid);
		b.putString("MenuId", menuid);
		b.putString("title", title);
		b.putString("SectionType", sectiontype);
		b.putBoolean("DoShowSearchOption", record.isDoShowSearchOption());
		b.putBoolean("DoShowOneListing", record.isDoShowOneListing());
		b.putBoolean("DoAllowLikesAndComments",
				record.isDoAllowLikesAndComments());
		b.putBoolean("DoShowCategoryIcons", record.isDoShowCategoryIcons());
		b.putBoolean("DoShowLatestDetailsWithArchiveStyle",
				record.isDoShowLatestDetailsWithArchiveStyle());

		// In this branch the title key is overwritten with the record's own title instead of the
		// tapped cell text.
		if (title.equals("Home") || menuid.equals("13") || sectiontype.equals("6")) {
			b.putString("title", record.getTitle());
			b.putString("PCategoryId", record.getPCategoryId());
			b.putString("forWhat", "companylist");
			((SlidingContent) getActivity()).OpenCompanyListing(b, SlidingContent.FRAGMENT_COMPANY_LISTING);
		} else if (menuid.equals("3") || sectiontype.equals("0")) {
			b.putString("direct", "yes");
			b.putString("forWhatSubMenu", title);
			((SlidingContent) getActivity()).OpenCompanyListing(b, SlidingContent.FRAGMENT_COMPANY_SUBMENU);
		} else if(sectiontype.equals("2")){
			b.putString("direct", "yes");
			b.putString("forWhatSubMenu", title);
			((SlidingContent) getActivity()).OpenCompanyListing(b, SlidingContent.FRAGMENT_COMPANY_SUBMENU);
		}
		
		else if (menuid.equals("11") || sectiontype.equals("3")) {
			b.putString("direct", "yes");
			b.putString("forWhatSubMenu", title);
			((SlidingContent) getActivity()).OpenCompanyListing(b, SlidingContent.FRAGMENT_COMPANY_SUBMENU);

		}

		else if (title.equals("Favourites") || sectiontype.equals("7")) {
			b.putString("title", title);
			b.putString("forWhat", "bookmark");
			((SlidingContent) getActivity()).OpenCompanyListing(b, SlidingContent.FRAGMENT_BOOKMARKS, true);
		} else if (title.equals("Public Notice") || title.equals("Notice")
				|| menuid.equals("12")) {
			b.putString("direct", "yes");
			b.putString("forWhatSubMenu", title);
			((SlidingContent) getActivity()).OpenCompanyListing(b, SlidingContent.FRAGMENT_COMPANY_SUBMENU);
		} else if (title.equals("Help") || menuid.equals("5")) {
			
			b.putString("title", title);
			b.putString("direct", "yes");
			b.putString("forWhatSubMenu", title);

			((SlidingContent) getActivity()).OpenCompanyListing(b, SlidingContent.FRAGMENT_COMPANY_SUBMENU);
		} else if (menuid.equals("6") && sectiontype.equals("1")) {
			
			b.putString("title", title);
			b.putString("direct", "yes");
			b.putString("forWhatSubMenu", title);

			((SlidingContent) getActivity()).OpenCompanyListing(b, SlidingContent.FRAGMENT_COMPANY_SUBMENU);
		} else if (menuid.equals("2") || sectiontype.equals("5")) {
			((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_SETTINGS);
		} else if (menuid.equals("1") || sectiontype.equals("4")) {
			((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_CONTACTUS_LANDING);

		} else if (sectiontype.equals("1")) {
			b.putString("title", title);
			b.putString("direct", "yes");
			b.putString("forWhatSubMenu", title);

			((SlidingContent) getActivity()).OpenCompanyListing(b, SlidingContent.FRAGMENT_COMPANY_SUBMENU);
		} else if (sectiontype.equals("21")) {
			b.putString("direct", "yes");
			b.putString("forWhatSubMenu", title);
			b.putString("catdd", "yes");
			b.putString("catid", record.getPCategoryId());
			((SlidingContent) getActivity()).OpenCompanyListing(b, SlidingContent.FRAGMENT_COMPANY_SUBMENU);
		} else if (sectiontype.equals("31")) {
			b.putString("direct", "yes");
			b.putString("forWhatSubMenu", title);
			b.putString("catdd", "yes");
			b.putString("catid", record.getPCategoryId());
			((SlidingContent) getActivity()).OpenCompanyListing(b, SlidingContent.FRAGMENT_COMPANY_SUBMENU);
		} else if (sectiontype.equals("12")) {
			b.putString("direct", "yes");
			b.putString("forWhatSubMenu", title);
			b.putString("catdd", "yes");
			b.putString("catid", record.getPCategoryId());
			((SlidingContent) getActivity()).OpenCompanyListing(b, SlidingContent.FRAGMENT_COMPANY_SUBMENU);
		} else if (sectiontype.equals("13")) {
			b.putString("direct", "yes");
			b.putString("forWhatSubMenu", title);
			((SlidingContent) getActivity()).OpenCompanyListing(b, SlidingContent.FRAGMENT_PHOTO_VIDEO);
		} else if (sectiontype.equals("14")) {
			b.putString("direct", "yes");
			b.putString("forWhatSubMenu", title);
			b.putString("catdd", "yes");
			b.putString("catid", record.getPCategoryId());
			((SlidingContent) getActivity()).OpenCompanyListing(b, SlidingContent.FRAGMENT_COMPANY_SUBMENU);
		} else if (sectiontype.equals("15")) {
			b.putString("direct", "yes");
			b.putString("forWhatSubMenu", title);
			((SlidingContent) getActivity()).OpenCompanyListing(b, SlidingContent.FRAGMENT_PHOTO_VIDEO);
		}else if ((sectiontype.equals("10"))||(sectiontype.equals("11"))) {
			((SlidingContent) getActivity()).OpenCompanyListing(b, SlidingContent.FRAGMENT_EVENT_MENU);
		}else if ((sectiontype.equals("19"))) {
			Logger.showComingSoonDialog(getActivity());
		}else if (sectiontype.equals("9")) {
			((SlidingContent) getActivity()).open_bottom_menu_reports();
		}else if (sectiontype.equals("99")) {
			((SlidingContent) getActivity()).open_bottom_menu_reports();
		}else if (sectiontype.contentEquals(String.valueOf(50))) {
			((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_DOWNLOADED_VIDEO);
		}else if (sectiontype.contains("100")) {
			// A profile type equal to the ADMIN name gets the login prompt instead of the shop
			// screens, here and in the next four branches.
			if (profileType.equals(BaseActivity.UserType.ADMIN.name()))
				checkForLogin();
			else
				((SlidingContent) getActivity()).open_bottom_menu_products();
		}else if (sectiontype.contains("101")) {
			if (profileType.equals(BaseActivity.UserType.ADMIN.name()))
				checkForLogin();
			else
				((SlidingContent) getActivity()).open_bottom_menu_cart();
		} else if (sectiontype.contentEquals("102")) {
			if (profileType.equals(BaseActivity.UserType.ADMIN.name()))
				checkForLogin();
			else {

				// A non-admin user without a stored profile is asked to log in before seeing order
				// history.
				if (profile.isEmpty()) {
					checkForLogin();
				} else {
					((SlidingContent) getActivity()).OpenCompanyListing(null,SlidingContent.FRAGMENT_ORDER_HISTORY);
				}
			}

		} else if (sectiontype.contains("103")) {
			if (profileType.equals(BaseActivity.UserType.ADMIN.name()))
				checkForLogin();
			else
				((SlidingContent) getActivity()).OpenCompanyListing(null,SlidingContent.FRAGMENT_PRODUCT_LIST);
		}

		else if (sectiontype.contains("104")) {
			if (profileType.equals(BaseActivity.UserType.ADMIN.name()))
				checkForLogin();
			else {
				Bundle bundle = new Bundle();
				bundle.putString("search", "yes");
				((SlidingContent) getActivity()).OpenCompanyListing(bundle,SlidingContent.FRAGMENT_PRODUCT_LIST);
			}
		}

		else if (sectiontype.contains("105")) {
			if (profileType.equals(BaseActivity.UserType.ADMIN.name()))
				checkForLogin();
			else
				((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_PAY_EXISTING_ORDER);
		}

		else if (sectiontype.contentEquals("106")) {
			if (profile.isEmpty()) {
				checkForLogin();
			} else {
				((SlidingContent) getActivity()).OpenCompanyListing(null,SlidingContent.FRAGMENT_OFFLINE_DOWNLOAD);
			}

		}
		else if (sectiontype.contentEquals("92")) {
			// The store JSON saved under pref_store is parsed and passed on as a Parcelable. With
			// nothing stored, the coming-soon dialog appears instead.
			String store = PreferenceConnector.readString(getActivity(), "pref_store", "");
			if (!store.isEmpty()){
				Gson gson = new Gson();
				StoreItem storeItem = gson.fromJson(store, StoreItem.class);
				b.putParcelable(StoreItem.class.getSimpleName(), storeItem);
				((SlidingContent) getActivity()).OpenCompanyListing(b, SlidingContent.FRAGMENT_STORE_DETAIL);
			} else {
				Logger.showComingSoonDialog(getActivity());
			}
		}
		else if (sectiontype.contentEquals("90")) {
			if (profile.isEmpty()) {
				// Without a stored profile, both the login prompt and the coming-soon dialog are
				// shown.
				checkForLogin();
				Logger.showComingSoonDialog(getActivity());
			} else {
				String store = PreferenceConnector.readString(getActivity(), "pref_store", "");
				if (!store.isEmpty()){
					Gson gson = new Gson();
					StoreItem storeItem = gson.fromJson(store, StoreItem.class);
					b.putParcelable(StoreItem.class.getSimpleName(), storeItem);
					((SlidingContent) getActivity()).OpenCompanyListing(b, SlidingContent.FRAGMENT_JOIN_ACG);
				} else {
					Logger.showComingSoonDialog(getActivity());
				}
			}
		}
		else if (sectiontype.contentEquals("60")) {
			((SlidingContent) getActivity()).OpenCompanyListing(b, SlidingContent.FRAGMENT_EXCOS_LIST);
		} else if (sectiontype.contentEquals("8")){
			// Opens the record's URL through Common; requireContext throws if the fragment is
			// detached.
			String cstrURL = record.getURL();
			Common.Action_OpenInBrowser(requireContext(),cstrURL);
		} else if (sectiontype.contentEquals("111")){
			((SlidingContent) getActivity()).open_bottom_menu_publicservices();
		} else {
			Logger.showComingSoonDialog(getActivity());
		}
	}

	/**
	 * Tests the lowest bit, so 7 gives true and 8 gives false. Negative odd numbers also give
	 * true, since -3 & 1 is 1.
	 */
	public boolean isOdd(int num) {
		return (num & 1) != 0;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	private void verifyPassword_LocalMediaList() {
	}

	/**
	 * Inflates the layout and parses any stored profile. It binds the views and picks night or day
	 * icons from BaseActivity.isNightMode. It fills the grid from static records if they exist and
	 * shows the offline strip when it applies. Then it loads banners and menu, either from the
	 * network or from cache, enables the options menu and sets the language button's visibility.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout's root layout parameters are not applied from
		// the container.
		rootView = inflater.inflate(R.layout.listgrid, null);
		String profile = PreferenceConnector.readString(getActivity(),
				"PROVEAM_PROFILE", "");
		if (profile != null && !TextUtils.isEmpty(profile)) {
			Logger.d("Profile : ", "Profile : " + profile);
			customerInfo = new Gson().fromJson(profile, CustomerInfo.class);
		}
		gridview = (ExpandableGridView) rootView.findViewById(R.id.gridview);
		progress = (ProgressBar) rootView.findViewById(R.id.progress);
		// The spinner's drawable is tinted by multiplying with the progress colour.
		progress.getIndeterminateDrawable().setColorFilter(
				getActivity().getResources().getColor(R.color.progress),
				PorterDuff.Mode.MULTIPLY);
		txt_gridfirst = (TextView) rootView.findViewById(R.id.txt_gridfirst);
		txt_gridfirst_crimereport = (TextView) rootView
				.findViewById(R.id.txt_gridfirst_crimereport);
		txt_gridfirst_secondline = (TextView) rootView
				.findViewById(R.id.txt_gridfirst_secondline);
		iv_gridfirst = (ImageView) rootView.findViewById(R.id.iv_gridfirst);
		iv_gridfirst_crimereport = (ImageView) rootView
				.findViewById(R.id.iv_gridfirst_crimereport);
		lay_gridfirstitem = (RelativeLayout) rootView
				.findViewById(R.id.lay_gridfirstitem);
		ll_offline_mediaitem = (RelativeLayout) rootView
				.findViewById(R.id.ll_offline_mediaitem);
		ll_customers = (RelativeLayout) rootView
				.findViewById(R.id.ll_customers);
		ll_customers.setOnClickListener(this);
		ll_crimereport = (RelativeLayout) rootView
				.findViewById(R.id.ll_crimereport);
		ll_crimereport.setOnClickListener(this);

		ril_home = (RelativeLayout) rootView.findViewById(R.id.ril_home);
		pager = (WrapContentHeightViewPager) rootView.findViewById(R.id.pager);
		pager_indicator = (LinearLayout) rootView
				.findViewById(R.id.viewPagerCountDots);
		btn_add_remove_favourite = (ImageView) rootView.findViewById(R.id.btn_add_remove_favourite);
		if(((BaseActivity)getActivity()).isNightMode){
			btn_add_remove_favourite.setImageResource(R.drawable.ic_languages);
		}else {
			btn_add_remove_favourite.setImageResource(R.drawable.ic_languages_dark);
		}

		// Hidden here. manageStoreLanguage at the end of onCreateView shows it when the stored
		// store has more than one language.
		btn_add_remove_favourite.setVisibility(View.GONE);
		btn_add_remove_favourite.setOnClickListener(this);
		img_btn_ictoggle = (ImageView) rootView
				.findViewById(R.id.img_btn_ictoggle);
		img_btn_icicon = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
		img_btn_icsetting = (ImageView) rootView
				.findViewById(R.id.img_btn_icsetting);
		txt_title = (TextView) rootView.findViewById(R.id.txt_title);
		txt_title.setVisibility(View.GONE);
		txt_title.setText(getActivity().getResources().getString(
				R.string.app_name));
		img_btn_ictoggle.setOnClickListener(this);
		img_btn_icicon.setOnClickListener(this);
		img_btn_icsetting.setOnClickListener(this);

		img_btn_ictoggle.setVisibility(View.GONE);
		img_btn_icicon.setVisibility(View.VISIBLE);
		img_btn_icsetting.setVisibility(View.VISIBLE);
		if(((BaseActivity)getActivity()).isNightMode) {
			img_btn_ictoggle.setImageResource(R.drawable.ic_bottom_more);
			img_btn_icicon.setImageResource(R.drawable.ic_action_refresh);
		} else {
			img_btn_ictoggle.setImageResource(R.drawable.ic_bottom_more_black);
			img_btn_icicon.setImageResource(R.drawable.ic_action_refresh_dark);
		}

		// Static records survive from an earlier instance, so the grid appears at once before the
		// fresh menu reply arrives.
		if (records != null && records.size() > 0) {
			notifyGrid(records);
			if (progress.isShown())
				progress.setVisibility(View.GONE);
			if (progress.getVisibility() == View.VISIBLE)
				progress.setVisibility(View.GONE);
		}
		boolean readBoolean = PreferenceConnector.readBoolean(getActivity(),"pref_local_mediareports", false);
		// The strip shows only when the local media flag is set and the device is offline or in
		// airplane mode, the same rule the receiver applies.
		if(!(Logger.isConnected(getActivity())&&!Logger.isAirplaneModeOn(getActivity()))&&readBoolean){
			ll_offline_mediaitem.setVisibility(View.VISIBLE);
			ll_offline_mediaitem.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					verifyPassword_LocalMediaList();
					
				}
			});
		}
		// Set on every view creation, not just the first.
		isFirsttimeloded = true;

		InItBannerListUI();

		// Online, the menu is requested and rendered in onSuccess. Offline, the JSON cached under
		// pref_mainmenu is parsed into the static list and shown; an empty cache leaves the grid
		// as it was.
		if (Logger.isConnected(getActivity()) && !Logger.isAirplaneModeOn(getActivity())) {
			Logger.d("Online", "MainMenuList : ");
			getMenuListing();
		} else {
			String readString = PreferenceConnector.readString(getActivity(),"pref_mainmenu", "");
			Logger.d("Offline", "MainMenuList : " + readString);
			if (!readString.isEmpty()) {
				List<Records> records1 = new Gson().fromJson(readString,new TypeToken<List<Records>>() {}.getType());
				SampleListFragment.records = records1;
				notifyGrid(records1);
			}
			
		}
		// Needed for onOptionsItemSelected to receive the home item.
		setHasOptionsMenu(true);
		manageStoreLanguage();
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The title comes from the tapped cell's text view. The record comes from gridRecords when
		// the static list has an odd size, because the first record sits in the header tile. For
		// example, with 5 records, grid position 2 is gridRecords[2], which is records[3]; with 4
		// records, position 2 is records[2].
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				String title = "";
				title = ((TextView) v.findViewById(R.id.tv_griditem_text))
						.getText().toString();
				Logger.d("CSES", "Title grid ::: " + title);
				Records record = null;

				if (isOdd(records.size())) {
					record = gridRecords.get(position);
				} else {
					record = records.get(position);
				}
				manageHomeClick(record, title);
			}
		});

	}

	/**
	 * When the host BaseActivity is not logged in, it re-renders the grid from that activity's
	 * records list. Any exception, including a wrong activity type, is logged and the grid is left
	 * unchanged.
	 */
	public void updateMenu() {

		try {
			String profile = PreferenceConnector.readString(getActivity(),
					"PROVEAM_PROFILE", "");
			if (profile != null && !TextUtils.isEmpty(profile)) {
				Logger.d("Profile : ", "Profile : " + profile);
				CustomerInfo customerinfo = new Gson().fromJson(profile, CustomerInfo.class);
			}

			if (!((BaseActivity) getActivity()).isLoggedIn) {
				notifyGrid(((BaseActivity) getActivity()).records);
				setMybalanceTOGridFirstItem();
			}

		} catch (Exception ex) {
			Logger.printStackTrace(ex);
		}
	}

	private void openMyBalanceFragment() {
	}

	private void setMybalanceTOGridFirstItem() {
	}

	public void notifyGrid() {
		updateMenu();
	}

	/**
	 * Needs rootView already inflated, because it touches the header tile, the progress bar and
	 * the title directly. With an odd count, records[0] goes in the header tile and the rest in
	 * the grid. For example, 9 records give a header plus 8 tiles, which is 2 rows of 4. With an
	 * even count, the header is hidden and every record goes in the grid.
	 */
	public void notifyGrid(final List<Records> records) {
		// The list is copied, so the banner adapter's copy is not affected by later changes to the
		// caller's list.
		mListFullMenu = new ArrayList<Records>(records);
		gridRecords = new ArrayList<Records>();
		if (isOdd(records.size())) {
			isOdd = true;
			// the first record is shown separately above the grid
			for (int i = 1; i < records.size(); i++) {
				gridRecords.add(records.get(i));
			}
			adapter = new ListAdapter(getActivity().getApplicationContext(),
					gridRecords, true, 0);
			if (gridview == null)
				gridview = (ExpandableGridView) rootView
						.findViewById(R.id.gridview);

			final Records record = records.get(0);
			gridview.setAdapter(adapter);
			lay_gridfirstitem.setVisibility(View.VISIBLE);
			txt_gridfirst.setText(Html.fromHtml(AppHelper.formatTitle(
					record.getTitle(), record.getTitle2())));
			int gridSize = 120;
			int gsize = Activity_Splash.gridsize(getActivity());
			// The value from Activity_Splash.gridsize is used only when it is positive; otherwise
			// the header image is 120 by 120.
			if (gsize != 0 && gsize >= 0) {
				gridSize = gsize;
			}
			ImageUtils.setImage(getActivity(), records
					.get(0).getFileName(), iv_gridfirst,
					R.mipmap.ic_launcher, gridSize, gridSize);
			lay_gridfirstitem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The header tile routes through the same manageHomeClick as grid taps, using
					// the first record's title.
					manageHomeClick(record, records.get(0).getTitle());
				}
			});
			setMybalanceTOGridFirstItem();

		} else {
			lay_gridfirstitem.setVisibility(View.GONE);
			isOdd = false;
			Context context;
			// The application context is preferred, with MyApplication.appContext as the fallback.
			if (getActivity().getApplicationContext() != null) {
				context = getActivity().getApplicationContext();
			} else {
				context = MyApplication.appContext;
			}
			adapter = new ListAdapter(context, records, true, 0);
			gridview.setAdapter(adapter);

		}
		if (progress.isShown())
			progress.setVisibility(View.GONE);
		// Four columns in every case, odd or even.
		gridview.setNumColumns(4);
		Logger.setTypeface(getActivity(), txt_gridfirst);
		Logger.setTypeface(getActivity(), txt_title);
		txt_title.setVisibility(View.VISIBLE);
		// The banner adapter exists only after MakeViewPager has run, so early menu results skip
		// this update.
		if (homeadapter != null) {
			homeadapter.setMainListing(mListFullMenu);

		}

	}

	public void changeProgess_banner(boolean visibility) {
	}

	public void notifyTitle(String title) {
		// Always sets the app name, whatever title is passed.
		txt_title.setText(getResources().getString(R.string.app_name));
	}

	/**
	 * The language button opens a dialog and recreates the activity when the language changed. The
	 * toggle confirms and then starts SelectionOfeAfroActivity. The icon button reloads banners
	 * and menu. The settings button builds the menus and shows the popup anchored 5 px to the left
	 * of the tapped view.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_add_remove_favourite:
			try {
				LanguageSelectionDialog languageSelectionDialog = new LanguageSelectionDialog(new LanguageSelectionDialog.ResultCallback() {
					@Override
					public void onResult(boolean isUpdated) {

						if(isUpdated)
							getActivity().recreate();
					}
				});
				languageSelectionDialog.show(getChildFragmentManager(), languageSelectionDialog.getTag());
			} catch (Exception e){
				Logger.printStackTrace(e);
			}
			break;

		case R.id.img_btn_ictoggle:
			Common.showDialog(getActivity(),getString(R.string.change_store),getString(R.string.yes),getString(R.string.cancel),new Common.DialogOnButtonClickListener() {
				@Override
				public void onOKButtonCLick() {
					Intent intent = new Intent(getActivity(), SelectionOfeAfroActivity.class);
					startActivity(intent);
				}

				@Override
				public void onCancelButtonCLick() {

				}
			});
			break;

		case R.id.img_btn_icicon:
			refreshMenus();
			break;

		case R.id.img_btn_icsetting:
			popupWindowDogs = popupWindowDogs(getActivity());
			popupWindowDogs.showAsDropDown(v, -5, 0);
			// The width is changed after showing, to one third of the value from
			// Activity_Splash.width.
			popupWindowDogs.setWidth(Activity_Splash.width(getActivity()) / 3);

			break;

		}

	}

	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them.
	 */
	public SampleListFragment() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A retained instance is kept across configuration changes instead of being destroyed and
		// recreated with its activity.
		setRetainInstance(true);
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar home button opens the exit confirmation instead of navigating up.
		if (item.getItemId() == android.R.id.home) {
			new SampleListFragment();
			OpenExitAlert1(getActivity());
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returns the shared static instance, creating it on the first call or after onDestroy has
	 * cleared it.
	 */
	public static SampleListFragment newInstance() {
		if (fragment == null) {
			fragment = new SampleListFragment();
			return fragment;
		}

		else {
			return fragment;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		fragment = null;

	}

	/**
	 * Sends the stored store's profile id, or an empty string when no store is saved. The reply
	 * comes back through onSuccess because this fragment is passed as the listener.
	 */
	private void getBannerList() {
		String store = PreferenceConnector.readString(getActivity(), "pref_store", "");
		String storeId = "";
		if (!store.isEmpty()) {
			Gson gson = new Gson();
			StoreItem storeItem = gson.fromJson(store, StoreItem.class);
			storeId = storeItem.getProfileId();
		}
		RequestBody requestBody_BannerListing = CustomRequestBodyBuilder.getRequestBody_BannerListing(storeId);
		new ApiManager(getActivity()).getBannerListing(requestBody_BannerListing, this);
	}

	/**
	 * Sends the device token, the customer token (empty when no profile was parsed) and the store
	 * id, in that order.
	 */
	private void getMenuListing() {
		String androidId = Utils.getDeviceToken(getActivity());
		String token="";
		if (customerInfo!=null){
			token = customerInfo.getToken();
		}
		String store = PreferenceConnector.readString(getActivity(), "pref_store", "");
		String storeId = "";
		if (!store.isEmpty()) {
			Gson gson = new Gson();
			StoreItem storeItem = gson.fromJson(store, StoreItem.class);
			storeId = storeItem.getProfileId();
		}
		RequestBody requestBody_MenuListing = CustomRequestBodyBuilder.getRequestBody_MenuListing(storeId,token,androidId);
		new ApiManager(getActivity()).getMainMenu(requestBody_MenuListing, this);
	}

	/**
	 * Turns each map into one JSONObject, so the array has as many entries as the list.
	 */
	private JSONArray getJsonArray(ArrayList<HashMap<String, String>> list) {
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < list.size(); i++) {
			HashMap<String, String> map = list.get(i);
			JSONObject jsonObject = new JSONObject(map);
			jsonArray.put(jsonObject);
		}
		return jsonArray;
	}

	/**
	 * Saves the list as a JSON string under My_map in the MyVariables preferences. The old value
	 * is removed and committed, then the new one is put and committed.
	 */
	private void saveMap(ArrayList<HashMap<String, String>> inputMap, Context context) {
		SharedPreferences pSharedPref = context.getApplicationContext().getSharedPreferences("MyVariables", Context.MODE_PRIVATE);
		if (pSharedPref != null) {
			JSONArray jsonArray = getJsonArray(inputMap);
			String jsonString = jsonArray.toString();
			SharedPreferences.Editor editor = pSharedPref.edit();
			editor.remove("My_map").commit();
			editor.putString("My_map", jsonString);
			editor.commit();
		}
	}

	/**
	 * Reverses saveMap. A missing key gives an empty list, and a null preferences object gives
	 * null. A non-string value throws ClassCastException, which is caught, so the maps read before
	 * it are returned.
	 */
	public static ArrayList<HashMap<String, String>> loadMap(Context context) {
		ArrayList<HashMap<String, String>> outputMap = new ArrayList<>();
		SharedPreferences pSharedPref = context.getApplicationContext().getSharedPreferences("MyVariables", Context.MODE_PRIVATE);
		try {
			if (pSharedPref == null) {
				Logger.d("CSES", "Null Shared Prefrence");
				return null;

			}
			String jsonString = pSharedPref.getString("My_map", null);
			if (jsonString != null) {
				JSONArray jsonArray = new JSONArray(jsonString);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					Iterator<?> keysItr = jsonObject.keys();
					HashMap<String, String> map = new HashMap<>();
					while (keysItr.hasNext()) {
						String key = (String) keysItr.next();
						String value = (String) jsonObject.get(key);
						map.put(key, value);
					}
					outputMap.add(map);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return outputMap;
	}

	/**
	 * Rebuilds both the pager and the grid from the static data, skipping whichever is missing.
	 */
	private void setUpViewPager() {
		if (bannerItems != null)
			MakeViewPager(bannerItems);
		if (records != null && records.size() > 0)
			notifyGrid(records);

	}

	/**
	 * Returns null when no store has been saved under pref_store.
	 */
	private StoreItem checkForStoreItem() {
		String store = PreferenceConnector.readString(getActivity(), "pref_store", "");
		if (!store.isEmpty()) {
			Gson gson = new Gson();
			StoreItem storeItem = gson.fromJson(store, StoreItem.class);
			return storeItem;
		}
		return null;
	}

	private void manageStoreLanguage() {
		StoreItem selectedStoreItem = checkForStoreItem();
		if (selectedStoreItem != null) {
			// The language button shows only with two or more language records; one record or none
			// hides it.
			if (selectedStoreItem.getLanguageRecords() != null && !selectedStoreItem.getLanguageRecords().isEmpty() && selectedStoreItem.getLanguageRecords().size() > 1) {
				btn_add_remove_favourite.setVisibility(View.VISIBLE);
			} else {
				btn_add_remove_favourite.setVisibility(View.GONE);
			}
		} else {
			btn_add_remove_favourite.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the spinner and fires both requests. MakeViewPager or notifyGrid hides the spinner
	 * when a reply is rendered.
	 */
	public void refreshMenus() {
		ChangeProgressVisibility(true);
		getBannerList();
		getMenuListing();
	}

	public void Action_Email(Context context, String emailId) {
		// Opens a mailto view intent with empty subject and body; startActivity throws if no app
		// can handle it.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + emailId));
		intent.putExtra(Intent.EXTRA_SUBJECT, "");
		intent.putExtra(Intent.EXTRA_TEXT, "");
		context.startActivity(intent);
	}

	public void ChangeProgressVisibility(boolean visible) {
		if (progress != null)
			if (visible)
				progress.setVisibility(View.VISIBLE);
			else
				progress.setVisibility(View.GONE);
	}

	/**
	 * A null model is ignored. Banner results count only with request code 1004. A non-empty
	 * banner list is cached as JSON and shown, otherwise the banner area is hidden. A menu listing
	 * replaces the static records, is cached under pref_mainmenu and refreshes the grid, with any
	 * failure only logged.
	 */
	@Override
	public void onSuccess(IModel iModel, int requestCode) {
		if (iModel != null) {
			if (iModel instanceof BannerListing && requestCode == 1004) {
				BannerListing bannerListing = (BannerListing) iModel;

				if (bannerListing != null && bannerListing.getBannerItems() != null && bannerListing.getBannerItems().length > 0) {
					bannerItems = bannerListing.getBannerItems();
					Gson gson = new Gson();
					String json = gson.toJson(bannerItems);
					PreferenceConnector.writeString(getActivity(), "pref_bannerlist", json);
					MakeViewPager(bannerItems);
				} else {
					NoBannerListFound();
				}
			} else if (iModel instanceof MenuListing) {
				try {
					String pref_mainmenu = "";
					MenuListing menuListing = (MenuListing) iModel;
					SampleListFragment.records = new ArrayList<>();
					for (Records record : menuListing.getRecords()) {
						SampleListFragment.records.add(record);
					}

					Gson gson = new Gson();
					pref_mainmenu = gson.toJson(SampleListFragment.records);
					PreferenceConnector.writeString(getActivity(), "pref_mainmenu", pref_mainmenu);
					notifyGrid(records);
				} catch (Exception e) {
					Logger.printStackTrace(e);

				}

			}
		}
	}

	@Override
	public void onFail(WebServiceError webServiceError) {
		changeProgess_banner(false);
	}

	@Override
	public void OnServerError_TryAgainClicked() {
		Logger.d("CSES",
				"New Class SimpleListFragment >>>   OnServerError_TryAgainClicked");
	}

	@Override
	public void onStartLoading() {
		changeProgess_banner(true);
	}

	/**
	 * Resumes auto-swipe when the pager is attached again. Detaching removes the pending step, so
	 * none fires while the pager is off screen.
	 */
	@Override
	public void onViewAttachedToWindow(View v) {
		if (pager != null)
			pager.postDelayed(this, DELAY_REPEAT);
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
		if (pager != null)
			pager.removeCallbacks(this);
	}

	/**
	 * Touching pauses auto-swipe, and lifting or cancelling restarts it with a full DELAY_REPEAT
	 * wait. Returning false lets the pager still handle the swipe itself.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (pager != null)
					pager.removeCallbacks(this);
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (pager != null) {
					pager.removeCallbacks(this);
					pager.postDelayed(this, DELAY_REPEAT);
				}
				break;
		}
		return false;
	}

	public void getProfile(String response) {

	}

	/**
	 * Shows the login-required message. OK dismisses Logger's dialog and asks the host
	 * SlidingContent to switch the bottom view to login; cancel does nothing.
	 */
	public void checkForLogin(){
		Logger.makeText(getActivity(), getResources().getString(R.string.strLoginValidation), new MyDialogListener() {
			
			@Override
			public void onOkSelected(String tag) {
				try {
					Logger.dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				((SlidingContent)getActivity()).updateLoginToBottomView();
			}
			
			@Override
			public void onCancelSelected(String tag) {
			}
			
			@Override
			public void onQRCodeScanSelected() {
			}
		});
	
	}

}
