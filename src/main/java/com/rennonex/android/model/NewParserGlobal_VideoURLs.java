/*
 * Holds one video link entry with an id, a link string and two titles. It implements Serializable
 * but not IModel.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class NewParserGlobal_VideoURLs implements Serializable {
	private String Title;
	private String Title2;
	private String UrlId;
	/**
	 * Stored as given: nothing here checks or normalises the link, and it is null until set.
	 */
	private String YouTubeUrl;

	public String getTitle() {
		return Title;
	}

	public String getTitle2() {
		return Title2;
	}

	public String getUrlId() {
		return UrlId;
	}

	public String getYouTubeUrl() {
		return YouTubeUrl;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setTitle2(String title2) {
		Title2 = title2;
	}

	public void setUrlId(String urlId) {
		UrlId = urlId;
	}

	public void setYouTubeUrl(String youTubeUrl) {
		YouTubeUrl = youTubeUrl;
	}

	@Override
	public String toString() {
		return "ClassPojo [YouTubeUrl = " + YouTubeUrl + ", UrlId = " + UrlId
				+ ", Title = " + Title + ", Title2 = " + Title2 + "]";
	}
}
