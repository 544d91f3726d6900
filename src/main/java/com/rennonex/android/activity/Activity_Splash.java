package com.rennonex.android.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.rennonex.android.AppHelper;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.CommunicationManagerNew.CommunicationListnerNew;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CommonMessagesWebService;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.controller.NoccApiKeyPasswordWebService;
import com.rennonex.android.eafro.presentation.SelectionOfeAfroActivity;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.LanguageListParser;
import com.rennonex.android.model.NoParsing;
import com.rennonex.android.model.TranslateWordList;
import com.rennonex.android.pushnotifications.MyFirebaseInstanceIDService;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.rennonex.android.utils.SettingStore;
import com.telvenor.cambodianess.R;

import okhttp3.RequestBody;

/**
 * The launcher. Loads what the later screens read through AppHelper (the act=api key reply, the
 * common messages, the language list and the translated words), registers the stored push token,
 * asks for the location that BaseActivity's GPSTracker needs when it is not granted yet, then, once
 * the user has answered, opens the store picker when no store is chosen yet and the main screen otherwise. A failed
 * request keeps the cached copy, so the app still starts offline. A tapped notification's
 * "object_notification" extra is handed on to the next activity.
 */
public class Activity_Splash extends AppCompatActivity {

	private static final String TAG = "Splash";
	private static final String EXTRA_NOTIFICATION = "object_notification";

	/** The start-up requests the route waits for. */
	private static final int REQUESTS = 4;

	private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION};
	private static final int REQUEST_LOCATION = 1;

	private int pending;
	private boolean routed = false;

	/** Screen width in pixels, from any Context. */
	public static int width(Context ctx) {
		int w = ctx.getResources().getDisplayMetrics().widthPixels;
		return w > 0 ? w : 480;
	}

	/** Side of a square grid icon: one cell of the 4-column home menu grid. */
	public static int gridsize(Context ctx) {
		return Math.max(1, width(ctx) / 4);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppCompatDelegate.setDefaultNightMode(
				PreferenceConnector.readBoolean(this, PreferenceConnector.PREF_USER_THEME_MODE, false)
						? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		boolean online = Logger.isConnected(this);
		// Offline: the screens work from what earlier starts cached.
		pending = online ? REQUESTS : 0;
		if (ContextCompat.checkSelfPermission(this, LOCATION[0]) != PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(this, LOCATION[1]) != PackageManager.PERMISSION_GRANTED) {
			// The user's answer counts as one more thing the route waits for.
			pending++;
			ActivityCompat.requestPermissions(this, LOCATION, REQUEST_LOCATION);
		}
		if (!online) {
			if (pending == 0) {
				route();
			}
			return;
		}
		loadApiKey();
		loadCommonMessages();
		loadRaw(CustomRequestBodyBuilder.getRequestBody_LanguageList(), PreferenceConnector.PREF_OFFLINE_LANGUAGELIST,
				LanguageListParser.class);
		loadRaw(CustomRequestBodyBuilder.getRequestBody_TranslateWordList(), PreferenceConnector.PREF_OFFLINE_WORDLIST,
				TranslateWordList.class);
		registerPushToken();
	}

	/** act=api: the key and password of the legacy requests, kept where AppHelper reads them. */
	private void loadApiKey() {
		new NoccApiKeyPasswordWebService(this,
				CommunicationManagerNew.SCRIPT + "?" + CustomRequestBodyBuilder.getNOCC_RequestBody_Api(), "POST",
				new Callback() {
					@Override
					public void onSuccess(IModel model) {
						if (model != null) {
							SettingStore.getInstance(Activity_Splash.this)
									.setSaveResponse(AppHelper.API_KEY_RESPONSE, new Gson().toJson(model));
						}
						done();
					}
				}).execute();
	}

	/** common-messages-list, cached as JSON under pref_commonMessages. */
	private void loadCommonMessages() {
		new CommonMessagesWebService(this, CustomRequestBodyBuilder.getRequestBody_CommonMessages(), new Callback() {
			@Override
			public void onSuccess(IModel model) {
				if (model != null) {
					PreferenceConnector.writeString(Activity_Splash.this, PreferenceConnector.PREF_OFFLINE_COMMON_MESSAGE,
							new Gson().toJson(model));
				}
				done();
			}
		}).execute();
	}

	/** A list reply kept as the server sent it, when it parses into its model. */
	private void loadRaw(RequestBody body, final String prefKey, final Class<?> model) {
		new ApiManager(this).getCountryStateCityAreaList(body, new Listener() {
			@Override
			public void onSuccess(IModel reply, int operationCode) {
				String text = reply instanceof NoParsing ? ((NoParsing) reply).getResponse() : null;
				try {
					if (!TextUtils.isEmpty(text) && new Gson().fromJson(text, model) != null) {
						PreferenceConnector.writeString(Activity_Splash.this, prefKey, text);
					}
				} catch (Exception e) {
					Logger.e(TAG, prefKey + ": " + e.getMessage());
				}
				done();
			}
		});
	}

	/** push-token-register for the stored token, if the push service has given one yet. */
	private void registerPushToken() {
		String token = MyFirebaseInstanceIDService.getPushToken(this);
		if (!TextUtils.isEmpty(token)) {
			MyFirebaseInstanceIDService.sendTokenToServer(this, token);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_LOCATION) {
			done();
		}
	}

	private void done() {
		pending--;
		if (pending <= 0) {
			route();
		}
	}

	/** No chosen store: the store picker; a chosen store: the main screen. */
	private void route() {
		if (routed || isFinishing()) {
			return;
		}
		routed = true;
		boolean hasStore = !TextUtils.isEmpty(PreferenceConnector.readString(this, "pref_store", ""));
		Intent next = new Intent(this, hasStore ? SlidingContent.class : SelectionOfeAfroActivity.class);
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey(EXTRA_NOTIFICATION)) {
			next.putExtra(EXTRA_NOTIFICATION, extras.getSerializable(EXTRA_NOTIFICATION));
		}
		startActivity(next);
		finish();
	}

	/** A web service callback whose failure still counts the request as done. */
	private abstract class Callback implements IWebServiceCallback {
		@Override
		public void onStartLoading() {
		}

		@Override
		public void onFail(WebServiceError error) {
			Logger.e(TAG, "start-up request failed: " + error);
			done();
		}
	}

	/** The ApiManager listener, same rule as Callback. */
	private abstract class Listener implements CommunicationListnerNew<IModel> {
		@Override
		public void onStartLoading() {
		}

		@Override
		public void onFail(WebServiceError error) {
			Logger.e(TAG, "start-up request failed: " + error);
			done();
		}

		@Override
		public void OnNotConnected_TryAgainClicked() {
		}

		@Override
		public void OnServerError_TryAgainClicked() {
		}
	}
}
