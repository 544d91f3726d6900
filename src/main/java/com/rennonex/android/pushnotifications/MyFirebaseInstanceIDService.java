/*
 * Keeps the push token in preferences and registers it with the backend. storeToken writes the key
 * that getPushToken reads. sendTokenToServer posts the given token and only logs the outcome.
 */
package com.rennonex.android.pushnotifications;

import android.content.Context;

import com.rennonex.android.AppHelper;
import com.rennonex.android.communication.CommunicationManagerNew.CommunicationListnerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.model.IModel;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;

/**
 * The push token: MyFirebaseMessagingService.onNewToken stores it under push_token
 * (PreferenceConnector.PREF_USER_FCM_TOKEN); the request builders send it as PushToken.
 */
public class MyFirebaseInstanceIDService {

	/**
	 * Log tag shared by the success and failure messages below.
	 */
	private static final String TAG = "PushToken";

	/** The stored push token, "" until the push service has given one. */
	public static String getPushToken(Context context) {
		return PreferenceConnector.readString(context, PreferenceConnector.PREF_USER_FCM_TOKEN, "");
	}

	public static void storeToken(Context context, String token) {
		PreferenceConnector.writeString(context, PreferenceConnector.PREF_USER_FCM_TOKEN, token);
	}

	/** push-token-register for this token in the selected language. */
	public static void sendTokenToServer(Context context, String token) {
		// Sent through ApiManager's getCountryStateCityAreaList call with the register body;
		// nothing is stored on success.
		new ApiManager(null).getCountryStateCityAreaList(
				CustomRequestBodyBuilder.getRequestBody_RegisterPushToken(token, AppHelper.getLanguageId()),
				new CommunicationListnerNew<IModel>() {
					@Override
					public void onStartLoading() {
					}

					@Override
					public void onSuccess(IModel model, int operationCode) {
						Logger.d(TAG, "push token registered");
					}

					@Override
					public void onFail(WebServiceError error) {
						Logger.e(TAG, "push token registration failed: " + error);
					}

					// Both retry hooks do nothing, so the registration is not sent again from
					// here.
					@Override
					public void OnNotConnected_TryAgainClicked() {
					}

					@Override
					public void OnServerError_TryAgainClicked() {
					}
				});
	}
}
