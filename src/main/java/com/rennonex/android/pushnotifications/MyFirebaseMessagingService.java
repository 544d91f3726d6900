package com.rennonex.android.pushnotifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.model.NotificationData;
import com.rennonex.android.model.NotificationItem;
import com.rennonex.android.utils.Logger;
import com.telvenor.cambodianess.R;

/**
 * The push service. A new token is stored (push_token), registered with the backend and announced
 * with the local broadcast "registrationComplete". A message's data payload carries, under the key
 * "data", the JSON of a NotificationData ({title, message, image, timestamp, is_background,
 * payload:{MenuId, ArticleId, ...}}); it is posted as a notification that opens the app with the
 * NotificationItem as extra "object_notification", and sent as the local broadcast
 * "pushNotification" with the same extra, which a resumed SlidingContent routes.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

	private static final String TAG = "Push";
	public static final String REGISTRATION_COMPLETE = "registrationComplete";
	public static final String PUSH_NOTIFICATION = "pushNotification";
	public static final String EXTRA_NOTIFICATION = "object_notification";
	private static final String CHANNEL_ID = "push";

	@Override
	public void onNewToken(@NonNull String token) {
		super.onNewToken(token);
		MyFirebaseInstanceIDService.storeToken(getApplicationContext(), token);
		MyFirebaseInstanceIDService.sendTokenToServer(getApplicationContext(), token);

		Intent registrationComplete = new Intent(REGISTRATION_COMPLETE);
		registrationComplete.putExtra("token", token);
		LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
	}

	@Override
	public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
		String json = remoteMessage.getData().get("data");
		if (TextUtils.isEmpty(json)) {
			Logger.e(TAG, "push without data payload");
			return;
		}
		NotificationData data = new Gson().fromJson(json, NotificationData.class);
		NotificationItem item = new NotificationItem();
		item.setData(data);

		showNotification(this, item);

		Intent pushNotification = new Intent(PUSH_NOTIFICATION);
		pushNotification.putExtra(EXTRA_NOTIFICATION, item);
		LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
	}

	/** Posts the notification; tapping it starts the app with the item as "object_notification". */
	private static void showNotification(Context context, NotificationItem item) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.push_message), NotificationManager.IMPORTANCE_DEFAULT));
		}
		Intent intent = new Intent(context, Activity_Splash.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(EXTRA_NOTIFICATION, item);
		int id = (int) System.currentTimeMillis();
		int flags = PendingIntent.FLAG_UPDATE_CURRENT
				| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, flags);

		NotificationData data = item.getData();
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.mipmap.ic_launcher)
				.setContentTitle(data.getTitle())
				.setContentText(data.getMessage())
				.setStyle(new NotificationCompat.BigTextStyle().bigText(data.getMessage()))
				.setAutoCancel(true)
				.setContentIntent(pendingIntent);
		nm.notify(id, builder.build());
	}
}
