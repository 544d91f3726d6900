/*
 * Sends a request built from an okhttp3 RequestBody and hands back the reply as raw text. No JSON
 * is mapped onto model fields: the response string is wrapped in a NoParsing object, so callers
 * must read and interpret it themselves. Each other override returns null or 0, or does nothing.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NoParsing;

import java.io.InputStream;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

public class BlockUnblockCustomerWebService extends CommunicationManagerNew
{

	/**
	 * The RequestBody goes straight to the base constructor. Only the header flag is set, and
	 * setNeedToNewCall is not called.
	 */
	public BlockUnblockCustomerWebService(Activity activity, RequestBody url, IWebServiceCallback iWebServiceCallback) {
		super(activity, url, iWebServiceCallback);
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
		// A null response returns null, while an empty string still yields a NoParsing holding an
		// empty string, so callers see two different results.
		if (response == null) {
			return null;
		}else {
			new Gson();
			GSON.getInputStreamReader(response);
			NoParsing videoPojoObject = new  NoParsing();
			// The text is stored exactly as received, so HTML, JSON or plain text all reach the
			// caller unchanged.
			videoPojoObject.setResponse(response);
			return videoPojoObject;
		}
	}

	@Override
	public WebServiceError onErrorReceived(Throwable error) {
		// Errors are not wrapped into a WebServiceError; each call gives null.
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
		// Priority stays 0 because setPriority ignores its argument.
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
