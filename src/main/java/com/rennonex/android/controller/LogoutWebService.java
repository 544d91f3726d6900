package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.LogoutParser;

import java.io.InputStream;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

/**
 * Web service whose reply is mapped onto LogoutParser; apart from that model it matches
 * LoginWebService line for line.
 */
public class LogoutWebService extends CommunicationManagerNew {

	/**
	 * Constructor to accept the context and api
	 * 
	 * @param context
	 * @param host
	 * @param path
	 * @param listener
	 */
	public LogoutWebService(Activity context, String host, String path,
			IWebServiceCallback listener) {
		// The base constructor must come first in Java; the flags are then set on the built
		// object.
		super(context, host, path, listener);
		setNeedToHeaderSet(true);
		// Only the host-and-path constructor calls setNeedToNewCall; the RequestBody form leaves the flag
		// as the base class has it.
		setNeedToNewCall(true);
	}

	/**
	 * Constructor to accept the Request Object and WebService Call back
	 * Listener.
	 * 
	 * @param context
	 *            : Context of the application.
	 * @param request
	 *            : Request object
	 * @param listener
	 *            : WebService call back listener object.
	 */

	public LogoutWebService(Activity context, RequestBody request,
			IWebServiceCallback listener) {
		super(context, request, listener);
		setNeedToHeaderSet(true);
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
		return null;
	}

	@Override
	public void onPreRequest() throws Exception {
	}

	@Override
	public IModel onResponseReceived(String response) throws JSONException {
		// A null response gives a null model without parsing, so callers must check for null.
		if (response == null)
			return null;
		// The variable is named userDetails but holds a LogoutParser built from
		// GSON.getInputStreamReader(response).
		LogoutParser userDetails = new Gson().fromJson(GSON.getInputStreamReader(response),
				LogoutParser.class);
		return userDetails;
	}

}
