/*
 * Sets up a web-service call whose real work is turning a JSON response into an
 * AffonMemberGroupParser model. The constructor passes the activity, URL, request type and
 * callback to CommunicationManagerNew and then turns on two of its flags. That base class drives
 * the request and hands the body text to onResponseReceived. The other interface methods are
 * overridden with empty bodies or default returns.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.AffonMemberGroupParser;
import com.rennonex.android.model.IModel;

import java.io.InputStream;
import java.util.Observable;

import org.json.JSONException;

public class AffonMemberGroupWebService extends CommunicationManagerNew {

	/**
	 * Both flags are set after super returns, so they are in place before any request the base
	 * class starts later; what each one changes is decided in CommunicationManagerNew.
	 */
	public AffonMemberGroupWebService(Activity context, String urlValue,
			String requestTypeValue, IWebServiceCallback webServiceCallback) {
		super(context, urlValue, requestTypeValue, webServiceCallback);
		setNeedToHeaderSet(true);
		setNeedToNewCall(true);

	}

	@Override
	public void onConnected() throws Exception {
	}

	@Override
	public void addCookie(String cookie, String name) {
	}

	@Override
	public String getHost() {
		return null;
	}

	@Override
	public Object getIdentifier() {
		return null;
	}

	@Override
	public String getPath() {
		return null;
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
	public String getProtocol() {
		return null;
	}

	@Override
	public String getQuery() {
		return null;
	}

	@Override
	public String getRequestMethod() {
		return null;
	}

	@Override
	public String getResponseHeaderField(String headerName) {
		return null;
	}

	@Override
	public void onCheckStatusCode(int statusCode, String message)
			throws HttpStatusException {
	}

	@Override
	public InputStream onDataRequested() {
		return null;
	}

	@Override
	public WebServiceError onErrorReceived(Throwable error) {
		return null;
	}

	@Override
	public void onPreRequest() throws Exception {

	}

	@Override
	public void removeAllCookies() {
	}

	@Override
	public void removeCookie(String cookie, String name) {
	}

	@Override
	public void setIdentifier(Object identifier) {
	}

	@Override
	public void setPriority(int priority) {
	}

	@Override
	public void setRequestHeaderField(String headerName, String headerValue) {
	}

	@Override
	public IModel onResponseReceived(String response) throws JSONException {

		// A null body gives a null model with no parse attempt, so callers must handle a null
		// result.
		if (response == null) {
			return null;
		}

		// The response text goes through GSON.getInputStreamReader, and Gson binds its keys to
		// AffonMemberGroupParser fields by name; malformed JSON comes out as an unchecked Gson
		// exception, not the declared JSONException.
		return (AffonMemberGroupParser) new Gson().fromJson(
				GSON.getInputStreamReader(response),
				AffonMemberGroupParser.class);

	}
}
