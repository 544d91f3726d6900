/*
 * Parses the response text into an AthleteAlbumParser model once any markup before the JSON is
 * trimmed off. CommunicationManagerNew receives the activity, URL, request type and callback from
 * the constructor, which then turns on the header and new-call flags. Only onResponseReceived
 * holds logic; the remaining overrides return null or 0, or do nothing.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.AthleteAlbumParser;
import com.rennonex.android.model.IModel;

import java.io.InputStream;
import java.util.Observable;

import org.json.JSONException;

public class AtheletsAlbumWebService extends CommunicationManagerNew
{

	public AtheletsAlbumWebService(Activity activity,String url, String requestType, IWebServiceCallback iWebServiceCallback) {
		super(activity,url,requestType, iWebServiceCallback);
		setNeedToHeaderSet(true);
		// Both setters run after super returns, so whatever the base constructor does happens
		// before these flags are set.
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
		// Null input returns null straight away, before contains is called on it, which would
		// otherwise throw a NullPointerException.
		if (response == null) {
			return null;
		}else {

			// keep only the JSON that follows any leading HTML markup
			if(response.contains("</div>{"))
			{
				// Only the text from the "{" of the first "</div>{" onward is kept. For
				// example, "<b>a</b></div>{"n":2}" leaves "{"n":2}". Text lacking "</div>{" is not
				// cut at all.
				response = response.substring(response.indexOf("</div>{") + "</div>".length());
			}
			// The possibly trimmed text is read through GSON.getInputStreamReader and mapped onto
			// AthleteAlbumParser fields by name. A body that is not valid JSON raises Gson's
			// unchecked exception rather than JSONException.
			AthleteAlbumParser forgotpasswobrdParser = new Gson().fromJson(GSON.getInputStreamReader(response), AthleteAlbumParser.class);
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
		// setIdentifier keeps nothing, so getIdentifier returns null for every instance.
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
