/*
 * Sends a host-and-path request through CommunicationManagerNew and turns the reply into a
 * NoccAreaParser model. Construction forwards context, host, path and callback to the base class,
 * then sets the header flag and the new-call flag. The other hooks return null or 0, or do
 * nothing. The only work this class adds is deserializing the reply in onResponseReceived.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NoccAreaParser;

import java.io.InputStream;
import java.util.Observable;

import org.json.JSONException;

public class NoccAreaWebService extends CommunicationManagerNew {

	/**
	 * Constructor to accept the context and api
	 * 
	 * @param context
	 * @param host
	 * @param path
	 * @param listener
	 */
	public NoccAreaWebService(Activity context, String host, String path,
			IWebServiceCallback listener) {
		super(context, host, path, listener);
		setNeedToHeaderSet(true);
		// Applied after super. With only this constructor, every instance has the new-call flag
		// set.
		setNeedToNewCall(true);
	}

	@Override
	public String getHost() {
		return null;
	}

	@Override
	public String getPath() {
		return null;
	}

	@Override
	public String getProtocol() {
		return null;
	}

	@Override
	public String getRequestMethod() {
		return null;
	}

	@Override
	public InputStream onDataRequested() {
		return null;
	}

	@Override
	public void onCheckStatusCode(int statusCode, String statusMessage)
			throws HttpStatusException {
	}

	@Override
	public void onConnected() throws Exception {
	}

	@Override
	public Object getIdentifier() {
		return null;
	}

	@Override
	public void setIdentifier(Object object) {
	}

	@Override
	public int getPriority() {
		return 0;
	}

	@Override
	public void setPriority(int p) {
	}

	@Override
	public Observable getPriorityObservable() {
		return null;
	}

	@Override
	public void setRequestHeaderField(String headerKey, String headerValue) {
	}

	@Override
	public String getQuery() {
		return null;
	}

	@Override
	public String getResponseHeaderField(String string) {
		// Returns null for any header name, so response headers are not exposed here.
		return null;
	}

	@Override
	public void addCookie(String headerValue, String domain) {
	}

	@Override
	public void removeCookie(String cookieName, String domainName) {
	}

	@Override
	public void removeAllCookies() {
	}

	@Override
	public WebServiceError onErrorReceived(Throwable throwable) {
		// No WebServiceError is built for any throwable.
		return null;
	}

	@Override
	public void onPreRequest() throws Exception {
	}

	@Override
	public IModel onResponseReceived(String response) throws JSONException {
		// Returns a null model early when the reply is null.
		if (response == null)
			return null;
		// Gson matches keys to NoccAreaParser field names. An empty reply gives null, and
		// malformed JSON throws Gson's unchecked exception rather than JSONException.
		NoccAreaParser userDetails = new Gson().fromJson(GSON.getInputStreamReader(response),
				NoccAreaParser.class);
		return userDetails;
	}

}
