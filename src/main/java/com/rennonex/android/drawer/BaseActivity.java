/*
 * Base activity that, on creation, reads the night state from the configuration and builds a GPS
 * tracker when permissions allow. It then loads the profile type and stored customer profile from
 * preferences, compares the installed version with the one in the common message, and creates the
 * progress dialog. Its public fields (user type, customerInfo, records, smplFrag, gps) and helpers
 * are shared state for activities built on it. The helpers cover file lookup, progress display,
 * theme switching and closing the task. smplFrag must be assigned before notifyGrid,
 * updateProgressOnly or a result for request 12345 arrives, since those dereference it.
 */
package com.rennonex.android.drawer;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.rennonex.android.AppHelper;
import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.downloads.PairC;
import com.rennonex.android.eafro.presentation.progress.ProgressDialog2;
import com.rennonex.android.gps.GPSTracker;
import com.rennonex.android.model.CommonMessage;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.Records;
import com.rennonex.android.utils.LocaleHelper;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.PreferenceConnector;
import com.telvenor.cambodianess.R;

import java.io.File;
import java.util.List;

public class BaseActivity extends AppCompatActivity implements
		CommunicationManagerNew.CommunicationListnerNew {

	private ProgressBar progressBar;

	private int mTitleRes;
	private ListView mListView;

	public Fragment mFrag;

	public SampleListFragment smplFrag;
	private String strUrl;

	private String strResponse;

	private Context mCon;

	/**
	 * Distinct codes 1 to 19, one per QR-scan purpose; none of them is read inside this class.
	 */
	public static final int QR_CODE_BUY_CREDIT = 1;
	public static final int QR_CODE_DEVICE_CHECK = 2;
	public static final int QR_CODE_PHONEBOOK_PACKAGE = 3;
	public static final int QR_CODE_AG_SELL_CREDIT = 4;

	public static final int QR_CODE_AG_BANK_LODGEMENT = 5;
	public static final int QR_CODE_AG_DEVICE_CHECK = 6;
	public static final int QR_CODE_AG_PHONEBOOK = 7;
	public static final int QR_CODE_CODE_DETAIL = 8;
	public static final int QR_CODE_CODE_CHECK_STATUS = 9;
	public static final int QR_CODE_CODE_CHECK_STATUS_PHONE = 10;
	public static final int QR_CODE_CODE_TRANSFER_DEVICE = 11;
	public static final int QR_CODE_CUSTOMER_CODE_DIRECT = 12;
	public static final int QR_CODE_CUSTOMER_CODE_DIRECT_DEVICE_CHECK = 13;
	public static final int QR_CODE_CUSTOMER_CODE_DIRECT_BUY_CREDIT = 14;
	public static final int QR_CODE_AGENT_REGISTRATION = 15;
	public static final int QR_CODE_AGENT_SEARCH_CUSTOMER = 16;
	public static final int QR_CODE_AG_SELL_CREDIT_IMEI = 17;
	public static final int QR_CODE_AG_SELL_CREDIT_ACCOUNT_ID = 18;
	public static final int QR_CODE_AG_SELL_CREDIT_FROM_DETAIL_IMEI = 19;
	public boolean isNationalService = false;

	public boolean isLoggedIn = false;

	/**
	 * Holds an enum name such as "CUSTOMER" and is replaced by the PROVEAM_PROFILE_TYPE preference
	 * whenever that is non-empty; strUserTypeLocal is always set to the same value alongside it.
	 */
	public String strUserType = UserType.CUSTOMER.toString();

	public String strUserTypeLocal = UserType.CUSTOMER.toString();

	public boolean isNightMode = false;

	public List<Records> records;

	public enum UserType {
		CUSTOMER, AGENT, ADMIN;
	}

	/**
	 * Null until onCreate runs, and stays null when no profile JSON is stored.
	 */
	public CustomerInfo customerInfo = null;

	/**
	 * Android creates activities through a no-argument constructor, so this one runs only when a
	 * subclass constructor calls it with a title resource.
	 */
	public BaseActivity(final int titleRes) {
		mTitleRes = titleRes;

	}

	public GPSTracker gps;
	public int qrcode_intentValue = 10000;
	public ProgressDialog2 customProgressDialog;

	/**
	 * Returns without any check when no common message is available. If the package lookup fails,
	 * currentVersion stays null and the comparison below throws into the general handler.
	 */
	private void checkOfAndroidAppVersion() {
		CommonMessage msg = AppHelper.getCommonMessage();
		if (msg == null) {
			return;
		}
		String currentVersion = null;
		try {
			currentVersion = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String playstoreVersion = msg.getAndroidAppCurrentVersion();
		try {
			Logger.d("Version ", "currentVersion : " + currentVersion
					+ " playstoreVersion :   " + playstoreVersion);
			// Versions are compared part by part as integers, so "1.10" counts as newer than
			// "1.9". A null version on either side throws and is caught by the general handler
			// below, so no dialog appears.
			if (compareVersions(currentVersion, playstoreVersion) < 0) {
				showVersionUpdateDialog();
			}
		} catch (NumberFormatException e1) {
			// A version with a part that is not a number, such as "1.2b", still shows the update
			// dialog.
			Logger.printStackTrace(e1);
			showVersionUpdateDialog();
		} catch (Exception e1) {
			Logger.printStackTrace(e1);
		}
	}



    /**
     * Reads the night bits of the current configuration, not the app_theme_mode preference, so it
     * reflects whatever mode was actually applied.
     */
    private boolean isNightMode(Context context) { return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES; }

	/**
	 * Missing trailing parts count as 0, so "2" equals "2.0", and "1.2" against "1.2.1" compares 0
	 * with 1 and returns -1. An empty part, as in "1..2", makes parseInt throw
	 * NumberFormatException.
	 */
	private static int compareVersions(String a, String b) {
		String[] pa = a.trim().split("\\.");
		String[] pb = b.trim().split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int x = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
			int y = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}

	/**
	 * Any failure while building the dialog, such as a missing view id, is logged and no dialog is
	 * shown.
	 */
	private void showVersionUpdateDialog() {
		try {
			final Dialog dialog = new Dialog(BaseActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.app_version_update);

			TextView txt_later = (TextView) dialog.findViewById(R.id.txt_later);
			txt_later.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Store builds just close the prompt so the user can carry on. Other builds
					// ask for confirmation, and OK dismisses the confirmation held in
					// Logger.dialog and closes the task.
					if (Logger.isStoreVersion(BaseActivity.this)) {
						dialog.dismiss();
					} else {

						Logger.makeText(
								BaseActivity.this,
								getResources().getString(
										R.string.str_closemsg),
								new MyDialogListener() {

									public void onOkSelected(String msg) {
										try {
											Logger.dialog.dismiss();
											KillApplication();

										} catch (Exception e) {
											Logger.printStackTrace(e);
										}

									}

									public void onCancelSelected(String msg) {
									}

									public void onQRCodeScanSelected() {
									}
								});

					}

				}
			});

			TextView txt_update = (TextView) dialog
					.findViewById(R.id.txt_update);
			txt_update.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						dialog.dismiss();

						// Store builds open the Play URL from the common message. Other builds
						// open the market details view for the package name.
						if (Logger.isStoreVersion(BaseActivity.this)) {
							String url = AppHelper.getCommonMessage()
									.getAndroidGooglePlayURL();

							// If no app can handle the URL, the exception reaches the outer
							// handler and is only logged.
							try {
								startActivity(new Intent(
										Intent.ACTION_VIEW, Uri.parse(url)));
							} catch (android.content.ActivityNotFoundException anfe) {
								startActivity(new Intent(
										Intent.ACTION_VIEW, Uri.parse(url)));
							}

						} else {
							// Opens the market details page for this package name rather than a
							// URL from the server.
							final String url = "market://details?id=" + getPackageName();
							final Intent i = new Intent(Intent.ACTION_VIEW,
									Uri.parse(url));
							startActivity(i);
						}
					} catch (Exception e) {
						Logger.printStackTrace(e);
					}
				}
			});
			ImageView img_close = (ImageView) dialog
					.findViewById(R.id.img_close);
			// Behaves exactly like the Later button.
			img_close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (Logger.isStoreVersion(BaseActivity.this)) {
						dialog.dismiss();
					} else {

						Logger.makeText(
								BaseActivity.this,
								getResources().getString(
										R.string.str_closemsg),
								new MyDialogListener() {

									public void onOkSelected(String msg) {
										try {
											Logger.dialog.dismiss();
											KillApplication();

										} catch (Exception e) {
											Logger.printStackTrace(e);
										}

									}

									public void onCancelSelected(String msg) {
									}

									public void onQRCodeScanSelected() {
									}
								});

					}

				}
			});
			dialog.show();
		} catch (Exception e1) {
			Logger.printStackTrace(e1);
		}
	}

	/**
	 * From API 16, finishAffinity finishes this activity and every activity below it in the task
	 * with the same affinity; older releases finish only this one.
	 */
	public void KillApplication() {
		if (Build.VERSION.SDK_INT >= 16) {
			this.finishAffinity();
		} else {
			finish();
		}
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		Context context = LocaleHelper.setLocale(newBase,
				LocaleHelper.getLanguage(newBase));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
				&& Build.VERSION.SDK_INT >= 25) {
			applyOverrideConfiguration(context.getResources()
					.getConfiguration());
		}
		super.attachBaseContext(newBase);
	}

	/**
	 * Flips the stored theme flag, re-reads it and sets the global night mode. For example, stored
	 * false becomes true, which selects MODE_NIGHT_YES. It then restarts at the splash activity in
	 * a cleared new task, so no screen keeps the old theme.
	 */
	public void changeMode() {
		boolean readBoolean = PreferenceConnector.readBoolean(this,
				"app_theme_mode", false);
		PreferenceConnector.writeBoolean(this,
				"app_theme_mode", readBoolean ? false : true);
		readBoolean = PreferenceConnector.readBoolean(this,
				"app_theme_mode", false);
		if (readBoolean) {
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
		} else {
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
		}
		Intent intent = new Intent(this, Activity_Splash.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	/**
	 * The communication callbacks do nothing here; activities that make requests override them.
	 */
	@Override
	public void onStartLoading() {
	}

	@Override
	public void onFail(final WebServiceError error) {
	}

	@Override
	public void onSuccess(final IModel response, int tag) {
	}

	/**
	 * Returns a PairC of whether the file was found and its absolute path.
	 */
	public PairC checkAudioFileExist(String fileName) {

		// Looks where DownloadManager saves, filesDir/external_files/<app name>/Audio, creating the
		// folder on every call. For the name "42" the file is Audio_42.mp3. A missing file gives
		// false with an empty path.
		File folder = new File(
				new File(getFilesDir(), "external_files") + File.separator
						+ this.getResources().getString(R.string.app_name)
						+ File.separator + "Audio");

		folder.mkdirs();

		String strFileName = "Audio_" + fileName + ".mp3";
		File audioFile = new File(folder, strFileName);
		try {
			if (audioFile.exists()) {

				return new PairC(true, audioFile.getAbsolutePath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new PairC(false, "");

	}

	/**
	 * Unlike the audio and PDF checks, this uses shared external storage rather than the app's
	 * internal files directory.
	 */
	public boolean checkFileExist(String fileName) {
		// Looks where Activity_DownloadVideo saves, <external storage>/<app name>/Video, for
		// Video_<name>.mp4, and returns only whether the file exists.
		File folder = new File(
				Environment.getExternalStorageDirectory() + File.separator
						+ this.getResources().getString(R.string.app_name)
						+ File.separator + "Video");

		folder.mkdirs();

		String strFileName = "Video_" + fileName + ".mp4";
		File videoFile = new File(folder, strFileName);
		try {
			if (videoFile.exists()) {

				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;

	}

	public PairC checkPdfFileExist(String fileName) {

		// Same folder as the audio check, using Pdf/Pdf_<name>.pdf.
		File folder = new File(
				new File(getFilesDir(), "external_files") + File.separator
						+ this.getResources().getString(R.string.app_name)
						+ File.separator + "Pdf");

		folder.mkdirs();

		String strFileName = "Pdf_" + fileName + ".pdf";
		File pdfFile = new File(folder, strFileName);
		try {
			if (pdfFile.exists()) {

				return new PairC(true, pdfFile.getAbsolutePath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new PairC(false, "");
	}

	/**
	 * Does nothing before onCreate has built the dialog or once the activity is finishing, so it
	 * never shows on a window that is going away.
	 */
	public void showProgressBase() {
		if (!isFinishing() && customProgressDialog != null) {
			customProgressDialog.show();
		}
	}

	/**
	 * Also requires the dialog to be showing, so repeated calls are harmless.
	 */
	public void hideProgressBase() {
		if (!isFinishing() && customProgressDialog != null
				&& customProgressDialog.isShowing())
			customProgressDialog.dismiss();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isNightMode = isNightMode(this);
		PreferenceConnector.readBoolean(this,
				"app_theme_mode", false);
		mCon = this;
		// From API 23, a tracker is built only when both coarse and fine location are granted;
		// otherwise gps stays null, and users of it must check. Older releases grant permissions
		// at install.
		if (Build.VERSION.SDK_INT >= 23) {

			int hasPermission_location = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);

			int hasPermission_location_fine = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);

			if (hasPermission_location == PackageManager.PERMISSION_GRANTED
					&& hasPermission_location_fine == PackageManager.PERMISSION_GRANTED) {
				gps = new GPSTracker(BaseActivity.this);
			}
		} else {
			gps = new GPSTracker(BaseActivity.this);
		}

		String str = PreferenceConnector.readString(this,
				"PROVEAM_PROFILE_TYPE", "");
		if (!TextUtils.isEmpty(str)) {
			strUserType = str;
			strUserTypeLocal = strUserType;

		}
		Logger.d("ProfileType", "Base Activity ProfileType : " + str);

		// Runs on every creation of an activity built on this class, so the update dialog can
		// appear on each screen opened. It also runs before customProgressDialog exists.
		checkOfAndroidAppVersion();
		customProgressDialog = new ProgressDialog2(this);


		customerInfo = getCustomerInfo();


	}



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12345) {
            updateProgressOnly();
        }
    }

	public void updateProgressOnly() {

		smplFrag.ChangeProgressVisibility(false);

	}

	@Override
	public void OnNotConnected_TryAgainClicked() {

	}

	@Override
	public void OnServerError_TryAgainClicked() {

	}

	/**
	 * Parses the PROVEAM_PROFILE JSON with Gson and returns null when nothing is stored. Malformed
	 * JSON makes Gson throw, which reaches the caller, including onCreate.
	 */
	public CustomerInfo getCustomerInfo() {

		/* validation check */
		String str = PreferenceConnector.readString(
				BaseActivity.this,
				"PROVEAM_PROFILE", "");
		if (str != null && !TextUtils.isEmpty(str)) {
			Gson gson = new Gson();
			CustomerInfo customerInfo = gson
					.fromJson(str, CustomerInfo.class);
			return customerInfo;
		}
		return null;

	}

	public void toggle() {

	}

	public void updateLoginStatus() {

	}

	public void changePassword(String oldPwd, String newpwd) {

	}

	public void changePassword() {

	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		final int itemId = item.getItemId();
		return super.onOptionsItemSelected(item);
	}

	public void closeDrawer() {

	}

	/**
	 * Keeps the list in records before handing it to smplFrag, which must already be set.
	 */
	public void notifyGrid(List<Records> records) {
		this.records = records;
		smplFrag.notifyGrid(records);
	}

	/**
	 * Same preference logic as in onCreate, for use after the profile type changes. An empty
	 * preference keeps the previous type rather than resetting to CUSTOMER.
	 */
	public void updateType() {
		String str = PreferenceConnector.readString(this,
				"PROVEAM_PROFILE_TYPE", "");
		if (!TextUtils.isEmpty(str)) {
			strUserType = str;
			strUserTypeLocal = strUserType;

		}
	}

	/**
	 * Refreshes smplFrag without changing the cached records list.
	 */
	public void notifyGrid() {

		smplFrag.notifyGrid();

	}
}
