/*
 * Sends a request built from a prepared okhttp RequestBody through CommunicationManagerNew and
 * turns the reply text into a MainContactUsDepartmentParser model. The constructor passes context,
 * body and callback to the base class, then sets the header flag. Only onResponseReceived has
 * logic. The other overrides return null or 0, or have empty bodies, so this class adds no host,
 * path, method, header or cookie values of its own.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.MainContactUsDepartmentParser;

import java.io.InputStream;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

/**
 * Has only the RequestBody request constructor, so this class never calls setNeedToNewCall; the reply maps
 * onto MainContactUsDepartmentParser.
 */
public class MainContactUsDepartmentWebService extends CommunicationManagerNew {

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

	public MainContactUsDepartmentWebService(Activity context, RequestBody request,
			IWebServiceCallback listener) {
		super(context, request, listener);
		// Runs after the base constructor has taken the body and listener, because Java requires
		// super to come first.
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
		// Returns null for every call, and setIdentifier below stores nothing, so an identifier
		// set on this object is never read back.
		return null;
	}

	@Override
	public void setIdentifier(Object object) {
	}

	@Override
	public int getPriority() {
		// A constant 0, because setPriority below throws its argument away.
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
		// A null reply returns a null model before Gson runs, so the caller gets null instead of
		// an exception.
		if (response == null)
			return null;
		// Gson fills MainContactUsDepartmentParser by matching JSON keys to field names. An empty
		// reply hits end of input and also yields null. Malformed JSON makes Gson throw its own
		// unchecked exception, not the declared JSONException.
		MainContactUsDepartmentParser userDetails = new Gson().fromJson(GSON
				.getInputStreamReader(response),
				MainContactUsDepartmentParser.class);
		return userDetails;
	}

}
