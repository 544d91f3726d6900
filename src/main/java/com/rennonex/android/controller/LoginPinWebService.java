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
 * Web service whose reply is mapped onto LoginInfoParser, the same model LoginWebService uses, so
 * both replies share one shape and a change to that model affects both.
 */
public class LoginPinWebService extends CommunicationManagerNew {

	/**
	 * Constructor to accept the context and api
	 * 
	 * @param context
	 * @param host
	 * @param path
	 * @param listener
	 */
	public LoginPinWebService(Activity context, String host, String path,
			IWebServiceCallback listener) {
		// Java requires the base constructor to run first; the flags below are then set on the
		// object it has built.
		super(context, host, path, listener);
		setNeedToHeaderSet(true);
		// Only this host-and-path form calls setNeedToNewCall; the RequestBody request form below leaves
		// that flag as the base class has it.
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

	public LoginPinWebService(Activity context, RequestBody request,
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
		// A null response yields a null model and no parse is attempted, so callers must check the
		// result.
		if (response == null)
			return null;
		// The text goes through GSON.getInputStreamReader and is mapped onto LoginInfoParser.
		LoginInfoParser userDetails = new Gson().fromJson(GSON.getInputStreamReader(response),
				LoginInfoParser.class);
		return userDetails;
	}

}
