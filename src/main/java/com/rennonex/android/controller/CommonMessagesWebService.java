/*
 * Sends a request built from an okhttp3 RequestBody and parses the reply into a CommonMessage
 * model without any trimming. Its constructor takes the body in place of a URL and request type,
 * and sets only the header flag on CommunicationManagerNew. Apart from onResponseReceived, each
 * override returns null or 0, or has an empty body.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.CommonMessage;
import com.rennonex.android.model.IModel;

import java.io.InputStream;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

public class CommonMessagesWebService extends CommunicationManagerNew
{

	/**
	 * This takes a RequestBody rather than a URL and a request-type string, and passes it to the
	 * three-argument base constructor.
	 */
	public CommonMessagesWebService(Activity activity, RequestBody  requestType, IWebServiceCallback iWebServiceCallback) {
		super(activity, requestType, iWebServiceCallback);
		// setNeedToNewCall is not called, leaving that base flag at whatever the base class sets.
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
		// A null reply returns null, so the caller gets no CommonMessage and no exception.
		if (response == null) {
			return null;
		}else {
			// The text goes to Gson as received. Markup before the JSON is not stripped, so such a
			// body makes Gson throw its unchecked exception.
			CommonMessage forgotpasswobrdParser = new Gson().fromJson(GSON.getInputStreamReader(response), CommonMessage.class);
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
		// setIdentifier stores nothing, so this stays null.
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
