package com.rennonex.android.model;

import java.io.Serializable;

/**
 * A received push message (its "data" object), passed to SlidingContent as the Serializable
 * extra "object_notification".
 */
public class NotificationItem implements IModel, Serializable {

	private NotificationData data;

	public NotificationData getData() {
		return data;
	}

	public void setData(NotificationData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "ClassPojo [data = " + data + "]";
	}
}
