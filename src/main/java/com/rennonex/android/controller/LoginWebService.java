package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.LoginInfoParser;

import java.io.InputStream;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

/**
 * Web service whose reply is mapped onto LoginInfoParser, as in LoginPinWebService, so both depend
 * on the same model.
 */
public class LoginWebService extends CommunicationManagerNew {

	/**
	 * Constructor to accept the context and api
	 * 
	 * @param context
	 * @param host
	 * @param path
	 * @param listener
	 */
	public LoginWebService(Activity context, String host, String path,
			IWebServiceCallback listener) {
		// The base constructor must come first in Java; the flags are then set on the built
		// object.
		super(context, host, path, listener);
		setNeedToHeaderSet(true);
		// Set here only; the RequestBody constructor below does not call setNeedToNewCall, so the two
		// constructors differ in that flag.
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

	public LoginWebService(Activity context, RequestBody request,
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
		// No parse is attempted for a null response; the caller receives a null IModel and must
		// handle it.
		if (response == null)
			return null;
		// The text goes through GSON.getInputStreamReader and is mapped onto LoginInfoParser.
		LoginInfoParser userDetails = new Gson().fromJson(GSON.getInputStreamReader(response),
				LoginInfoParser.class);
		return userDetails;
	}

}
