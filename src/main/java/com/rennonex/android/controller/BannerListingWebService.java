/*
 * Sends a request built from an okhttp3 RequestBody and parses the response into a BannerListing
 * model. Unlike the URL-based services, its constructor takes no URL or request type and sets only
 * the header flag. The response goes to Gson untrimmed, and every override other than
 * onResponseReceived returns null or 0, or does nothing.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.BannerListing;
import com.rennonex.android.model.IModel;

import java.io.InputStream;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

public class BannerListingWebService extends CommunicationManagerNew
{

	/**
	 * This takes a RequestBody instead of a URL and a request-type string, and hands it to the
	 * three-argument base constructor.
	 */
	public BannerListingWebService(Activity activity,RequestBody  requestType, IWebServiceCallback iWebServiceCallback) {
		super(activity, requestType, iWebServiceCallback);
		// setNeedToNewCall is never called in this class, so that base flag keeps whatever value
		// the base class gives it.
		setNeedToHeaderSet(true);
	}

	@Override
	public InputStream onDataRequested() {
		return null;
	}

	@Override
	public void onCheckStatusCode(int statusCode, String message)
			throws HttpStatusException {
		
	}

	@Override
	public IModel onResponseReceived(String response) throws JSONException 
	{
		// A null response returns null before any model object is created.
		if (response == null) {
			return null;
		}else {
			BannerListing forgotpasswobrdParser = new BannerListing();
			 // The Gson result replaces the instance created on the line above, so the returned
			 // model holds only what the JSON supplies. Invalid JSON throws Gson's unchecked
			 // exception.
			 forgotpasswobrdParser = new Gson().fromJson(GSON.getInputStreamReader(response), BannerListing.class);
			return forgotpasswobrdParser;
		}
	}

	@Override
	public WebServiceError onErrorReceived(Throwable error) {
		return null;
	}

	@Override
	public void onPreRequest() throws Exception {
		
	}

	@Override
	public void onConnected() throws Exception {
		
	}

	@Override
	public String getPath() {
		return null;
	}

	@Override
	public String getHost() {
		return null;
	}

	@Override
	public String getProtocol() {
		return null;
	}

	@Override
	public String getQuery() {
		return null;
	}

	@Override
	public Object getIdentifier() {
		return null;
	}

	@Override
	public void addCookie(String name, String value) {
		
	}

	@Override
	public void removeAllCookies() {
		
	}

	@Override
	public void removeCookie(String name, String value) {
		
	}

	@Override
	public int getPriority() {
		return 0;
	}

	@Override
	public Observable getPriorityObservable() {
		// No observable is supplied for priority changes; null is returned.
		return null;
	}

	@Override
	public String getRequestMethod() {
		return null;
	}

	@Override
	public String getResponseHeaderField(String name) {
		return null;
	}

	@Override
	public void setIdentifier(Object identifier) {
		
	}

	@Override
	public void setPriority(int priority) {
		
	}

	@Override
	public void setRequestHeaderField(String name, String value) {
		
	}
}
