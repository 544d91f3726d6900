/*
 * Parses a web-service reply into a CoachesParser model after removing any markup that precedes
 * the JSON. The constructor passes the activity, URL, request type and callback to
 * CommunicationManagerNew, then sets the header and new-call flags. Except for onResponseReceived,
 * every override returns null or 0, or has an empty body.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.CoachesParser;
import com.rennonex.android.model.IModel;

import java.io.InputStream;
import java.util.Observable;

import org.json.JSONException;

public class CoachesWebService extends CommunicationManagerNew
{

	public CoachesWebService(Activity activity,String url, String requestType, IWebServiceCallback iWebServiceCallback) {
		super(activity,url,requestType, iWebServiceCallback);
		setNeedToHeaderSet(true);
		// Both flags are turned on only after super returns; the base constructor itself runs
		// before either is set.
		setNeedToNewCall(true);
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
		// Null input returns null at once, so the trimming step below never calls contains on a
		// null reference.
		if (response == null) {
			return null;
		}else {


			// keep only the JSON that follows any leading HTML markup
			if(response.contains("</div>{"))
			{
				// Only the text from the "{" of the first "</div>{" onward remains. For example,
				// "<div>c</div>{"q":5}" leaves "{"q":5}". A response without "</div>{" is passed
				// on whole.
				response = response.substring(response.indexOf("</div>{") + "</div>".length());
			}

			// Gson maps JSON keys to CoachesParser fields by name. JSON that fails to parse makes
			// Gson throw an unchecked exception, which is not the JSONException this method
			// declares.
			CoachesParser forgotpasswobrdParser = new Gson().fromJson(GSON.getInputStreamReader(response), CoachesParser.class);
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
		// Fixed at 0 regardless of any setPriority call, which has an empty body.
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
		// No response header is looked up here; every name gives null.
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
