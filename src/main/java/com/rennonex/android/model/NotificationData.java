/*
 * Carries one notification: timestamp, title, message and image as text, a primitive flag for
 * background delivery and a nested NotificationPayload holding the ids the notification points to.
 * Accessors only store and return values, and toString prints the payload through its own
 * toString.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class NotificationData implements IModel, Serializable {
	/**
	 * Timestamp kept as the raw text received; nothing here parses or checks its format.
	 */
	private String timestamp;

	private String message;

	private String title;

	private NotificationPayload payload;

	private String image;

	/**
	 * Reads as false until set, because it is a primitive boolean and cannot be null.
	 */
	private boolean is_background;

	public String getTimestamp()
	{
		return timestamp;
	}

	public void setTimestamp(String timestamp)
	{
		this.timestamp = timestamp;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public NotificationPayload getPayload()
	{
		return payload;
	}

	public void setPayload(NotificationPayload payload)
	{
		this.payload = payload;
	}

	public String getImage()
	{
		return image;
	}

	public void setImage(String image)
	{
		this.image = image;
	}

	public boolean getIs_background()
	{
		return is_background;
	}

	public void setIs_background(boolean is_background)
	{
		this.is_background = is_background;
	}

	@Override
	public String toString()
	{
		// Appends payload through its own toString, or the word null when no payload is set.
		return "ClassPojo [timestamp = " + timestamp + ", message = " + message + ", title = " + title + ", payload = " + payload + ", image = " + image + ", is_background = " + is_background + "]";
	}
}
