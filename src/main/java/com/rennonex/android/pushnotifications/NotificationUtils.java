package com.rennonex.android.pushnotifications;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {

	/** Clears every notification this app has posted in the tray. */
	public static void clearNotifications(Context context) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm != null) nm.cancelAll();
	}
}
